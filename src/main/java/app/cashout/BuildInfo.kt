package app.cashout

import app.model2.Ad
import app.model2.Checklist
import app.model2.Offer
import app.model2.OfferProxy
import app.model2.OfferType
import app.model2.Platform
import app.model2.ProfileStat
import app.model2.ServerVariables
import app.model2.Source
import app.model2.UserAttribute
import app.payout.email.AppHelpers.Companion.parse
import org.json.JSONArray
import org.json.JSONObject

/**
 * The server's settings for this build (its server variables), and the readers of the feed's and
 * profile's models. Each reader gives null when the JSON is missing or lacks a field it needs.
 */
object BuildInfo {
    /** The server variables last fetched (ApiClient.fetchConfig), or their defaults until then. */
    fun serverVariables(): ServerVariables = ServerVariables.instance ?: ServerVariables()

    private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else List(length()) { getString(it) }

    fun parseServerVariables(json: JSONObject?): ServerVariables? = parse(json) {
        val defaults = ServerVariables()
        ServerVariables(
            checkInCents = optInt("checkInCents", defaults.checkInCents),
            buildNumberInReview = optInt("buildNumberInReview", defaults.buildNumberInReview),
            buildNumberLatest = optInt("buildNumberLatest", defaults.buildNumberLatest),
            buildNumberMin = optInt("buildNumberMin", defaults.buildNumberMin),
            downForMaintenance = optBoolean("downForMaintenance", defaults.downForMaintenance),
            emailHelp = optString("emailHelp", defaults.emailHelp),
            helpURL = optString("helpURL", defaults.helpURL),
            linkToPlayStore = optString("linkToPlayStore", defaults.linkToPlayStore),
            privacyPolicyURL = optString("privacyPolicyURL", defaults.privacyPolicyURL),
            reloadCheckInSeconds = optInt("reloadCheckInSeconds", defaults.reloadCheckInSeconds),
            reloadSurveyOfferwallSeconds = optInt("reloadSurveyOfferwallSeconds", defaults.reloadSurveyOfferwallSeconds),
            surveyStabilizeDuration = optInt("surveyStabilizeDuration", defaults.surveyStabilizeDuration),
            surveyWaitDuration = optInt("surveyWaitDuration", defaults.surveyWaitDuration),
            ptrSeconds = optInt("ptrSeconds", defaults.ptrSeconds),
            termsOfServiceURL = optString("termsOfServiceURL", defaults.termsOfServiceURL),
            enableTutorial = optBoolean("enableTutorial", defaults.enableTutorial),
        )
    }

    fun parseStat(json: JSONObject?): ProfileStat? = parse(json) { ProfileStat(getString("label"), getString("value")) }

    fun parseAttribute(json: JSONObject?): UserAttribute? = parse(json) {
        UserAttribute(getString("id"), getString("name"), optJSONArray("responseOptions").strings(), optJSONArray("responses").strings())
    }

    fun parseOffer(json: JSONObject?): Offer? = parse(json) {
        Offer(
            entryURL = getString("entryURL"),
            firestoreId = if (isNull("firestoreId")) null else getString("firestoreId"),
            imageURL = optString("imageURL"),
            offerName = getString("offerName"),
            offerType = OfferType.entries.first { it.value == getString("offerType") },
            platform = enumValueOf<Platform>(getString("platform")),
            source = enumValueOf<Source>(getString("source")),
            userEarningsCents = getInt("userEarningsCents"),
        )
    }

    fun parseCompletedOffer(json: JSONObject?): OfferProxy? = parse(json) {
        OfferProxy(
            cashoutThresholdCents = optInt("cashoutThresholdCents"),
            createdTimestamp = optInt("createdTimestamp"),
            currentEarningsCents = optInt("currentEarningsCents"),
            entryURL = getString("entryURL"),
            firestoreId = if (isNull("firestoreId")) null else getString("firestoreId"),
            imageURL = optString("imageURL"),
            offerId = getString("offerId"),
            offerName = getString("offerName"),
            offerType = OfferType.entries.first { it.value == getString("offerType") },
            platform = enumValueOf<Platform>(getString("platform")),
            revenueCents = optInt("revenueCents"),
            source = enumValueOf<Source>(getString("source")),
            userEarningsCents = getInt("userEarningsCents"),
        )
    }

    fun parseAd(json: JSONObject?): Ad? = parse(json) { Ad(getString("placement"), getInt("userEarningsCents")) }

    fun parseChecklist(array: JSONArray): Checklist? = parse(JSONObject()) {
        Checklist(List(array.length()) { array.getJSONObject(it).run { getString("title") to optBoolean("completed") } })
    }
}
