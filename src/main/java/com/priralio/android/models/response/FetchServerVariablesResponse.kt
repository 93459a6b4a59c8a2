/*
 * Carries a set of server-supplied settings as one immutable data class, including version
 * thresholds, links, timing values and survey trigger counts. Every field is nullable, so any of
 * them may be absent.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FetchServerVariablesResponse(
  val dailyPollsRefreshRate: Int?,
  val emailHelp: String?,
  val emailRegex: String?,
  val fraudScoreThreshold: Int?,
  val helpURL: String?,
  val latestClientAppVersion: String?,
  val linkToAppStore: String?,
  val linkToPlayStore: String?,
  val lucidMaxLoadDuration: Int?,
  val lucidStabilizeDuration: Int?,
  val minClientAppVersion: String?,
  val minimumCashoutBalance: Int?,
  val permissionTrigger1AfterQuickSurveys: Int?,
  val permissionTrigger2AfterQuickSurveys: Int?,
  val permissionTrigger3AfterQuickSurveys: Int?,
  val privacyPolicyURL: String?,
  val profilerSurveyFirestoreId: String?,
  val reloadSurveyOfferwallSeconds: Int?,
  val termsOfServiceURL: String?,
  val versionCodeInReview: Int?
) : Response, Serializable
