package core.common.lib.util

import com.priralio.android.core.ResultListener

fun Exception.messageOrName(): String = message ?: javaClass.simpleName

/**
 * Runs a step of a call whose outcome goes to [listener]; a step that throws fails the call.
 */
object ListenerCalls {
    fun guard(listener: ResultListener<*>, error: (Exception) -> ResultListener.Failure, block: () -> Unit) =
        try {
            block()
        } catch (e: Exception) {
            listener.onFailure(error(e))
        }
}

/**
 * Hands a loaded value on to [onResult]; if that throws, [listener]'s call fails.
 */
class DelegatingListener<T>(private val listener: ResultListener<*>, private val onResult: (T) -> Unit) : (T) -> Unit {
    override fun invoke(value: T) = ListenerCalls.guard(listener, { e -> Error(e.messageOrName()) }) { onResult(value) }

    private class Error(override val message: String) : ResultListener.Failure
}
