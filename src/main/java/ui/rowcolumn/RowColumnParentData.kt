package ui.rowcolumn

import util.ArrayUtilsKt

// Layout parent data of a child in a row or column.
data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: ArrayUtilsKt? = null
)
