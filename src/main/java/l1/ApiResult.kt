package l1

import com.priralio.android.core.ResultListener
import functions.FunctionRequest
import logging.DebugLog

/** The outcome of a server call: the parsed answer, or why it failed. */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class Failure(val error: ApiError) : ApiResult<Nothing>()
    /** A refused or failed call as the Activity screens see it (their failure), keeping the exception behind it. */
    class RequestError(override val message: String, val cause: Throwable?) : ResultListener.Failure

    companion object {
        suspend fun <T> request(request: ApiRequest<T>): ApiResult<T> =
            try {
                Success(request.parse(FunctionRequest(true, request.data, request.name, null).send()))
            } catch (e: Exception) {
                DebugLog.error("${request.name} failed: $e")
                Failure(ApiError(e.message ?: "Something went wrong."))
            }
    }
}

/** A call of the server function [name]; [parse] reads its answer. */
abstract class ApiRequest<T>(val name: String) {
    abstract val data: Map<String, Any?>
    abstract fun parse(result: Any?): T
}

class ApiError(val humanReadableMessage: String = "Something went wrong.")
