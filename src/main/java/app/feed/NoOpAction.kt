/*
 * A shared callback that does nothing when invoked, for use wherever a () -> Unit is required.
 */
package app.feed

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
