/*
 * Implements many small callback and lookup interfaces in one class, where the integer type field
 * selects which enum table, provider object or type adapter the type-dependent methods return.
 * Static helpers in the companion send a form-encoded POST with retries, read a stream fully into
 * bytes, write messages and stack traces to Logcat and build one-hour default settings. sendPost
 * uses readFully for the response body, and createSettingsFromJson delegates to buildSettings.
 * Other overrides check command parameters by required keys, log failed tasks, strip a
 * fixed-length prefix and rewrap registrar components. Because type is a public mutable field,
 * findValueByNumber, get and getTypeAdapter read its current value on every call.
 */
package analytics

import adapters.DefaultTypeAdapter
import adapters.Type10Adapter
import adapters.Type11Adapter
import adapters.Type12Adapter
import adapters.Type13Adapter
import adapters.Type14Adapter
import adapters.Type15Adapter
import adapters.Type16Adapter
import adapters.Type17Adapter
import adapters.Type18Adapter
import adapters.Type19Adapter
import adapters.Type20Adapter
import adapters.Type21Adapter
import adapters.Type22Adapter
import adapters.Type23Adapter
import adapters.Type24Adapter
import adapters.Type25Adapter
import adapters.Type26Adapter
import adapters.Type27Adapter
import adapters.Type4Adapter
import adapters.Type5Adapter
import adapters.Type6Adapter
import adapters.Type7Adapter
import adapters.Type8Adapter
import adapters.Type9Adapter
import adapters.TypeAdapter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.work.s_2
import api.ApiEnumValue
import api.MetricKind
import api.PathTranslation
import api.ValueType
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import com.google.protobuf.Internal
import components.ComponentRegistrarProcessor
import components.RegisteredComponent
import config.VersionProvider
import defaults.DefaultFactory
import events.EventLogger
import executors.ExecutorWrapper
import features.FeatureFlags
import inject.InstanceProvider
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import jobs.Job
import keys.KeyHolder
import logs.LogStore
import naming.NameTransform
import org.json.JSONObject
import app.dispatch.KeyExtractor
import app.version.VersionComponent
import codec.ServiceUnavailableException
import metadata.CommandValidator
import metadata.Constants
import registry.AppRegistry
import session.SessionSettings
import sessions.SessionGenerator
import settings.Settings
import settings.SettingsJsonTransform
import state.ResourceState
import util.DefaultEnum
import util.LogUtils

class Dispatcher : CommandValidator, EventLogger, Internal.EnumLiteMap<Internal.EnumLite>, Continuation<Any?, Any?>,
    LogStore, KeyExtractor, SettingsJsonTransform, NameTransform, ComponentRegistrarProcessor, InstanceProvider, Job {
    /**
     * Selector read by findValueByNumber, get and getTypeAdapter; the value 0 from the no-argument
     * constructor sends each of them to its fallback branch.
     */
    @JvmField
    var type = 0

    constructor(t: Int) {
        type = t
    }
    // Only 1 and 3..28 are kept; every other value (2 included) falls back to 0.
    constructor(t: Int, x: Int) {
        // Worked cases: t = 2 gives 0, t = 1 stays 1, t = 28 stays 28, and t = 29 or -1 gives 0.
        val elementBase = 0
        var type1 = t
        if (t == 2 || t !in 1..28) type1 = elementBase
        type = type1
    }
    /**
     * Delegates with type 14 for any o, so getTypeAdapter yields Type14Adapter while
     * findValueByNumber and get take their fallback branches.
     */
    constructor(o: Any?) : this(14)
    /**
     * Leaves type at its initial 0.
     */
    constructor()

    /**
     * Job and event callbacks are no-ops here; extractKey simply returns the holder's key.
     */
    override fun run() = Unit
    override fun onStart() {}
    override fun onEvent(flag: Long, value: String): Unit = Unit
    override fun extractKey(holder: KeyHolder): Any? = holder.key

    companion object {
        @JvmField
        var enabled = false

        @JvmStatic
        fun logToLogcat(tag: String, priority: Int, message: String?, throwable: Throwable?) {
            // The message, when present, is written first as its own entry at the given priority.
            message?.let { msg -> Log.println(priority, tag, msg) }

            throwable?.let { t ->
                val sw = StringWriter()
                val pw = PrintWriter(sw)

                // The stack trace is rendered into a string so it can go to Logcat as a second
                // entry at the same priority and tag.
                t.printStackTrace(pw)
                Log.println(priority, tag, sw.toString())
            }
        }

        // Default settings that stay valid for one hour.
        @JvmStatic
        fun buildSettings(timeProvider: s_2): Settings {
            val sessionSettings = SessionSettings(8, 4, 1)
            val featureFlags = FeatureFlags(true, false, false)
            // Expiry is wall-clock milliseconds plus 3,600,000, for example a current time of
            // 1,000 gives 3,601,000.
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, sessionSettings, featureFlags, 10.0, 1.2, 60)
        }

        // Retries only after an EOFException; a 5xx response is reported as ServiceUnavailableException.
        @JvmStatic
        @Throws(ServiceUnavailableException::class, IOException::class)
        fun sendPost(endpointUrl: String, params: HashMap<String, Any>, socketFactory: SSLSocketFactory?): ByteArray? {
            LogUtils.verbose("MixpanelAPI.Message", "Attempting request to $endpointUrl")
            val MAX_CONNECTION_RETRIES = 3
            var response: ByteArray? = null
            var connectionRetries = 0
            var succeededConnecting = false
            // At most three attempts: the loop stops on the first success or after the third
            // EOFException, and response stays null if every attempt fails.
            while (connectionRetries < MAX_CONNECTION_RETRIES && !succeededConnecting) {
                var connection: HttpURLConnection? = null
                var out: OutputStream? = null
                var bout: BufferedOutputStream? = null
                var input: InputStream? = null
                try {
                    val url = URL(endpointUrl)
                    connection = url.openConnection() as HttpURLConnection
                    // The custom socket factory is applied only to HTTPS connections; plain HTTP
                    // ignores it.
                    if (null != socketFactory && connection is HttpsURLConnection) {
                        (connection as HttpsURLConnection).setSSLSocketFactory(socketFactory)
                    }
                    // Connecting may take up to 2 seconds, while waiting for data may take up to
                    // 30 seconds.
                    connection.setConnectTimeout(2000)
                    connection.setReadTimeout(30000)
                    // Params are encoded as a query string, for example {a=1, b=x y} becomes a
                    // form body like a=1&b=x%20y, with each value turned into text by toString.
                    val builder = Uri.Builder()
                    for ((key, value) in params) {
                        builder.appendQueryParameter(key, value.toString())
                    }
                    val query = builder.build()
                    val postBody = query.encodedQuery
                    // Fixed-length streaming needs the declared length to match the bytes written
                    // below, so both come from the same encoded body.
                    connection.setFixedLengthStreamingMode(postBody.toByteArray().size)
                    connection.doOutput = true
                    val method = "POST"
                    connection.requestMethod = method
                    out = connection.outputStream
                    bout = BufferedOutputStream(out)
                    bout.write(postBody.toByteArray(charset("UTF-8")))
                    bout.flush()
                    bout.close()
                    // Nulling each stream after closing it keeps the finally block from closing it
                    // a second time.
                    bout = null
                    out.close()
                    out = null

                    input = connection.inputStream
                    response = readFully(input)
                    input.close()
                    input = null
                    // Setting this flag ends the loop after the first complete read.
                    succeededConnecting = true
                } catch (e: EOFException) {
                    LogUtils.debug(
                        "MixpanelAPI.Message",
                        "Failure to connect, likely caused by a known issue with Android lib. Retrying."
                    )
                    // Only this exception type is retried; every other IOException leaves the loop
                    // through the next catch.
                    ++connectionRetries
                } catch (e: IOException) {
                    // A status from 500 to 599 becomes ServiceUnavailableException carrying the
                    // Retry-After header value, which may be null when the server omits it.
                    if (connection != null && connection.responseCode >= 500 && connection.responseCode <= 599) {
                        throw ServiceUnavailableException(connection.getHeaderField("Retry-After"))
                    } else {
                        throw e
                    }
                } finally {
                    // Streams left open by a failure are closed quietly here, and the connection
                    // is always disconnected, on success, retry or thrown error alike.
                    if (bout != null) {
                        try {
                            bout.close()
                        } catch (e: IOException) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close()
                        } catch (e: IOException) {
                        }
                    }
                    if (input != null) {
                        try {
                            input.close()
                        } catch (e: IOException) {
                        }
                    }
                    connection?.disconnect()
                }
            }
            // This log is written only when all three attempts ended in EOFException, the case in
            // which the method returns null.
            if (connectionRetries >= MAX_CONNECTION_RETRIES) {
                LogUtils.verbose(
                    "MixpanelAPI.Message",
                    "Could not connect to Mixpanel service after three retries."
                )
            }
            return response
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: InputStream): ByteArray {
            // Reads in 8,192-byte chunks until read returns -1, so a 20,000-byte stream could
            // arrive as 8,192, 8,192 and 3,616 bytes; the stream is left open for the caller to
            // close.
            val baos = ByteArrayOutputStream()
            val bufferSize = 8192
            val buffer = ByteArray(bufferSize)
            while (true) {
                val count = stream.read(buffer, 0, buffer.size)
                if (count == -1) {
                    break
                }
                baos.write(buffer, 0, count)
            }
            baos.flush()
            return baos.toByteArray()
        }

        @JvmStatic
        fun getSessionGenerator(): SessionGenerator = AppRegistry.getInstance().get(SessionGenerator::class.java)
    }

    /**
     * A key counts as known only if it appears in Constants.knownCommands.
     */
    override fun isKnownFeature(key: String) = Constants.knownCommands.contains(key)

    /**
     * Only the presence of required keys is checked, not their values; for example "open" with a
     * url key passes, "setOrientationProperties" without forceOrientation fails, and any unlisted
     * command passes. The parameter named type shadows the class field here.
     */
    override fun validateCommand(type: String, commands: HashMap<String, Any>) = when (type) {
        "useCustomClose" -> commands.containsKey("useCustomClose")
        "setResizeProperties" ->
            commands.containsKey("width") && commands.containsKey("height") && commands.containsKey("offsetX") && commands.containsKey("offsetY") && commands.containsKey("customClosePosition") && commands.containsKey("allowOffscreen")
        "setOrientationProperties" -> commands.containsKey("allowOrientationChange") && commands.containsKey("forceOrientation")
        "playVideo", "open" -> commands.containsKey("url")
        else -> true
    }

    /**
     * Delegates to buildSettings, so the result carries the same one-hour expiry defaults.
     */
    override fun createSettingsFromJson(timeProvider: s_2, json: JSONObject): Settings = buildSettings(timeProvider)

    override fun getDefault(): String? {
        return null
    }

    /**
     * The type field picks the enum family, and within it the number picks the constant; for
     * example type 8 with number 3 gives CUMULATIVE, type 8 with number 4 gives null, and type 0
     * goes to DefaultEnum.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? = when (type) {
        6 -> when (number) {
            0 -> PathTranslation.PATH_TRANSLATION_UNSPECIFIED
            1 -> PathTranslation.CONSTANT_ADDRESS
            2 -> PathTranslation.APPEND_PATH_TO_ADDRESS
            else -> null
        }
        7 -> when (number) {
            0 -> ValueType.STRING
            1 -> ValueType.BOOL
            2 -> ValueType.INT64
            else -> null
        }
        8 -> when (number) {
            0 -> MetricKind.METRIC_KIND_UNSPECIFIED
            1 -> MetricKind.GAUGE
            2 -> MetricKind.DELTA
            3 -> MetricKind.CUMULATIVE
            else -> null
        }
        9 -> ApiEnumValue.forNumber(number)
        24 -> when (number) {
            0 -> ResourceState.STATE_UNSPECIFIED
            1 -> ResourceState.CREATING
            2 -> ResourceState.READY
            3 -> ResourceState.NEEDS_REPAIR
            else -> null
        }
        else -> DefaultEnum.forNumber(number)
    }

    override fun get(): Any? = when (type) {
        // Each call with type 3 creates a new single-thread executor inside a fresh wrapper, so
        // callers get separate threads rather than a shared one.
        3 -> ExecutorWrapper(Executors.newSingleThreadExecutor(), 2)
        4 -> VersionProvider.DEFAULT
        else -> DefaultFactory(1)
    }

    /**
     * Each of the types 4 to 27 maps to its own singleton adapter; 0, 1, 3 and 28 all get
     * DefaultTypeAdapter.
     */
    fun getTypeAdapter(): TypeAdapter = when (type) {
        4 -> Type4Adapter.INSTANCE
        5 -> Type5Adapter.INSTANCE
        6 -> Type6Adapter.INSTANCE
        7 -> Type7Adapter.INSTANCE
        8 -> Type8Adapter.INSTANCE
        9 -> Type9Adapter.INSTANCE
        10 -> Type10Adapter.INSTANCE
        11 -> Type11Adapter.INSTANCE
        12 -> Type12Adapter.INSTANCE
        13 -> Type13Adapter.INSTANCE
        14 -> Type14Adapter.INSTANCE
        15 -> Type15Adapter.INSTANCE
        16 -> Type16Adapter.INSTANCE
        17 -> Type17Adapter.INSTANCE
        18 -> Type18Adapter.INSTANCE
        19 -> Type19Adapter.INSTANCE
        20 -> Type20Adapter.INSTANCE
        21 -> Type21Adapter.INSTANCE
        22 -> Type22Adapter.INSTANCE
        23 -> Type23Adapter.INSTANCE
        24 -> Type24Adapter.INSTANCE
        25 -> Type25Adapter.INSTANCE
        26 -> Type26Adapter.INSTANCE
        27 -> Type27Adapter.INSTANCE
        else -> DefaultTypeAdapter.INSTANCE
    }

    /**
     * A failed task is only logged with its exception; the continuation yields null whether the
     * task succeeded or not.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException())
        }
        return null
    }
    override fun onAnalyticsEvent(bundle: Bundle) {
        // The event is not forwarded anywhere; at most a debug line is written when DEBUG logging
        // is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Drops the first eight characters, so a ten-character string returns its last two; a string
     * shorter than eight throws StringIndexOutOfBoundsException.
     */
    override fun removePrefix(str: String) = str.substring(8)
    // Components with a name get their factory wrapped; unnamed ones pass through unchanged.
    override fun wrapComponents(it: ComponentRegistrar): List<*> = it.components.map {
        // A wrapped component keeps every original field except its factory, which becomes a
        // VersionComponent built from the type and the original component.
        if (it.type == null) it else RegisteredComponent(
            it.type,
            it.providedInterfaces,
            it.dependencies,
            it.instantiation,
            it.componentType,
            VersionComponent(it.type, it, 1),
            it.publishedEvents
        )
    }
}
