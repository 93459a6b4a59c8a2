/*
 * A zero-argument callback that runs the wrapped action unless skip was set when it was built.
 */
package app.feed

class ConditionalAction(
    private val skip: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!skip) {
            action()
        }
    }
}
