package com.priralio.android.models.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

// Parcel writing, reading and the CREATOR are generated from the annotation.
@Parcelize
@Keep
data class ServerVariablesPresentation (
    val dailyPollsRefreshRate: Int,
    val emailHelp: String,
    val emailRegex: String,
    val fraudScoreThreshold: Int,
    val helpURL: String,
    val latestClientAppVersion: String,
    val linkToAppStore: String,
    val linkToPlayStore: String,
    val lucidMaxLoadDuration: Int,
    val lucidStabilizeDuration: Int,
    val minClientAppVersion: String,
    val minimumCashoutBalance: Int,
    val permissionTrigger1AfterQuickSurveys: Int,
    val locationPermissionRequestSurveyThreshold: Int,
    val reviewRequestSurveyThreshold: Int,
    val privacyPolicyURL: String,
    val profilerSurveyFirestoreId: String,
    val reloadSurveyOfferwallSeconds: Int,
    val termsOfServiceURL: String,
    val versionCodeInReview: Int,
): Parcelable
