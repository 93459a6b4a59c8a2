package ui.rowcolumn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/**
 * Measure policies for row layouts.
 */
object RowColumnDefaults {
    /**
     * Returns the row measure policy for the given arrangement and alignment; a start
     * arrangement with top alignment reuses [DefaultModifier].
     *
     *@param horizontalArrangement The horizontal arrangement of the layout's children. This allows
     * for custom spacing between items.
     *@param verticalAlignment The vertical alignment of the layout's children.
     */
    @Composable
    fun rememberRowData(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical
    ): RowColumnMeasurePolicy {
        // The common Start plus Top case returns one shared policy and skips remember entirely.
        return if (
            horizontalArrangement == Arrangement.Start &&
            verticalAlignment == Alignment.Top
        ) {
            // This must stay equal to what the remember branch would build for Start and Top,
            // since callers may get either.
            DefaultModifier
        } else {
            // Keyed on both inputs, so a new policy is built only when one of them changes.
            remember(horizontalArrangement, verticalAlignment) {
                RowColumnMeasurePolicy(
                    orientation = 1,
                    measureHorizontally = horizontalArrangement,
                    measureVertically = null,
                    measurePolicySpacing =
                    horizontalArrangement.spacing,
                    measureCrossAxisAlignment =
                    VerticalCrossAxisAlignment(verticalAlignment)
                )
            }
        }
    }

    val DefaultModifier = RowColumnMeasurePolicy(
        orientation = 1,
        measureHorizontally = Arrangement.Start,
        measureVertically = null,
        measurePolicySpacing = 0f,
        measureCrossAxisAlignment = VerticalCrossAxisAlignment(
            Alignment.Top
        )
    )
}
