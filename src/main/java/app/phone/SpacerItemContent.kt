/*
 * Draws a fixed 12 dp vertical spacer as a lazy list item; REAL and DEBUG differ only in their
 * variant and render the same spacer.
 */
package app.phone

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItemContent(
	private val variant: Int
) {
	@Composable
	fun render(item: LazyItemScope) = when (variant) {
		0 -> Spacer(modifier = Modifier.height(12.dp))
		else -> Spacer(modifier = Modifier.height(12.dp))
	}

	companion object {
		val REAL = SpacerItemContent(0)

		val DEBUG = SpacerItemContent(1)
	}
}
