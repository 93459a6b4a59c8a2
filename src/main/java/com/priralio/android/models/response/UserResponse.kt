/*
 * Holds a user record as nested immutable values: one top-level data class with per-platform
 * sub-objects for web, Android and iOS, each carrying its own subset of the same client,
 * permission and session fields. Every class here is kept with its names through code shrinking
 * and implements Serializable, so the whole tree can be written out as one Java-serialized object.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Almost every property is nullable, so callers must handle absent values; notificationToken is
 * the one non-null property, and building this class in Kotlin needs a value for it. Amounts
 * ending in Cents are whole Ints, while lifetimeEarnings, currentBalance and
 * lucidLifetimeGeneratedRevenue are Doubles, so comparing or adding the two kinds needs an
 * explicit conversion.
 */
@Keep
data class UserResponse(
    val webPlatform: WebPlatform?,
    val appStorePermissionState: String?,
    val clientVersion: String?,
    val lucidSurveyUserExit: Int?,
    val grlSurveyUserExits: Int?,
    val sleekNux: Int?,
    val adminCreditCents: Int?,
    val cooldownScore: Int?,
    val sessionsCount: Int?,
    val currentEarningsCents: Int?,
    val showLucidSurveys: Boolean?,
    val notificationStatus: String?,
    val lastActivePlatform: String?,
    val clientState: String?,
    val grlSurveyUserExit: Int?,
    val lifetimeRevenueCents: Int?,
    val deviceLocationCountry: String?,
    val grlLifetimeGeneratedRevenue: Int?,
    val dailyPollCompletedCount: Int?,
    val lastActiveTimestamp: Int?,
    val seenNewClient: Boolean?,
    val locale: String?,
    val notificationTokenState: String?,
    val iosPlatform: IosPlatform?,
    val androidPlatform: AndroidPlatform?,
    val lifetimeEarnings: Double?,
    val lucidLifetimeRevenueCents: Int?,
    val cashoutThresholdCents: Int?,
    val uuid: String?,
    val creationDate: String?,
    val locationPermissionState: String?,
    val fraudScore: Int?,
    val grlSurveyCompletes: Int?,
    val lucidSurveyTerminates: Int?,
    val lucidSurveyRequestLastTimestamp: Int?,
    val lucidSurveyCompletes: Int?,
    val deviceType: String?,
    val entriesSubmitted: Int?,
    val promoCode: String?,
    val attributeAlertCount: Int?,
    val lucidSurveyRequests: Int?,
    val cashoutThresholdString: String?,
    val currentRevenueCents: Int?,
    val isAdmin: Boolean?,
    val grlLifetimeRevenueCents: Int?,
    val notificationState: String?,
    val timeZone: String?,
    val lifetimeEarningsCents: Int?,
    val showGRLTasks: Boolean?,
    val lucidLifetimeGeneratedRevenue: Double?,
    val ip: String?,
    val lockedTimestamp: Int?,
    val quickSurveyCompletedCount: Int?,
    val grlSurveyIncompletes: Int?,
    val userId: String?,
    val lucidEntryLink: String?,
    val grlSurveyAttempts: Int?,
    val pushNotificationPermissionState: String?,
    val seed: Int?,
    val quickSurveyTerminatedCount: Int?,
    val cohort: Int?,
    val currentBalance: Double?,
    val ipCountry: String?,
    val notificationPermissionState: String?,
    val email: String?,
    val notificationToken: String,
) : Serializable, Response {

    // Must stay Serializable because UserResponse holds it as a field, and Java serialization of
    // the parent fails on any field that is not. Its sessionsCount is non-null, unlike the
    // top-level sessionsCount.
    @Keep
    data class WebPlatform(
        val clientState: String?,
        val sessionsCount: Int,
    ) : Serializable

    // clientState is the only non-null property here, unlike the nullable clientState on
    // UserResponse.
    @Keep
    data class AndroidPlatform(
        val notificationPermissionState: String?,
        val sessionsCount: Int?,
        val locationPermissionState: String?,
        val appStorePermissionState: String?,
        val clientState: String,
    ) : Serializable

    // Repeats most of the top-level client fields for the iOS device, and appStorePermissionState
    // is its only non-null property.
    @Keep
    data class IosPlatform(
        val deviceType: String?,
        val uuid: String?,
        val clientVersion: String?,
        val locationPermissionState: String?,
        val deviceLocationCountry: String?,
        val ipCountry: String?,
        val ip: String?,
        val lastActiveTimestamp: Int?,
        val clientState: String?,
        val notificationPermissionState: String?,
        val notificationToken: String?,
        val sessionsCount: Int?,
        val appStorePermissionState: String,
    ) : Serializable

}
