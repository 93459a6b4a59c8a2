/*
 * Holds one daily poll in display-ready form, keeping the raw fetch response next to the formatted
 * question, answers, timer text, earnings and banner.
 */
package com.priralio.android.screens.dailypoll.models

import androidx.annotation.Keep

import com.priralio.android.models.BannerPresentation
import com.priralio.android.models.response.FetchDailyPollResponse

@Keep
data class DailyPollPresentation(
    val id: String,
    val topCaption: CharSequence,
    val question: CharSequence,
    val answers: List<Answer>,
    val remainingTime: String,
    val submissionEarnings: Int,
    val selectedAnswer: SelectedAnswer,
    val banner: BannerPresentation,
    val source: FetchDailyPollResponse
){
    @Keep
    data class Answer(
        val text: String,
        val percentage: Int
    )

    /**
     * Sealed, so a when over it needs only two branches: a specific chosen Answer or NotAnswered.
     */
    sealed class SelectedAnswer {
        @Keep
        data class Answer(val answer: DailyPollPresentation.Answer) : SelectedAnswer()
        object NotAnswered : SelectedAnswer()
    }
    }
