/*
 * Turns an Alignment.Vertical into a cross-axis offset by aligning a zero-height item inside size.
 * layoutDirection is ignored, so for size 100, Top gives 0 and centered gives 50.
 */
package ui.rowcolumn

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import util.ArrayUtilsKt

/** A [ArrayUtilsKt] that positions children vertically. */
data class VerticalCrossAxisAlignment(val vertical: Alignment.Vertical) :
    ArrayUtilsKt() {

    override fun alignmentOffset(
        size: Int,
        layoutDirection: LayoutDirection
    ): Int {
        return vertical.align(0, size)
    }
}
