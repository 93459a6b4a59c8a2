package com.priralio.android.arch.impl.factory

import androidx.annotation.Keep

import com.priralio.android.models.User
import com.priralio.android.models.response.UserResponse

import common.core.arch.base.Factory
import common.core.arch.base.Formatter

import javax.inject.Inject

class EurekaUserFactory @Inject constructor(private val priceFormatter: Formatter<Int, String>) :
        Factory<EurekaUserFactory.Bundle, User.EurekaUser> {

    /**
     * Throws if any field read with !! is missing from the response.
     */
    override fun create(input: Bundle): User.EurekaUser {
        val (response, cachedUser, token) = input
        val earningsCents = response.currentEarningsCents!!.toLong()

        // The uid falls back to the cached user when the response has none.
        return User.EurekaUser(
            uid = response.uuid ?: cachedUser.uid,
            idToken = cachedUser.idToken,
            uniqueEurekaId = response.userId!!,
            email = response.email!!,
            fcmToken = token,
            completedSurveysCount = response.lucidSurveyCompletes!! + response.quickSurveyCompletedCount!!,
            earnings =
                User.EurekaUser.Earnings(
                    cents = earningsCents.toInt(),
                    asText = priceFormatter.format(earningsCents.toInt())
                ),
            cashOutThreshold =
                User.EurekaUser.Earnings(
                    cents = response.cashoutThresholdCents!!,
                    asText = response.cashoutThresholdString!!
                ),
            gender = User.EurekaUser.Gender.FEMALE,
            locationPermissionNotAsked =
                response.androidPlatform?.locationPermissionState.equals(defaultNotAskedState, true),
            storePermissionNotAsked =
                response.androidPlatform?.appStorePermissionState.equals(notAskedState, true),
            response = response
        )
    }

    /**
     * Keeping this class stops shrinking from stripping the destructured fields.
     */
    @Keep
    data class Bundle(val response: UserResponse, val cachedUser: User, val token: String)

    companion object {
        private const val notAskedState = "notasked"
        private const val defaultNotAskedState = "notasked"
    }
}
