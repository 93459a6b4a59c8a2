/*
 * Bundles several unrelated callbacks behind one class and picks the behavior from an integer tag
 * set by its constructors. As an EnumLiteMap it maps store-type numbers to StoreType values. As a
 * ReadOperation it copies or skips buffer bytes, and as a ResourceFactory it creates and shuts
 * down a one-thread scheduler. The companion holds process-wide state: the API key, a weak Context
 * reference and one application instance. Its static helpers use that state to post log entries,
 * save event records and send HTTP requests carrying API-key and Date headers.
 */
package app.privonor.gateway

import android.content.Context
import androidx.work.h_2
import callbacks.CallbackWrapper
import com.google.protobuf.Internal
import dispatch.DispatchRunnable
import http.HttpRequest
import io.privonor.protection.l_2
import io.privonor.protection.u_2
import io.privonor.protection.v_2
import io.privonor.sdk.j1_2
import io.privonor.sdk.o2_2
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import net.ExecutorType
import net.NetworkClient
import network.NetworkTask
import requests.RequestCall
import rpc.BackoffPolicy
import rpc.ReadOperation
import rpc.ReadableBuffer
import rpc.ResourceFactory
import rpc.ThreadFactories
import state.StateHolder
import state.StateInspector
import typeinfo.TypeProjection
import typeinfo.Variance

class SharedService(@JvmField var tag: Int) :
    Internal.EnumLiteMap<Internal.EnumLite>, StateInspector, ReadOperation, ResourceFactory {

    /**
     * The no-argument form uses tag 7, the String form uses tag 5 and the Context form uses tag 6.
     */
    constructor() : this(7)

    // Tags without a dedicated variant fall back to 0
    constructor(tag: Int, ignored: Int) : this(if (tag == 1 || tag == 3 || tag == 4 || tag in 16..29) tag else 0)

    /**
     * This sets the companion field that sendRequest reads for the X-API-KEY header, so all
     * instances share the last key passed in.
     */
    constructor(apiKey: String) : this(5) {
        SharedService.apiKey = apiKey
    }

    /**
     * Only a weak reference is kept, so the companion does not hold the Context alive. getInstance
     * may replace it later.
     */
    constructor(context: Context) : this(6) {
        SharedService.contextRef = WeakReference(context)
    }

    constructor(marker: Any?) : this()

    /**
     * Tag 11 discards length bytes from the stream. Every other tag copies exactly length bytes
     * into the ByteBuffer by narrowing its limit to position + length. For example, position 10
     * with length 5 gives a temporary limit of 15. For those tags, buffer must be a ByteBuffer or
     * the cast throws.
     */
    override fun readBuffer(stream: ReadableBuffer, length: Int, buffer: Any?, remaining: Int): Int {
        when (this.tag) {
            11 -> {
                stream.skipBytes(length)
                return 0
            }
            else -> {
                val byteBuffer = buffer as ByteBuffer
                val originalLimit = byteBuffer.limit()
                byteBuffer.limit(byteBuffer.position() + length)
                stream.readBytes(byteBuffer)
                // Restoring the original limit keeps the rest of the buffer available to later
                // reads.
                byteBuffer.limit(originalLimit)
                return 0
            }
        }
    }

    /**
     * The argument must be a StateHolder, or the cast throws ClassCastException.
     */
    override fun isDone(status: Any?): Boolean {
        return (status as StateHolder).isDone()
    }

    override fun getSerializedSize(obj: Any?): Int {
        return (obj as StateHolder).getSerializedSize()
    }

    override fun shutdownScheduler(executor: Any?) {
        (executor as ScheduledExecutorService).shutdown()
    }

    /**
     * Numbers 0 to 3 map to the four StoreType values. Any other number returns null, which is how
     * EnumLiteMap reports an unknown value.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return when (number) {
            0 -> StoreType.STORE_TYPE_UNSPECIFIED
            1 -> StoreType.STORE_TYPE_CUSTOM
            2 -> StoreType.STORE_TYPE_APPLE_APP_STORE
            3 -> StoreType.STORE_TYPE_GOOGLE_PLAY
            else -> null
        }
    }

    /**
     * Threads are named from the pattern grpc-timer-%d. setRemoveOnCancelPolicy is called through
     * reflection so that cancelled tasks are removed from the queue. If the method is absent, the
     * pool is used without that setting.
     */
    override fun createScheduler(): Any {
        val service = Executors.newScheduledThreadPool(1, ThreadFactories.create("grpc-timer-%d"))

        try {
            val method = service.javaClass.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
            method.invoke(service, true)
        } catch (_: NoSuchMethodException) {
            // Not supported on this version
        } catch (ex: RuntimeException) {
            // A runtime failure from invoke is rethrown unchanged, while checked reflection
            // failures are wrapped in a RuntimeException.
            throw ex
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }

        // The wrapper hides the underlying executor so callers cannot reconfigure it.
        // shutdownScheduler still works because shutdown is part of the interface.
        return Executors.unconfigurableScheduledExecutorService(service)
    }

    companion object {
        @JvmField
        var apiKey: String? = null

        @JvmField
        var applicationInstance: SharedService? = null

        @JvmField
        var sharedInstance: SharedService? = null

        @JvmField
        var contextRef: WeakReference<Context>? = null

        @JvmStatic
        fun getInstance(context: Context): SharedService {
            // Only the first call creates the instance, from the application context, which also
            // points contextRef at that application context. Later calls return the same instance.
            if (applicationInstance == null) {
                applicationInstance = SharedService(context.applicationContext)
            }

            // The reference is replaced with the caller's context only when it is missing, cleared
            // or enqueued. A live stored context is kept even if a different one is passed in.
            if (contextRef?.get() == null || contextRef?.isEnqueued == true) {
                contextRef = WeakReference(context)
            }

            return applicationInstance!!
        }

        @JvmStatic
        fun logInfo(action: String, details: h_2) {
            // If building the payload throws, nothing is sent and the failure is dropped.
            val json = try {
                l_2.i(action, details.a, null)
            } catch (_: Exception) {
                return
            }

            // The request is posted with no callback, so its outcome is never reported back.
            sendRequest("POST", json.toString(), "/v0/log/info", null)
        }

        @JvmStatic
        fun logError(action: String, details: h_2, error: Throwable) {
            val json = try {
                l_2.i(action, details.a, error)
            } catch (_: Exception) {
                return
            }

            sendRequest("POST", json.toString(), "/v0/log/error", null)
        }

        @JvmStatic
        fun saveEvent(eventId: String, lastUpdated: String) {
            // contextRef must already be set by the Context constructor or by getInstance, or the
            // !! throws. A cleared reference just returns without saving.
            val context = contextRef!!.get() ?: return

            // An existing record found for lastUpdated is reused. Otherwise a new o2_2 is created
            // with lastUpdated assigned. Either way it gets the current time and eventId, then is
            // written back as a one-element list.
            var record = j1_2.R(context, lastUpdated)
            if (record == null) {
                record = o2_2()
                record.a = lastUpdated
            }

            record.d = System.currentTimeMillis()
            record.f = eventId

            j1_2.L(context, Collections.singletonList(record))
        }

        @JvmStatic
        fun sendRequest(method: String, body: String?, endpoint: String, callback: l_2?) {
            // endpoint is appended directly after the host, so it must begin with a slash.
            val url = "https://${u_2.b.a}" + endpoint
            val request = HttpRequest()
            request.connectTimeout = 60000
            request.readTimeout = 60000
            request.method = method
            request.url = url
            request.headers = hashMapOf<String, String?>()
            request.parameters = hashMapOf<String, String?>()
            request.body = body

            // A null apiKey is stored as a null header value.
            @Suppress("UNCHECKED_CAST")
            (request.headers as MutableMap<String, String?>)["X-API-KEY"] = apiKey
            val date = Date()
            // Locale.US keeps the day and month names in English whatever the device language. The
            // pattern always prints the literal GMT, while the zone comes from v_2.a.
            val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            format.isLenient = false
            format.timeZone = v_2.a
            @Suppress("UNCHECKED_CAST")
            (request.headers as MutableMap<String, String?>)["Date"] = format.format(date)

            // These 30-second values overwrite the 60-second timeouts set above, so the request
            // uses 30 seconds.
            request.readTimeout = 30000
            request.connectTimeout = 30000

            val callbackWrapper = CallbackWrapper(callback)

            // Any exception while building or submitting the task is passed to the callback's g
            // method. With a null callback, the exception is dropped.
            try {
                val client = NetworkClient.getInstance()
                val call = RequestCall(request, 7)
                val callbackClient = NetworkClient(callbackWrapper)
                val networkType = ExecutorType.NETWORK
                val mainType = ExecutorType.MAIN
                val task = NetworkTask(call)
                AtomicBoolean(false)
                client.executorFor(networkType)
                    .execute(DispatchRunnable(client, task, networkType, mainType, callbackClient, 5))
            } catch (e: Exception) {
                (callbackWrapper.callback as l_2?)?.g(e)
            }
        }

        @JvmStatic
        fun createBackoffPolicy(): BackoffPolicy {
            // The values are in nanoseconds: 1 second is 1,000,000,000 ns, and the 2-minute cap is
            // 120,000,000,000 ns.
            return BackoffPolicy().apply {
                random = Random()
                val initial = TimeUnit.SECONDS.toNanos(1L)
                maxBackoffNanos = TimeUnit.MINUTES.toNanos(2L)
                multiplier = 1.6
                jitter = 0.2
                backoffNanos = initial
            }
        }

        /**
         * Wraps the given type data as a projection with no in or out variance.
         */
        @JvmStatic
        fun invariantProjection(data: kotlin.jvm.internal.d0_2): TypeProjection {
            return TypeProjection(Variance.INVARIANT, data)
        }
    }
}
