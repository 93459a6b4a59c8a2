/*
 * Collects device, locale, telephony and network facts when the object is built, and exposes a
 * subset of them as a map through toJson. Kotlin runs the property initializers and both init
 * blocks in source order. The first init starts AdIdFetchCoroutine on the IO dispatcher with this
 * object, and the second init then fills the build and telephony fields. The emulator and VPN
 * checks are worked out again on every toJson call. The companion holds a shared instance that
 * must be assigned before it is read.
 */
package app.core2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceInfo2(val context: Context) : JsonConvertible {
    companion object {
        /**
         * Set by the Application at start.
         */
        lateinit var instance: DeviceInfo2

        /**
         * Returns true as soon as any one Build check matches; for example, HARDWARE "ranchu"
         * alone is enough. Because && binds tighter than ||, the QC_Reference_Phone board counts
         * only when MANUFACTURER is not Xiaomi, compared ignoring case.
         */
        fun isEmulator(): Boolean {
            return (android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith(
                "generic"
            ))
                    || android.os.Build.FINGERPRINT.startsWith("generic")
                    || android.os.Build.FINGERPRINT.startsWith("unknown")
                    || android.os.Build.HARDWARE.contains("goldfish")
                    || android.os.Build.HARDWARE.contains("ranchu")
                    || android.os.Build.MODEL.contains("google_sdk")
                    || android.os.Build.MODEL.contains("Emulator")
                    || android.os.Build.MODEL.contains("Android SDK built for x86")
                    || android.os.Build.MANUFACTURER.contains("Genymotion")
                    || android.os.Build.PRODUCT.contains("sdk_google")
                    || android.os.Build.PRODUCT.contains("google_sdk")
                    || android.os.Build.PRODUCT.contains("sdk")
                    || android.os.Build.PRODUCT.contains("sdk_x86")
                    || android.os.Build.PRODUCT.contains("vbox86p")
                    || android.os.Build.PRODUCT.contains("emulator")
                    || android.os.Build.PRODUCT.contains("simulator")
                    || (android.os.Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                    && android.os.Build.FINGERPRINT.endsWith(":user/release-keys")
                    && android.os.Build.MANUFACTURER == "Google" && android.os.Build.PRODUCT.startsWith(
                "sdk_gphone_"
            )
                    && android.os.Build.BRAND == "google"
                    && android.os.Build.MODEL.startsWith("sdk_gphone_"))
                    || "QC_Reference_Phone" == android.os.Build.BOARD && !"Xiaomi".equals(android.os.Build.MANUFACTURER,true)
                    || android.os.Build.HOST == "Build2";
        }

    }

    /**
     * Read from the default locale once, at construction; later locale changes are not picked up.
     */
    val country = Locale.getDefault().country
    val language = Locale.getDefault().language
    var sdkState = "NOT_SET"
    /**
     * Uses 0 as the default, so a device without this setting reports false.
     */
    val developerMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        // Throws if the telephony service is missing
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Launched before the second init block runs and never awaited, so the constructor returns
        // without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            AdIdFetchCoroutine(this@DeviceInfo2)
        }    }
    /**
     * Each of these is assigned exactly once, in the second init block below.
     */
    val sdkVersion: String
    val osRelease: String
    val networkCountry: String
    val simCountry: String
    val brand: String


    /**
     * Checks only the active network; with no active network or no capabilities it returns false.
     */
    fun isVpn(): Boolean {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }

    /**
     * Holds seven entries; sdkVersion, osRelease, brand and sdkState are left out, and isVpn is
     * read fresh on each call.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "networkCountry" to this.networkCountry,
            "simCountry" to this.simCountry,
            "localeCountry" to this.country,
            "localeLanguage" to this.language,
            "isDevMode" to this.developerMode,
            "isEmulator" to isEmulator(),
            "isVpn" to this.isVpn());
    }

    init {
        // SDK_INT passes through Double, so API level 33 becomes "33.0".
        sdkVersion = Build.VERSION.SDK_INT.toDouble().toString()
        osRelease = Build.VERSION.RELEASE
        // Throws if the connectivity service is missing
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkCountry = telephonyManager.networkCountryIso
        simCountry = telephonyManager.simCountryIso
        brand = Build.BRAND
    }
}
