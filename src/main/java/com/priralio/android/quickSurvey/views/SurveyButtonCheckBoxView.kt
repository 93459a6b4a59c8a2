/*
 * Gives survey buttons a checkbox-style indicator that shows checked or unchecked by swapping the
 * background drawable and the icon's tint. The initializer inflates the layout and requires both
 * the icon and the background view. It then sets the unchecked look. The view stores no checked
 * flag: setChecked only changes how it looks, so callers must keep the state themselves.
 */
package com.priralio.android.quickSurvey.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import com.priralio.android.databinding.SurveyButtonCheckBoxViewBinding

class SurveyButtonCheckBoxView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    var binding: SurveyButtonCheckBoxViewBinding

    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = li.inflate(R.layout.survey_button_check_box_view, this, false)
        addView(view)
        // The cast requires the inflated root of this layout to be a ConstraintLayout.
        val layout = view as ConstraintLayout
        // Both the check icon and its background view are required
        val ivSbcbv = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_sbcbv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_sbcbv))
        val vSbcbv = ViewBindings.findChildViewById<View>(view, R.id.v_sbcbv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.v_sbcbv))
        binding = SurveyButtonCheckBoxViewBinding(layout, layout, ivSbcbv, vSbcbv)
        // Applies the unchecked look at once so a new view never shows the layout's default
        // styling.
        setChecked(false)
    }

    /**
     * The background drawable and the icon tint always change together, so the two parts cannot
     * show different states.
     */
    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            binding.vSbcbv.setBackgroundResource(R.drawable.v2_survey_button_checkbox_selected)
            // The colour filter tints the icon green when checked and white when unchecked.
            binding.ivSbcbv.setColorFilter(ContextCompat.getColor(context, R.color.greenPrimaryTint))
        } else {
            binding.vSbcbv.setBackgroundResource(R.drawable.v2_survey_button_checkbox_unselected)
            binding.ivSbcbv.setColorFilter(ContextCompat.getColor(context, R.color.white))
        }
    }
}
