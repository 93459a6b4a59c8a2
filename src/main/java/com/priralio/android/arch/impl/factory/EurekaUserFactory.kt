/*
 * Builds a User.EurekaUser from a server UserResponse, the cached User and an auth token passed
 * together as one Bundle. The uid falls back to the cached user's when the response has none, and
 * the idToken always comes from the cache. Earnings cents go through the injected formatter for
 * display, while the cashout display string is taken from the response unchanged.
 */
package com.priralio.android.arch.impl.factory

import androidx.annotation.Keep

import com.priralio.android.models.User
import com.priralio.android.models.response.UserResponse

import common.core.arch.base.Factory
import common.core.arch.base.Formatter

import javax.inject.Inject

class EurekaUserFactory @Inject constructor(private val priceFormatter: Formatter<Int, String>) :
        Factory<EurekaUserFactory.Bundle, User.EurekaUser> {

    override fun create(input: Bundle): User.EurekaUser {
        val (response, cachedUser, token) = input
        // Each !! field in this method throws NullPointerException when the response left it null,
        // so create fails instead of returning a partial user.
        val earningsCents = response.currentEarningsCents!!.toLong()

        // Completed surveys add two counters, e.g. 3 + 2 gives 5. Each ask flag is true only for a
        // case-insensitive "notasked" match; a null androidPlatform or state gives false.
        return User.EurekaUser(
            uid = response.uuid ?: cachedUser.uid,
            idToken = cachedUser.idToken,
            userId = response.userId!!,
            email = response.email!!,
            authToken = token,
            completedSurveys = response.lucidSurveyCompletes!! + response.quickSurveyCompletedCount!!,
            earnings =
                User.EurekaUser.Earnings(
                    cents = earningsCents.toInt(),
                    displayAmount = priceFormatter.format(earningsCents.toInt())
                ),
            cashout =
                User.EurekaUser.Earnings(
                    cents = response.cashoutThresholdCents!!,
                    displayAmount = response.cashoutThresholdString!!
                ),
            gender = User.EurekaUser.Gender.FEMALE,
            shouldAskForLocation =
                response.androidPlatform?.locationPermissionState.equals(defaultNotAskedState, true),
            shouldAskForReview =
                response.androidPlatform?.appStorePermissionState.equals(notAskedState, true),
            source = response
        )
    }

    @Keep
    data class Bundle(val response: UserResponse, val cachedUser: User, val token: String)

    companion object {
        private const val notAskedState = "notasked"
        private const val defaultNotAskedState = "notasked"
    }
}
