package app.core2

import app.model2.Client
import app.model2.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixpanelTracker {

    lateinit var mixpanelApi: MixpanelAPI
    val distinctId : String get() = mixpanelApi.distinctId

    fun trackEvent(event : AnalyticsEvent, payload: Map<String, Any?> = emptyMap()) = track(event.eventName, payload)

    /**
     * Tracks an event by its name; the screens that name their events in text call this directly.
     */
    fun track(eventName: String, payload: Map<String, Any?> = emptyMap()) {
        val appConfig = DefaultsHolder.defaults
        val deviceInfo = DeviceInfo2.instance
        val sharedPayload = mapOf<String, Any?>(
            "Android API Version" to deviceInfo.sdkVersion,
            "Android OS Version" to deviceInfo.osRelease,
            "App" to appConfig.run { load(); Client.Eureka.name },
            "Client Version" to appConfig.run { load(); "24.6.14" },
            "Device Type" to deviceInfo.brand,
            "Google Advertising ID" to deviceInfo.sdkState,
            "Is Dev Mode" to deviceInfo.developerMode,
            "Is Emulator" to DeviceInfo2.isEmulator(),
            "Is VPN" to deviceInfo.isVpn(),
            "Locale Country" to deviceInfo.country,
            "Locale Language" to deviceInfo.language,
            "Network Country" to deviceInfo.networkCountry,
            "Platform" to "Android",
            "SIM Country" to deviceInfo.simCountry,
            "Version Code" to appConfig.run { load(); 254 },
            "Version Name" to appConfig.run { load(); "24.6.14" },
            "Foreground Location Status" to LocationPermissionState.instance.fineLocationStatusAlias.value.name,
            "Background Location Status" to LocationPermissionState.instance.backgroundLocationStatusAlias.value.name,
            "Notification Status" to LocationPermissionState.instance.notificationStatusAlias.value.name
        )
            .let {
                // Balance and currency are added only when a user other than the anonymous
                // placeholder is set.
                if (User.DEFAULT.userId == "anonymousUserId") it
                else it + mapOf(
                    "User Balance" to User.DEFAULT.currentEarningsCents,
                    "User Currency" to User.DEFAULT.currency.value
                )

            }
            .let { payload + it }

        println("[Mixpanel]\uD83C\uDF06 Log event => $eventName")
        println("[Mixpanel] Payload =>")
        println("{")
        // Entries are logged sorted by key so the output order stays stable between events.
        sharedPayload.entries.map { it.toPair() }
            .sortedBy { it.first }
            .forEach {  println("  [Mixpanel] \"${it.first}\" : \"${it.second}\",")  }
        println("} [Mixpanel]")
        println("++++++++[Mixpanel]")
        println("++++++++[Mixpanel]")
        println("++++++++[Mixpanel]")

        // Swallows any failure, including an unset mixpanelApi, so tracking never throws to
        // callers. The Crashlytics breadcrumb is written only when track returns normally.
        runCatching {
            JSONObject(sharedPayload).let {
                mixpanelApi.track(eventName, it)
                FirebaseCrashlytics.getInstance().log(eventName)
                FirebaseCrashlytics.getInstance().setCustomKey("Last Logged Event", eventName)
            }
        }
    }

    fun identify(userId : String) {
        println("Mixpanel Setting userId $userId" )

        mixpanelApi.identify(userId)
    }

    companion object {
        /**
         * Must be assigned before trackEvent or identify is called through it.
         */
        lateinit var instance: MixpanelTracker
    }
}
