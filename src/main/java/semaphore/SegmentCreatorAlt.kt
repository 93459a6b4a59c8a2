/*
 * A second function-reference value pointing at the same createSegment.
 */
package semaphore

val SegmentCreatorAlt = ::createSegment
