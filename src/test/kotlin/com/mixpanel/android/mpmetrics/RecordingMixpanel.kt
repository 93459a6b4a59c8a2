package com.mixpanel.android.mpmetrics

import android.content.Context
import org.json.JSONObject
import java.util.concurrent.CompletableFuture

/** The Mixpanel client, opted out of sending, that records each event the app tracks with its properties. */
class RecordingMixpanel(context: Context) : MixpanelAPI(
    context, CompletableFuture.completedFuture(context.getSharedPreferences("recording-mixpanel", Context.MODE_PRIVATE)),
    "test", true, null, false,
) {
    val events = mutableListOf<Pair<String, JSONObject>>()

    override fun track(eventName: String, properties: JSONObject?) {
        events += eventName to (properties ?: JSONObject())
    }
}
