/*
 * Task listing holding untyped banner and offer lists, plus an optional daily poll and ad.
 */
package app.api

import app.model2.Ad
import app.model2.DailyPoll

data class GetTasksResponse(
    val banners: List<Any?>,
    val offers: List<Any?>,
    val dummyOffers: List<Any?>,
    val completedOffers: List<Any?>,
    val dailyPoll: DailyPoll?,
    val ad: Ad?,
)
