/*
 * Shows a location card whose single button always reads "Update Location" and reports clicks to
 * an optional listener. The constructor inflates the layout, finds every child by ID, builds the
 * binding and wires the button in one pass. Unlike the plain profile card, there is no bind step:
 * the view writes no title or subtitle text itself, so callers that need other text change it
 * through binding.
 */
package com.priralio.android.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.ProfileLocationCardViewBinding
import com.priralio.android.shared.views.buttons.BigRoundedButton

/**
 * The attrs parameter allows XML inflation; DEFAULT_VALUE of 0 as defStyleAttr means no default
 * style attribute.
 */
class ProfileLocationCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, DEFAULT_VALUE) {

    /**
     * The clicked card is passed back so a shared listener knows which one fired.
     */
    interface ProfileLocationCardListener {
        fun onLocationCardClicked(card: ProfileLocationCardView)
    }

    lateinit var binding: ProfileLocationCardViewBinding

    var listener: ProfileLocationCardListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added, so the layout root is the only child of this
        // view.
        val view = inflater.inflate(R.layout.profile_location_card_view, this, false)
        addView(view)

        // A missing ID throws NullPointerException naming the resource, so any layout change that
        // drops a view fails at construction.
        val locationCardButton = ViewBindings.findChildViewById<BigRoundedButton>(view, R.id.bt_plcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bt_plcv))
        val locationCardCardview = ViewBindings.findChildViewById<CardView>(view, R.id.cd_plcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cd_plcv))
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val locationCardConstraint = view as ConstraintLayout
        val locationCardImageview = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_plcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_plcv))
        val locationCardSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle_plcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_subtitle_plcv))
        val locationCardTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_plcv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title_plcv))

        // The root layout fills two argument slots; the order must match the binding constructor,
        // and the two TextViews would silently swap if reordered.
        binding = ProfileLocationCardViewBinding(locationCardConstraint, locationCardButton, locationCardCardview, locationCardConstraint, locationCardImageview, locationCardSubtitle, locationCardTitle)
        // The button text and style are fixed here and not set again anywhere in this class.
        binding.button.setTitleAndStyle("Update Location", BigRoundedButton.ButtonStyle.White)
        // The handler is installed at construction, so a listener assigned later still receives
        // clicks; a null listener drops them.
        binding.button.setOnClickListener {
            listener?.onLocationCardClicked(this)
        }
    }
}
