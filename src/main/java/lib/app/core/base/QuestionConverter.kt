package lib.app.core.base

import com.priralio.android.core.ResultListener

/**
 * Turns one value into the question that asks for it.
 */
interface QuestionConverter<I, O> {
    fun convert(input: I, listener: ResultListener<O>)
}
