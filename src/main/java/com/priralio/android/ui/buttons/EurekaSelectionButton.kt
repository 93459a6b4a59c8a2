/*
 * Draws a rounded, flat card in one of two looks. Selected means the `selectedColor` background
 * with no stroke. Unselected means a `borderColor` stroke on the `unselectedColor` background. The
 * colour fields hold resource ids that are resolved only when `displayAsSelected` is assigned, so
 * changing one of them has no visible effect until the next assignment.
 */
package com.priralio.android.ui.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.priralio.android.R
import com.google.android.material.card.MaterialCardView

class EurekaSelectionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Each colour field is a colour resource id that `ContextCompat.getColor` resolves.
     */
    var selectedColor: Int = R.color.green92
    var unselectedColor: Int = android.R.color.white
    var borderColor: Int = R.color.grayE3

    var displayAsSelected = false
        set(value) {
            field = value
            if (displayAsSelected) {
                setCardBackgroundColor(ContextCompat.getColor(context, selectedColor))
                strokeWidth = DEFAULT_STROKE_WIDTH_OFF
            } else {
                strokeWidth = DEFAULT_STROKE_WIDTH_ON
                setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, borderColor)))
                setCardBackgroundColor(ContextCompat.getColor(context, unselectedColor))
            }
        }

    init {
        // The assignment runs the setter to draw the unselected look. It works only because the
        // colour properties are declared above `init` and are already initialised.
        displayAsSelected = false
        radius = context.resources.getDimension(R.dimen.eureka_button_corner_radius)
        cardElevation = DEFAULT_ELEVATION
    }

    companion object {
        private const val DEFAULT_STROKE_WIDTH_ON = 5
        private const val DEFAULT_STROKE_WIDTH_OFF = 0
        private const val DEFAULT_ELEVATION = 0f
    }
}
