/*
 * Draws a row of rounded segments and colours the first N green to show how far a survey has got.
 * The initializer inflates the layout and builds the binding around the segment container.
 * setUpViews(count) must run before updateProgress, because progressBars starts empty and
 * updateProgress only recolours the segments setUpViews made. Calling setUpViews again swaps the
 * old segments for a new set.
 */
package com.priralio.android.quickSurvey.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.priralio.android.R
import logging.DebugLog
import com.priralio.android.databinding.QuickSurveyProgressBarViewBinding

class QuickSurveyProgressBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    var binding: QuickSurveyProgressBarViewBinding
    /**
     * Segments in display order. The list is empty until setUpViews runs, so updateProgress does
     * nothing before then.
     */
    var progressBars = listOf<CardView>()

    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching and then added by hand, so its ConstraintLayout
        // root becomes this view's only child. The cast below needs that root type.
        val view = li.inflate(R.layout.quick_survey_progress_bar_view, this, false)
        addView(view)
        val layout = view as ConstraintLayout
        // The layout must contain the container for the progress segments
        val llSpbv = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_spbv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_spbv))
        binding = QuickSurveyProgressBarViewBinding(layout, layout, llSpbv)
    }

    fun setUpViews(count: Int) {
        val context = context ?: return
        DebugLog.log("Setting up progress bar views $count")
        // Old segments are cleared first so a repeated call does not append to them. A count of
        // zero or less leaves an empty row.
        binding.llSpbv.removeAllViews()
        val pb = mutableListOf<CardView>()
        repeat(count) {
            pb.add(CardView(context, null).apply {
                // A weight of 1 on each segment splits the row's spare width evenly among them.
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                setCardBackgroundColor(ContextCompat.getColor(this@QuickSurveyProgressBarView.context, R.color.textSuperLight))
                radius = 100f
                binding.llSpbv.addView(this)
            })
        }
        progressBars = pb
    }

    fun updateProgress(progress: Int) {
        progressBars.forEachIndexed { index, view ->
            if (index < progress) {
                view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.greenPrimaryTint))
            } else {
                view.setCardBackgroundColor(ContextCompat.getColor(context, R.color.textSuperLight))
            }
        }
    }

}
