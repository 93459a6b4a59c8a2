/*
 * Inflates a survey card layout and binds its card container, icon and text view by hand. They are
 * exposed through the public binding for callers to fill in. The class sets no content or
 * listeners itself.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.SurveyCardButtonBinding

class SurveyCardButton : ConstraintLayout {

    lateinit var binding: SurveyCardButtonBinding

    /**
     * attrs is non-null here, so this view can be created only with an AttributeSet, such as the
     * one the layout inflater supplies.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.survey_card_button, this, false)
        addView(view)

        val layout = view as ConstraintLayout
        // Lookups run in order: container, then icon, then text. The first missing one throws
        // NullPointerException with its resource name, so later ones are never checked.
        val containerView = ViewBindings.findChildViewById<CardView>(view, R.id.container_view_scb)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_view_scb))
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_scb)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon_scb))
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_scb)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_scb))
        binding = SurveyCardButtonBinding(layout, layout, containerView, icon, textView)
    }
}
