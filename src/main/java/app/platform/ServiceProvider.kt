/*
 * Zero-argument provider bound to a context, whose kind picks what it returns or does. Kinds 0 to
 * 18 hand back a navigation controller, a data file, a content resolver or a platform service.
 * Kind 10 nests further instances of this class to collect those services into a
 * DeviceFingerprinter. Other kinds run through invoke2, which opens policy links, refreshes
 * permission state, shows or loads a rewarded video, or logs an analytics event, and returns Unit.
 */
package app.platform

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.hardware.SensorManager
import android.hardware.input.InputManager
import android.media.MediaCodecList
import android.media.RingtoneManager
import android.os.StatFs
import com.ironsource.mediationsdk.IronSource
import app.cashout.BuildInfo
import app.clipboard.ClipboardWrapper
import app.compose.createNavController
import app.core.PackageChecker
import app.core2.AnalyticsEvent
import app.core2.AnalyticsSink
import app.core2.PermissionStateHolder
import metadata.ComponentHolder
import app.fingerprint.combined.SettingsSources
import app.fingerprint.core.DeviceFingerprinter
import app.fingerprint.core.FingerprintConstants
import app.fingerprint.core.FingerprintProviders
import app.fingerprint.defaults.DefaultHolder
import app.fingerprint.settings.ContentResolverHolder
import app.fingerprint.sources.ActivityManagerHolder
import app.fingerprint.sources.ActivityManagerSnapshot
import app.fingerprint.sources.ContextHolder
import app.fingerprint.sources.DeviceSecurityHolder
import app.fingerprint.sources.FingerprintHolder
import app.fingerprint.sources.InputManagerHolder
import app.fingerprint.sources.MediaCodecListHolder
import app.fingerprint.sources.MediaHolder
import app.fingerprint.sources.SensorManagerHolder
import app.links.showDefault
import app.storage.dataFile
import app.ui.runWithTimeout
import kotlin.jvm.internal.Lambda

// Providers of context-bound services and actions; [kind] selects the body.
class ServiceProvider(val kind: Int, val context: Context) : Lambda<Any?>(0), () -> Any? {
    /**
     * Shared by kinds 3, 12 and 18; throws if the context has no content resolver.
     */
    fun contentResolver(): ContentResolver = context.contentResolver!!

    /**
     * Kinds 0 to 18 return a value; any other kind falls through to invoke2, so the call yields
     * Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> createNavController(context)
            // Kinds 1 and 2 both return dataFile for this context.
            1 -> dataFile(context)
            2 -> dataFile(context)
            3 -> contentResolver()
            4 -> RingtoneManager(context)
            5 -> context.assets!!
            6 -> context.resources!!.configuration!!
            // Plain casts here and in kinds 8, 11, 13, 14 and 17 throw when the service is missing
            // or of another type.
            7 -> context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            8 -> context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            9 -> ClipboardWrapper(context)
            // Each source is fetched inside runWithTimeout with 1000 milliseconds, by a separate
            // instance of this class or a FingerprintProviders value. getOrNull turns a failed
            // result into null, so each holder below is handed a service that may be null.
            10 -> {
                FingerprintConstants.version
                val firstDefaults = DefaultHolder()
                // Kinds 14 and 11 both return the ActivityManager, but they are fetched in two
                // separate lookups, one for the memory snapshot and one for ActivityManagerHolder.
                val activityManager = runWithTimeout(1_000L, ServiceProvider(14, context)).getOrNull() as ActivityManager?
                val internalStats = runWithTimeout(1_000L, FingerprintProviders.statFs).getOrNull() as StatFs?
                val externalStats = runWithTimeout(1_000L, ServiceProvider(15, context)).getOrNull() as StatFs?
                val memory = ActivityManagerSnapshot(activityManager, internalStats)
                val sensorManager = runWithTimeout(1_000L, ServiceProvider(17, context)).getOrNull() as SensorManager?
                val sensors = SensorManagerHolder(sensorManager)
                val inputManager = runWithTimeout(1_000L, ServiceProvider(13, context)).getOrNull() as InputManager?
                val inputs = InputManagerHolder(inputManager)
                val contextInfo = ContextHolder(context)
                val secondDefaults = DefaultHolder()
                val processManager = runWithTimeout(1_000L, ServiceProvider(11, context)).getOrNull() as ActivityManager?
                val processes = ActivityManagerHolder(processManager)
                val thirdDefaults = DefaultHolder()
                val codecList = runWithTimeout(1_000L, FingerprintProviders.mediaCodecList).getOrNull() as MediaCodecList?
                val codecs = MediaCodecListHolder(codecList)
                val devicePolicy = runWithTimeout(1_000L, ServiceProvider(7, context)).getOrNull() as DevicePolicyManager?
                val keyguard = runWithTimeout(1_000L, ServiceProvider(8, context)).getOrNull() as KeyguardManager?
                val security = DeviceSecurityHolder(devicePolicy, keyguard)
                val packageManager = runWithTimeout(1_000L, ServiceProvider(16, context)).getOrNull() as PackageManager?
                val packages = PackageChecker(packageManager)
                val deviceContentResolver = runWithTimeout(1_000L, ServiceProvider(18, context)).getOrNull() as ContentResolver?
                val deviceSettings = ContentResolverHolder(deviceContentResolver)
                val ringtoneManager = runWithTimeout(1_000L, ServiceProvider(4, context)).getOrNull() as RingtoneManager?
                val assets = runWithTimeout(1_000L, ServiceProvider(5, context)).getOrNull() as AssetManager?
                val configuration = runWithTimeout(1_000L, ServiceProvider(6, context)).getOrNull() as Configuration?
                val media = MediaHolder(ringtoneManager, assets, configuration)
                val clipboard = runWithTimeout(1_000L, ServiceProvider(9, context)).getOrNull() as ClipboardWrapper?
                val fingerprint = FingerprintHolder(clipboard)
                // Arguments are positional, so their order must match the ComponentHolder
                // constructor; the three DefaultHolder instances fill separate slots.
                val components = ComponentHolder(
                    firstDefaults,
                    memory,
                    sensors,
                    inputs,
                    contextInfo,
                    secondDefaults,
                    processes,
                    thirdDefaults,
                    codecs,
                    security,
                    packages,
                    deviceSettings,
                    media,
                    fingerprint,
                )
                // Kinds 12 and 3 return the same context resolver, yet each is wrapped in its own
                // ContentResolverHolder for SettingsSources.
                val firstResolver = runWithTimeout(1_000L, ServiceProvider(12, context)).getOrNull() as ContentResolver?
                val firstSettings = ContentResolverHolder(firstResolver)
                val secondResolver = runWithTimeout(1_000L, ServiceProvider(3, context)).getOrNull() as ContentResolver?
                val secondSettings = ContentResolverHolder(secondResolver)
                val workSettings = androidx.work.s_2(4)
                val settings = SettingsSources(firstSettings, secondSettings, workSettings)
                // This fingerprinter is the value that kind 10 returns.
                DeviceFingerprinter(components, settings)
            }
            11 -> context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            12 -> contentResolver()
            13 -> context.getSystemService(Context.INPUT_SERVICE) as InputManager
            14 -> context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Returns a StatFs for the external files directory only when that directory exists
            // and can be read; otherwise the !! throws NullPointerException.
            15 -> context.getExternalFilesDir(null)?.takeIf { it.canRead() }?.let { StatFs(it.absolutePath!!) }!!
            16 -> context.packageManager!!
            17 -> context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            18 -> contentResolver()
            else -> invoke2()
        }
    }

    /**
     * Returns Unit for every kind; kinds 21 and 22, and any kind outside 19 to 24, all refresh the
     * permission state with this context.
     */
    fun invoke2() {
        when (kind) {
            // Kinds 19 and 20 open the terms and privacy policy addresses from BuildInfo through
            // showDefault.
            19 -> context.showDefault(BuildInfo.instance().termsUrl)
            20 -> context.showDefault(BuildInfo.instance().privacyPolicyUrl)
            21 -> PermissionStateHolder.instance().refreshPermissions(context)
            22 -> PermissionStateHolder.instance().refreshPermissions(context)
            // Showing a video requires the context to be an Activity, or the cast throws. With no
            // video ready, it only starts a load, so a later call can show it.
            23 -> if (IronSource.isRewardedVideoAvailable()) IronSource.showRewardedVideo(context as Activity, "DefaultRewardedVideo") else IronSource.loadRewardedVideo()
            24 -> {
                // Opens the same link as kind 20, then logs a ProfilePrivacyPolicyTapped event
                // with no parameters.
                context.showDefault(BuildInfo.instance().privacyPolicyUrl)
                AnalyticsSink.instance().log(AnalyticsEvent.ProfilePrivacyPolicyTapped, emptyMap())
            }
            else -> PermissionStateHolder.instance().refreshPermissions(context)
        }
    }
}
