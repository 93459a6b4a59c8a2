package functions

import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.tasks.await

/** One call of the server's callable function [name] with [data]; [send] answers its result data. */
class FunctionRequest(val auth: Boolean, val data: Map<String, Any?>, val name: String, val timeoutSeconds: Long?) {
    suspend fun send(): Any? = FirebaseFunctions.getInstance().getHttpsCallable(name).call(data).await().data
}
