/*
 * Shows a notification card that holds a four-option frequency selector and relays the chosen
 * frequency to its own listener. The constructor builds the binding from the inflated layout, then
 * registers itself as the selector's listener, so every option click comes back through
 * onFrequencySelected. That relay does not change any colours. The highlight changes only when
 * something calls highlightFrequency, which recolours the selector's options through its public
 * binding. Frequencies 0 to 3 match the numbers the selector sends for none, low, medium and high.
 */
package com.priralio.android.profile.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.ProfileNotificationCardViewBinding

/**
 * Passes 0 as defStyleAttr directly, so no default style attribute is applied.
 */
class ProfileNotificationCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), ProfileNotificationFrequencyView.ProfileNotificationFrequencyListener {

    /**
     * Carries the card and the raw frequency number, 0 to 3, sent by the selector.
     */
    interface ProfileNotificationCardListener {
        fun onFrequencyChanged(view: ProfileNotificationCardView, frequency: Int)
    }

    /**
     * When this is null, frequency selections are dropped after reaching this card.
     */
    var listener: ProfileNotificationCardListener? = null
    lateinit var binding: ProfileNotificationCardViewBinding

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.profile_notification_card_view, this, false)
        addView(view)

        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cd_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cd_pncv))
        val constraintLayout = view as ConstraintLayout
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_pncv))
        // The selector is a custom child view, found by ID like the plain widgets; a missing ID
        // throws NullPointerException at construction.
        val frequency = ViewBindings.findChildViewById<ProfileNotificationFrequencyView>(view, R.id.pnfv_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pnfv_pncv))
        val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_description_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_description_pncv))
        val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_subtitle_pncv))
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_pncv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title_pncv))

        // The root layout appears in two slots; the three TextViews share a type, so a wrong order
        // would compile but bind the wrong text fields.
        binding = ProfileNotificationCardViewBinding(constraintLayout, cardView, constraintLayout, imageView, frequency, descriptionView, subtitleView, titleView)
        // From here on, option clicks in the selector call onFrequencySelected on this card.
        frequency.listener = this
    }

    /**
     * Clears all four options to transparent first, so at most one stays coloured; a value outside
     * 0 to 3 leaves all clear.
     */
    fun highlightFrequency(frequency: Int) {
        binding.frequency.binding.none.setBackgroundColor(Color.TRANSPARENT)
        binding.frequency.binding.low.setBackgroundColor(Color.TRANSPARENT)
        binding.frequency.binding.medium.setBackgroundColor(Color.TRANSPARENT)
        binding.frequency.binding.high.setBackgroundColor(Color.TRANSPARENT)

        if (frequency == 0) {
            // For example, highlightFrequency(2) leaves none, low and high transparent and gives
            // only medium the greenPrimaryTint colour; the colour is resolved through the
            // selector's context.
            binding.frequency.binding.none.setBackgroundColor(ContextCompat.getColor(binding.frequency.context, R.color.greenPrimaryTint))
        } else if (frequency == 1) {
            binding.frequency.binding.low.setBackgroundColor(ContextCompat.getColor(binding.frequency.context, R.color.greenPrimaryTint))
        } else if (frequency == 2) {
            binding.frequency.binding.medium.setBackgroundColor(ContextCompat.getColor(binding.frequency.context, R.color.greenPrimaryTint))
        } else if (frequency == 3) {
            binding.frequency.binding.high.setBackgroundColor(ContextCompat.getColor(binding.frequency.context, R.color.greenPrimaryTint))
        }
    }

    /**
     * Ignores the selector passed in and reports this card instead, forwarding the frequency
     * number unchanged.
     */
    override fun onFrequencySelected(view: ProfileNotificationFrequencyView, frequency: Int) {
        listener?.onFrequencyChanged(this, frequency)
    }
}
