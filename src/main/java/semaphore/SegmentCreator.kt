/*
 * Exposes createSegment as a function-reference value that can be passed wherever a function is
 * expected.
 */
package semaphore

val SegmentCreator = ::createSegment
