/*
 * Turns an Alignment.Horizontal into a cross-axis offset by aligning a zero-width item inside
 * size, honoring layoutDirection. For size 100, centered gives 50, and Start under Rtl gives 100.
 */
package ui.rowcolumn

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import util.ArrayUtilsKt

/** A [ArrayUtilsKt] that positions children horizontally. */
data class HorizontalCrossAxisAlignment(val horizontal: Alignment.Horizontal) :
    ArrayUtilsKt() {

    override fun alignmentOffset(
        size: Int,
        layoutDirection: LayoutDirection
    ): Int {
        return horizontal.align(0, size, layoutDirection)
    }
}
