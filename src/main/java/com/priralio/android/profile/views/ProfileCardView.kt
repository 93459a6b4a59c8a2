/*
 * Shows a profile card with a title, a subtitle and one button, and passes button clicks to an
 * optional listener. The constructor inflates the card layout, looks up each child by ID and
 * builds the binding by hand, so the binding is set once construction returns. bind then writes
 * the texts and attaches the click handler. Until bind runs, a click on the button reaches no
 * listener.
 */
package com.priralio.android.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.ProfileCardViewBinding
import com.priralio.android.shared.views.buttons.BigRoundedButton

/**
 * The attrs parameter lets the view be inflated from XML; DEFAULT_VALUE of 0 as defStyleAttr means
 * no default style attribute is applied.
 */
class ProfileCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, DEFAULT_VALUE) {

    /**
     * Reports the card itself so one listener can tell several cards apart.
     */
    interface ProfileCardListener {
        fun onCardClicked(card: ProfileCardView)
    }

    lateinit var binding: ProfileCardViewBinding

    var listener: ProfileCardListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false and the view is added just after, so the inflated root becomes the
        // single child of this view.
        val view = inflater.inflate(R.layout.profile_card_view, this, false)
        addView(view)

        // Each lookup throws NullPointerException with the resource name if the layout lacks that
        // ID, so a layout and code mismatch fails when the view is built.
        val profileCardButton = ViewBindings.findChildViewById<BigRoundedButton>(view, R.id.bt_pcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bt_pcv))
        val profileCardCardview = ViewBindings.findChildViewById<CardView>(view, R.id.cd_pcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cd_pcv))
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val profileCardConstraint = view as ConstraintLayout
        val profileCardSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle_pcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_subtitle_pcv))
        val profileCardTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_pcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title_pcv))

        // Arguments must follow the binding constructor's order; both TextViews share a type, so
        // swapping them compiles but shows the title as subtitle.
        binding = ProfileCardViewBinding(profileCardConstraint, profileCardButton, profileCardCardview, profileCardConstraint, profileCardSubtitle, profileCardTitle)
    }

    /**
     * Each call resets the style to White and installs a new click handler in place of the old
     * one.
     */
    fun bind(title: String, subtitle: String, buttonTitle: String) {
        binding.title.text = title
        binding.subtitle.text = subtitle
        binding.button.title = buttonTitle
        binding.button.style = BigRoundedButton.ButtonStyle.White
        binding.button.setOnClickListener {
            // The listener is read at click time, so it can be set before or after bind; if it is
            // null the click is dropped.
            listener?.onCardClicked(this)
        }
    }
}
