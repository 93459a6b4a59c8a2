/*
 * Builds a large rounded button whose title text and color scheme come from a title string and one
 * of four styles. Assigning either property re-runs refreshViews, so the binding must be inflated
 * before either is set. initializeView inflates first and then applies the current values.
 * refreshViews colors the bound title and card and installs a touch listener that shrinks the
 * button while it is pressed and fires the click on release.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.priralio.android.R
import androidx.core.content.ContextCompat
import com.priralio.android.databinding.BigRoundedButtonBinding

class BigRoundedButton : androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Assigned in initializeView; refreshViews reads it, so a title or style assignment before
     * inflation would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: BigRoundedButtonBinding

    enum class ButtonStyle {
        Primary, White, Disabled, Warning
    }

    /**
     * Property initializers run before each constructor body, so this default is already set when
     * initializeView applies it.
     */
    var title: String = "Continue"
        set(value) {
            field = value
            refreshViews()
        }

    var style: ButtonStyle = ButtonStyle.Primary
        set(value) {
            field = value
            refreshViews()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initializeView()
    }

    /**
     * Inflates with the default title and style first, then applies the given ones; each
     * assignment refreshes the views again.
     */
    constructor(context: Context, title: String, style: ButtonStyle, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, null, defStyleAttr) {
        initializeView()
        this.title = title
        this.style = style
    }

    private fun initializeView() {
        val inflater = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        binding = BigRoundedButtonBinding.inflate(inflater, this, true)
        setTitleAndStyle(title, style)
    }

    fun setTitleAndStyle(title: String, style: ButtonStyle) {
        this.title = title
        this.style = style
    }

    /**
     * Example: style Disabled gives light text on a super-light card. Each call replaces the
     * previously installed touch listener.
     */
    fun refreshViews() {
        binding.let {
            (it.titleView as TextView).text = title
            when (style) {
                ButtonStyle.Primary -> {
                    (it.titleView as TextView).setTextColor(ContextCompat.getColor(context, R.color.textEurekaBlack))
                    (it.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.ctaYellow))
                }
                ButtonStyle.White -> {
                    (it.titleView as TextView).setTextColor(ContextCompat.getColor(context, R.color.textEurekaBlack))
                    (it.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    (it.cardView as CardView).background = ContextCompat.getDrawable(context, R.drawable.super_light_text_border)
                }
                ButtonStyle.Disabled -> {
                    (it.titleView as TextView).setTextColor(ContextCompat.getColor(context, R.color.textLightText))
                    (it.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.textSuperLight))
                }
                ButtonStyle.Warning -> {
                    (it.titleView as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
                    (it.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.redPrimaryTint))
                }
            }
        }

        // Down scales the button to 94% over 75 ms, and up or cancel restores full size. Only up
        // calls callOnClick, so a gesture cancelled by a parent does not click.
        setOnTouchListener(object : View.OnTouchListener {
            /** v: view sending event. event: touch event */
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        animate().scaleX(.94f).setDuration(75).start()
                        animate().scaleY(.94f).setDuration(75).start()
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        // Stops the running shrink so the restore animation starts from the
                        // current scale.
                        animate().cancel()
                        animate().scaleX(1f).setDuration(75).start()
                        animate().scaleY(1f).setDuration(75).start()
                        callOnClick()
                        return true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        animate().cancel()
                        animate().scaleX(1f).setDuration(75).start()
                        animate().scaleY(1f).setDuration(75).start()
                        return true
                    }
                    else -> return v?.onTouchEvent(event) ?: true
                }
            }
        })
    }
}
