/*
 * Builds a survey start button from a background card, a foreground card and a title, and hands
 * touch handling to a SurveyStartButtonTouchListener given this button. The public armed and held
 * flags and an optional SurveyStartListener live here. No code in this class reads or changes them
 * after their defaults.
 */
package com.priralio.android.shared.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priralio.android.R
import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.SurveyStartButtonBinding
import listeners.SurveyStartButtonTouchListener

class SurveyStartButton : ConstraintLayout {

    interface SurveyStartListener {
        fun onStartClicked(button: SurveyStartButton)
    }

    var armed: Boolean = false
    var held: Boolean = false

    /**
     * Null by default; nothing in this class calls onStartClicked.
     */
    var listener: SurveyStartListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.survey_start_button, this, false)
        addView(view)

        val layout = view as ConstraintLayout
        val background = ViewBindings.findChildViewById<CardView>(view, R.id.survey_button_background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.survey_button_background))
        val foreground = ViewBindings.findChildViewById<CardView>(view, R.id.survey_start_button_foreground)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.survey_start_button_foreground))
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.survey_start_button_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.survey_start_button_title))
        binding = SurveyStartButtonBinding(layout, layout, background, foreground, titleView)
        // LayoutParams resolves to ConstraintLayout.LayoutParams. height is still 0 while the
        // constructor runs because no layout pass has happened, so the foreground gets 0 by 0
        // params.
        foreground.layoutParams = LayoutParams(0, height)

        setOnTouchListener(SurveyStartButtonTouchListener(this))
    }

    /**
     * lateinit has no initializer, so declaring it after the constructor is fine; it is assigned
     * before the touch listener is attached.
     */
    lateinit var binding: SurveyStartButtonBinding
}
