/*
 * Holds the onboarding answers (account, birthday, gender, zip code, device and client details),
 * each optional and changeable.
 */
package com.priralio.android.onboarding.models

data class OnboardingUserModel(
    var email: String? = null,
    var password: String? = null,
    var birthday: String? = null,
    var gender: String? = null,
    var zipCode: String? = null,
    var androidId: String? = null,
    var clientVersion: String? = null
)
