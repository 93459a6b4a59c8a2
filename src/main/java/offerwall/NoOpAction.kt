/*
 * Shared do-nothing callback for places that need a () -> Unit.
 */
package offerwall

object NoOpAction : () -> Unit {
  override operator fun invoke() = Unit
}
