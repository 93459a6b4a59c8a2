/*
 * Renders text as PlainText for caseIndex 0; any other index wraps a case-0 instance inside
 * ScreenContainer, so nesting stops after one level.
 */
package navigation

import androidx.compose.runtime.Composable
import screens.PlainText
import ui.ScreenContainer

class ComposableText(
    private val text: String,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> PlainText(text)
            else -> {
                val child = ComposableText(text, 0)
                ScreenContainer { child() }
            }
        }
    }
}
