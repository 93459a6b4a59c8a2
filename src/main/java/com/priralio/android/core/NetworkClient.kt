package com.priralio.android.core

import android.os.Handler
import android.os.Looper
import app.services.remote.exceptions.GenericException
import app.services.remote.exceptions.NetworkException
import app.services.remote.exceptions.ValidationException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.gson.Gson
import l1.ApiResult
import com.priralio.android.core.di.network.api.GeoIpApiModule
import com.priralio.android.models.request.Request
import com.priralio.android.models.response.UserIPResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The app's server calls: the callable functions, and the GeoIP lookup of this device's address.
 * Answers are read into the app's response models; failures arrive as l1.ApiResult.RequestError.
 */
class NetworkClient @Inject constructor(
    private val functions: FirebaseFunctions,
    @Named(GeoIpApiModule.BASE_URL) private val geoIpBaseUrl: String,
    private val http: OkHttpClient,
    private val gson: Gson
) {
    /**
     * Calls the callable function [name] with the fields of [request] and reads its answer as
     * [type].
     */
    fun <T> call(name: String, request: Request?, type: Class<T>, listener: ResultListener<T>) {
        val data = request?.let { gson.fromJson(gson.toJsonTree(it), Map::class.java) }
        functions.getHttpsCallable(name).call(data).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                listener.onSuccess(read(task.result.data, type))
            } else {
                listener.onFailure(requestError(task.exception))
            }
        }
    }

    /**
     * Looks up where this device's network address is.
     */
    fun lookupIp(listener: ResultListener<UserIPResponse>) {
        val main = Handler(Looper.getMainLooper())
        val request = okhttp3.Request.Builder().url(geoIpBaseUrl + "json/").build()
        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.onFailure(requestError(e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                main.post {
                    if (body != null) listener.onSuccess(gson.fromJson(body, UserIPResponse::class.java))
                    else listener.onFailure(requestError(IOException("GeoIP lookup failed: ${response.code}")))
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(data: Any?, type: Class<T>): T =
        if (type == Unit::class.java) Unit as T else gson.fromJson(gson.toJsonTree(data), type)

    companion object {
        /**
         * A refusal by the server or the sign-in service is a validation failure, a failure to
         * reach it a network failure.
         */
        fun requestError(e: Exception?): ApiResult.RequestError {
            val message = e?.message ?: "Unknown error"
            val cause = when (e) {
                is FirebaseFunctionsException, is FirebaseAuthException -> ValidationException(message)
                is IOException -> NetworkException(message)
                else -> GenericException(message)
            }
            return ApiResult.RequestError(message, cause)
        }
    }
}
