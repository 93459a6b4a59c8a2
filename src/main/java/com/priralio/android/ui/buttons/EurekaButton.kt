/*
 * Builds a rounded, flat card button from its XML attributes in `init`. Unless the event-style
 * attribute is set, it inflates a label view and applies the label text, colour, vertical padding
 * and optional full height. The `text` and `textColor` setters look up that label each time they
 * run. On an event-style button no label exists, so they only store the value. `isBorderDisplayed`
 * switches the card stroke on or off.
 */
package com.priralio.android.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.priralio.android.R
import com.priralio.android.util.AppComponentProvider as ColorUtils
import com.google.android.material.card.MaterialCardView
import com.priralio.android.R as CoreR

class EurekaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    private var borderDisplayed = false
    private var _text: String = ""
    /**
     * Holds a colour resource id, not a resolved colour value.
     */
    private var _textColor: Int = DEFAULT_COLOR

    var text: String
        get() = _text
        set(value) {
            _text = value
            // This is null on an event-style button, so only `_text` changes.
            val textView: AppCompatTextView? = findViewById(CoreR.id.eurekaButtonText)
            textView?.text = _text
        }

    var textColor: Int
        get() = _textColor
        set(value) {
            _textColor = value
            val textView: AppCompatTextView? = findViewById(CoreR.id.eurekaButtonText)

            if (textView != null) {
                // `_textColor` is a resource id, so it is passed through `ColorUtils.getColor` to
                // get the value that `setTextColor` takes.
                val textColor = ColorUtils.getColor(context, _textColor)
                textView.setTextColor(textColor)
            }
        }

    var isBorderDisplayed: Boolean
        get() = borderDisplayed
        set(value) {
            borderDisplayed = value
            // Only the width changes (5 or 0); the stroke colour is left as the card's current
            // one.
            strokeWidth = if (borderDisplayed) DEFAULT_STROKE_WIDTH else 0
        }

    init {
        // The typed array must be recycled, and the `finally` below does this even if reading an
        // attribute throws.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs,
            CoreR.styleable.EurekaButton, 0, 0)


        try {
            val useEventButton = styledAttributes
                .getBoolean(CoreR.styleable.EurekaButton_eurekaButtonEventStyle, false)

            // The event style inflates nothing, which leaves `text`, `textColor` and the padding
            // below with no label to act on.
            if (!useEventButton) {
                inflate(context, R.layout.eureka_button_textview, this)

                val label = styledAttributes.getString(CoreR.styleable.EurekaButton_eurekaButtonText)
                // With no label attribute, `_text` stays an empty string.
                label?.let {
                    text = it
                }

                val textColor = ColorUtils.getColor(context, DEFAULT_COLOR)
                val labelTextColor = styledAttributes.getColor(
                    CoreR.styleable.EurekaButton_eurekaButtonHighlightColor, textColor)
                if (labelTextColor != textColor) {
                    this.textColor = DEFAULT_COLOR
                }

                findViewById<AppCompatTextView?>(CoreR.id.eurekaButtonText)?.setTextColor(labelTextColor)

                // Attribute dimensions come back in pixels. `toInt()` below truncates them, for
                // example 12.7 becomes 12.
                val paddingTop = styledAttributes.getDimension(
                    CoreR.styleable.EurekaButton_eurekaButtonPaddingTop,
                    context.resources.getDimension(R.dimen.eureka_button_default_label_padding)
                )
                val paddingBottom = styledAttributes.getDimension(
                    CoreR.styleable.EurekaButton_eurekaButtonPaddingBottom,
                    context.resources.getDimension(R.dimen.eureka_button_default_label_padding)
                )

                // Left and right are set to 0, which replaces any horizontal padding the layout
                // gave the label.
                findViewById<AppCompatTextView>(CoreR.id.eurekaButtonText).setPadding(
                    // left
                    // top
                    0, paddingTop.toInt(),
                    // right
                    // bottom
                    0, paddingBottom.toInt()
                )

                val fillAvailable = styledAttributes
                    .getBoolean(CoreR.styleable.EurekaButton_eurekaButtonFillAvailableHeight, false)

                if (fillAvailable) {
                    // The label was inflated into this card, so it already has layout params that
                    // can be changed here.
                    findViewById<AppCompatTextView>(CoreR.id.eurekaButtonText).layoutParams.height =
                        ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        } finally {
            styledAttributes.recycle()
        }

        // Corner radius and elevation are applied after the attribute block, for both styles.
        radius = context.resources.getDimension(R.dimen.eureka_button_corner_radius)
        cardElevation = DEFAULT_ELEVATION
    }

    companion object {
        private const val DEFAULT_STROKE_WIDTH = 5
        private const val DEFAULT_ELEVATION = 0f
        private val DEFAULT_COLOR = android.R.color.white
    }
}
