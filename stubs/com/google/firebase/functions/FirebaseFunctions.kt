// Stand-in for Firebase Functions (not served here): hands each callable function to the app's server
// replacement (backend.Backend) as the signed-in user, the way the real client sends it.
package com.google.firebase.functions

import backend.Backend
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject

class FirebaseFunctions private constructor() {
    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    companion object {
        private val instance = FirebaseFunctions()

        @JvmStatic fun getInstance(): FirebaseFunctions = instance

        /** Functions at another origin: here every origin is the server replacement. */
        @JvmStatic fun getInstance(regionOrCustomDomain: String): FirebaseFunctions = instance
    }
}

class HttpsCallableReference(private val name: String) {
    fun call(): Task<HttpsCallableResult> = call(null)

    /** Data must be JSON-like (null, a map, a JSONObject, a list or a plain value), as the real client encodes it. */
    fun call(data: Any?): Task<HttpsCallableResult> =
        try {
            val arguments = when (data) {
                null -> emptyMap()
                is JSONObject -> data.keys().asSequence().associateWith { data.opt(it) }
                is Map<*, *> -> data.entries.associate { it.key.toString() to it.value }
                is List<*>, is String, is Number, is Boolean -> mapOf("data" to data)
                else -> throw IllegalArgumentException("Object cannot be encoded in JSON: $data")
            }
            Tasks.forResult(HttpsCallableResult(Backend.call(name, FirebaseAuth.getInstance().currentUser?.uid, arguments)))
        } catch (e: Backend.CallError) {
            Tasks.forException(FirebaseFunctionsException(e.message ?: e.code, e.code))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}

class HttpsCallableResult(val data: Any?)

class FirebaseFunctionsException(message: String, val code: String) : Exception(message)
