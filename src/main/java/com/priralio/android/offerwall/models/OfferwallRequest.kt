package com.priralio.android.offerwall.models

import com.priralio.android.banner.model.Banner
import com.priralio.android.dailyPoll.models.DailyPoll
import com.priralio.android.quickSurvey.models.QuickSurvey
import com.priralio.android.shared.models.SweepstakeSurvey
import l1.ApiRequest
import l1.jsonObjects
import m1.BannerTypes
import org.json.JSONObject

/** The offerwall of the signed-in user, or the preview a new user sees: banner, daily poll and surveys. */
object OfferwallRequest : ApiRequest<OfferwallResponseModel>("android-functions-getOfferwall") {
    override val data get() = emptyMap<String, Any?>()

    override fun parse(result: Any?): OfferwallResponseModel {
        val json = JSONObject(result as Map<*, *>)
        val banner = json.optJSONObject("banner")?.let {
            Banner(it.getString("backgroundColor"), it.getString("text"), it.getString("textColor"), BannerTypes.fromName(it.getString("bannerType")), it.optString("url", null))
        }
        val surveys = json.getJSONArray("surveys").jsonObjects().map {
            if (it.getString("surveySource") == "QuickSurvey") QuickSurvey.create(it) else SweepstakeSurvey.create(it)
        }
        return OfferwallResponseModel.create(banner, json.optJSONObject("dailyPoll")?.let { DailyPoll.create(it) }, surveys)
    }
}
