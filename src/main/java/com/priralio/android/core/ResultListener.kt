package com.priralio.android.core

/**
 * Receives the outcome of an asynchronous call: its value, or the failure that stopped it.
 */
interface ResultListener<in T> {
    fun onSuccess(result: T)

    fun onFailure(failure: Failure)

    /**
     * Why a call failed.
     */
    interface Failure {
        val message: String
    }
}

/**
 * A ResultListener made of two lambdas.
 */
class ResultCallback<T>(
    private val success: (T) -> Unit,
    private val errored: (ResultListener.Failure) -> Unit
) : ResultListener<T> {
    override fun onSuccess(result: T) = success(result)

    override fun onFailure(failure: ResultListener.Failure) = errored(failure)
}

/**
 * For a call whose outcome nobody waits for.
 */
object NoOpResultListener : ResultListener<Any?> {
    override fun onSuccess(result: Any?) = Unit

    override fun onFailure(failure: ResultListener.Failure) = Unit
}
