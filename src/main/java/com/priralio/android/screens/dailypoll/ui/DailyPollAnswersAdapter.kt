/*
 * Lists poll answers as button rows that invite a tap until revealed, then show each answer's
 * share of votes as a percentage and a bar. The adapter keeps mutable Answer items. A tap hands
 * the adapter and the tapped answer to onItemClick, and revealAnswer marks every item revealed,
 * flags the chosen one and rebinds all rows. Binding styles the selected answer green and the
 * others gray, and hides percentage and bar until reveal.
 */
package com.priralio.android.screens.dailypoll.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.priralio.android.R
import com.priralio.android.ui.buttons.EurekaButton

import com.priralio.android.util.AppComponentProvider

/**
 * answers sets the row count and is changed in place; onItemClick may be assigned after
 * construction.
 */
class DailyPollAnswersAdapter(
    val answers: List<Answer>,
    var onItemClick: ((DailyPollAnswersAdapter, Answer) -> Unit)? = null
) : RecyclerView.Adapter<DailyPollAnswersAdapter.AnswerViewHolder>() {
    /**
     * Inflated with attachToRoot false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.daily_poll_answer_item, parent, false)

        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val answer = answers[position]
        val context = holder.itemView.context

        // Both branches set enabled, clickable and styling explicitly because recycled holders may
        // still carry state from another row. Revealed rows are disabled, so no further answer can
        // be tapped.
        if (answer.isRevealed) {
            applyAnswerStyle(holder, answer)
            holder.answerButton.apply {
                isEnabled = false
                isClickable = false
            }
        } else {
            applyUnselectedStyle(holder, context, false)
            holder.answerButton.apply {
                isEnabled = true
                isClickable = true
                // Passing the adapter lets the handler call revealAnswer on it; a null onItemClick
                // makes the tap do nothing.
                setOnClickListener { onItemClick?.invoke(this@DailyPollAnswersAdapter, answer) }
            }
        }

        // One value drives both bar and label: a percentage of 42 gives progress 42 and the text
        // "42%".
        holder.progressBar.progress = answer.percentage
        holder.percentageText.text = "${answer.percentage}%"
        holder.answerText.text = answer.text
    }
    class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val percentageText: TextView = itemView.findViewById(R.id.dailyPollAnswerPercentageText)
        val progressBar: ProgressBar = itemView.findViewById(R.id.dailyPollAnswerProgressBar)
        val answerText: TextView = itemView.findViewById(R.id.dailyPollAnswerText)
        val answerButton: EurekaButton = itemView.findViewById(R.id.dailyPollAnswerParent)
    }


    /**
     * isSelected and isRevealed are var so revealAnswer can update items in place.
     */
    @Keep
    data class Answer(
        val id: Int,
        val text: String,
        val percentage: Int,
        var isSelected: Boolean = false,
        var isRevealed: Boolean = false
    )

    override fun getItemCount() = answers.size

    // Reveals every answer's result and marks only the chosen one as selected.
    fun revealAnswer(selectedAnswer: Answer) {
        answers.forEach { answer ->
            answer.isRevealed = true
            // Data-class equality, comparing all five fields rather than identity.
            answer.isSelected = (answer == selectedAnswer)
        }
        // Every row is rebound because every item's flags changed, not only the tapped one's.
        notifyDataSetChanged()
    }

    private fun applyAnswerStyle(holder: AnswerViewHolder, answer: Answer) {
        val context = holder.itemView.context

        if (answer.isSelected) applySelectedStyle(holder, context)
        else applyUnselectedStyle(holder, context, true)

        holder.percentageText.visibility = View.VISIBLE
        holder.progressBar.visibility = View.VISIBLE
    }

    /**
     * Uses the green text colour, green progress drawable and green border to mark the chosen
     * answer.
     */
    private fun applySelectedStyle(holder: DailyPollAnswersAdapter.AnswerViewHolder, context: Context){
        val textColor = AppComponentProvider.getColor(context, R.color.green32)
        val progressDrawable = AppComponentProvider.getDrawable(context, R.drawable.green_progress_bar)
        holder.answerText.setTextColor(textColor)
        holder.progressBar.progressDrawable = progressDrawable
        holder.percentageText.setTextColor(textColor)
        holder.answerButton.apply {
            strokeColor = ContextCompat.getColor(context, R.color.green73)
            isBorderDisplayed = true
        }
    }

    /**
     * isAnswered true styles a revealed but unchosen row and keeps its results. False is an
     * unanswered row, whose bar and percentage become INVISIBLE and still take up layout space.
     */
    private fun applyUnselectedStyle(
        holder: DailyPollAnswersAdapter.AnswerViewHolder,
        context: Context,
        isAnswered: Boolean
    ) {

        val textColor = AppComponentProvider.getColor(context, R.color.gray56)
        val progressDrawable =
            AppComponentProvider.getDrawable(context, R.drawable.gray_progress_bar)

        if (isAnswered) {
            holder.answerText.setTextColor(textColor)
            holder.progressBar.progressDrawable = progressDrawable
            holder.percentageText.setTextColor(textColor)
        } else {
            holder.answerText.setTextColor(textColor)
                holder.progressBar.visibility = View.INVISIBLE
                holder.percentageText.visibility = View.INVISIBLE
        }

        holder.answerButton.apply {
            strokeColor = ContextCompat.getColor(context, R.color.gray56)
            isBorderDisplayed = true
        }
    }
}
