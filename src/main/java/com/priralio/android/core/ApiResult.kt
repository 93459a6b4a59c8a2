package com.priralio.android.core

/**
 * The outcome of a server call as the screens see it; a refused or failed call is a RequestError
 * that keeps the exception behind it.
 */
sealed class ApiResult {
    class RequestError(override val message: String, val cause: Throwable?) : ApiResult(), ResultListener.Failure
}
