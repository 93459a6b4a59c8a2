/*
 * Shows four tappable frequency options, none, low, medium and high, and reports a fixed number
 * for each tap to an optional listener. The constructor inflates the layout, builds the binding
 * from the found children and attaches one click handler per option. The view keeps no selected
 * value and never changes its own colours. A parent such as the notification card recolours the
 * options through the public binding.
 */
package com.priralio.android.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.ProfileNotificationFrequencyViewBinding

/**
 * The attrs parameter allows XML inflation; DEFAULT_VALUE of 0 means no default style attribute.
 */
class ProfileNotificationFrequencyView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, DEFAULT_VALUE) {

    /**
     * Receives the selector and a number from 0 to 3.
     */
    interface ProfileNotificationFrequencyListener {
        fun onFrequencySelected(view: ProfileNotificationFrequencyView, frequency: Int)
    }

    /**
     * Left public so a parent can reach the option TextViews directly to set their backgrounds.
     */
    lateinit var binding: ProfileNotificationFrequencyViewBinding

    /**
     * Read on every tap; while it is null, taps have no effect.
     */
    var listener: ProfileNotificationFrequencyListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added, so the layout root is this view's only child.
        val view = inflater.inflate(R.layout.profile_notification_frequency_view, this, false)
        addView(view)

        // Each lookup throws NullPointerException naming the resource if the layout lacks that ID.
        val profileNotificationFrequencyCardview = ViewBindings.findChildViewById<CardView>(view, R.id.cd_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cd_pnfv))
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val profileNotificationFrequencyConstraint = view as ConstraintLayout
        val profileNotificationFrequencyLinear = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_pnfv))
        val profileNotificationFrequencyHigh = ViewBindings.findChildViewById<TextView>(view, R.id.tv_high_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_high_pnfv))
        val profileNotificationFrequencyLow = ViewBindings.findChildViewById<TextView>(view, R.id.tv_low_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_low_pnfv))
        val profileNotificationFrequencyMedium = ViewBindings.findChildViewById<TextView>(view, R.id.tv_med_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_med_pnfv))
        val profileNotificationFrequencyNone = ViewBindings.findChildViewById<TextView>(view, R.id.tv_none_pnfv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_none_pnfv))

        // The four option TextViews share a type, so an argument order that differs from the
        // binding constructor compiles but sends taps on one option with another's number.
        binding = ProfileNotificationFrequencyViewBinding(profileNotificationFrequencyConstraint, profileNotificationFrequencyCardview, profileNotificationFrequencyConstraint, profileNotificationFrequencyLinear, profileNotificationFrequencyHigh, profileNotificationFrequencyLow, profileNotificationFrequencyMedium, profileNotificationFrequencyNone)

        // The mapping is none 0, low 1, medium 2, high 3. Handlers are attached out of that order,
        // but each value follows its view. The notification card's highlightFrequency relies on
        // these same numbers.
        binding.none.setOnClickListener {
            // Tapping none sends 0, the value highlightFrequency uses for the none option.
            listener?.onFrequencySelected(this@ProfileNotificationFrequencyView, 0)
        }

        binding.medium.setOnClickListener {
            // Tapping medium sends 2, even though its handler is attached before low's.
            listener?.onFrequencySelected(this@ProfileNotificationFrequencyView, 2)
        }

        binding.low.setOnClickListener {
            // Tapping low sends 1.
            listener?.onFrequencySelected(this@ProfileNotificationFrequencyView, 1)
        }

        binding.high.setOnClickListener {
            // Tapping high sends 3, the largest value highlightFrequency handles.
            listener?.onFrequencySelected(this@ProfileNotificationFrequencyView, 3)
        }
    }
}
