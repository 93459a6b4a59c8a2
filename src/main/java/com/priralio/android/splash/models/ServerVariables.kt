/*
 * Holds server-supplied app configuration in one shared instance, with built-in defaults. Request
 * calls its backend function with no data, and its parse hands the result map to create. create
 * reads every field strictly and stores the result as the instance. getInstance returns that
 * instance, or installs the defaults if no parse has succeeded yet. The review and update checks
 * compare this build's number against the stored fields.
 */
package com.priralio.android.splash.models

import l1.ApiRequest
import logging.DebugLog
import org.json.JSONException
import org.json.JSONObject

data class ServerVariables(
    val askForPlayStoreReview: Boolean = true,
    val askForPlayStoreReviewSmokeScreen: Boolean = true,
    val emailHelp: String = "support@app.example",
    val helpURL: String = "https://app.example/help",
    val latestClientAppVersion: String = "1.0",
    val linkToAppStore: String = "https://play.google.com/store/apps/details?id=com.example.app",
    val linkToPlayStore: String = "https://play.google.com/store/apps/details?id=com.example.app",
    val minBuildVersion: Int = 1,
    val privacyPolicyURL: String = "https://www.app.example/privacy-policy",
    val reloadSurveyOfferwallSeconds: Int = 60,
    val surveyStabilizeDuration: Int = 2,
    val surveyWaitDuration: Int = 7,
    val termsOfServiceURL: String = "https://www.app.example/terms",
    val versionCodeInReview: Int = 1
) {
    companion object {
        @Volatile
        private var INSTANCE: ServerVariables? = null

        private fun setInstance(serverVariables: ServerVariables) {
            INSTANCE = serverVariables
        }

        @Throws(JSONException::class)
        fun create(json: JSONObject): ServerVariables {
            val askForPlayStoreReview: Boolean = json.getBoolean("askForPlayStoreReview")
            val askForPlayStoreReviewSmokeScreen: Boolean = json.getBoolean("askForPlayStoreReviewSmokeScreen")
            val emailHelp: String = json.getString("emailHelp")
            val helpURL: String = json.getString("helpURL")
            val latestClientAppVersion: String = json.getString("latestClientAppVersion")
            val linkToAppStore: String = json.getString("linkToAppStore")
            val linkToPlayStore: String = json.getString("linkToPlayStore")
            val minBuildVersion: Int = json.getInt("minBuildVersion")
            val privacyPolicyURL: String = json.getString("privacyPolicyURL")
            val reloadSurveyOfferwallSeconds: Int = json.getInt("reloadSurveyOfferwallSeconds")
            val surveyStabilizeDuration: Int = json.getInt("surveyStabilizeDuration")
            val surveyWaitDuration: Int = json.getInt("surveyWaitDuration")
            val termsOfServiceURL: String = json.getString("termsOfServiceURL")
            val versionCodeInReview: Int = json.getInt("versionCodeInReview")
            val serverVariables = ServerVariables(
                askForPlayStoreReview,
                askForPlayStoreReviewSmokeScreen,
                emailHelp,
                helpURL,
                latestClientAppVersion,
                linkToAppStore,
                linkToPlayStore,
                minBuildVersion,
                privacyPolicyURL,
                reloadSurveyOfferwallSeconds,
                surveyStabilizeDuration,
                surveyWaitDuration,
                termsOfServiceURL,
                versionCodeInReview
            )
            // Stored before returning, so later getInstance calls anywhere see these parsed
            // values.
            setInstance(serverVariables)
            return serverVariables
        }

        @JvmStatic
        fun getInstance(): ServerVariables {

            // The defaults are installed and kept, so after this runs the instance stays non-null
            // until create replaces it.
            if (INSTANCE == null) {
                DebugLog.log("Getting cached server vars")

                val serverVariables = ServerVariables()
                setInstance(serverVariables)
            }

            return INSTANCE!!
        }
    }

    // 108 is the version code of this build
    fun appIsInReview(): Boolean {
        // True only on an exact match.
        return 108 == versionCodeInReview
    }

    /** The server variables from the server, which also become the instance. */
    object Request : ApiRequest<ServerVariables>("android-functions-getServerVariables") {
        /**
         * The request sends no parameters.
         */
        override val data get() = emptyMap<String, Any?>()
        /**
         * The result must be a Map, or the cast throws ClassCastException, and JSONObject copies
         * its entries for create to read.
         */
        override fun parse(result: Any?) = create(JSONObject(result as Map<*, *>))
    }

    fun requireUpdate(): Boolean {
        // For example, minBuildVersion 109 gives true and 108 gives false.
        return 108 < minBuildVersion
    }
}
