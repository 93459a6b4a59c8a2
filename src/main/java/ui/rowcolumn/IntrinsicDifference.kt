/*
 * Combines two IntrinsicMeasureBlock values into one whose four intrinsic sizes are each the first
 * block's size minus the second's, clamped at zero. Each method queries both blocks with the same
 * arguments and subtracts. Equality and hashing depend on the ordered pair, so (a, b) and (b, a)
 * differ unless the blocks themselves are equal.
 */
package ui.rowcolumn

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Reports, for each value, the value of [first] minus the value of [second], never less than zero.
 */
class IntrinsicDifference(
    val first: IntrinsicMeasureBlock,
    val second: IntrinsicMeasureBlock
) : IntrinsicMeasureBlock {

    override fun minIntrinsicWidth(density: Density): Int {
        val value = first.minIntrinsicWidth(density) - second.minIntrinsicWidth(density)
        // For first 30 and second 45, the raw difference of -15 is returned as 0; for 45 and 30,
        // the result is 15.
        return if (value < 0) 0 else value
    }

    override fun maxIntrinsicWidth(density: Density): Int {
        val value = first.maxIntrinsicWidth(density) - second.maxIntrinsicWidth(density)
        return if (value < 0) 0 else value
    }

    override fun minIntrinsicHeight(
        density: Density,
        layoutDirection: LayoutDirection
    ): Int {
        val value = first.minIntrinsicHeight(density, layoutDirection) -
            second.minIntrinsicHeight(density, layoutDirection)
        return if (value < 0) 0 else value
    }

    override fun maxIntrinsicHeight(
        density: Density,
        layoutDirection: LayoutDirection
    ): Int {
        val value = first.maxIntrinsicHeight(density, layoutDirection) -
            second.maxIntrinsicHeight(density, layoutDirection)
        return if (value < 0) 0 else value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntrinsicDifference) return false
        // Blocks are compared position by position, so swapping first and second breaks equality
        // unless both blocks are equal.
        return other.first == this.first && other.second == this.second
    }

    override fun hashCode(): Int {
        val hashCode1 = first.hashCode()
        val hashCode2 = second.hashCode()
        return 31 * hashCode1 + hashCode2
    }

    override fun toString(): String {
        return "($first - $second)"
    }
}
