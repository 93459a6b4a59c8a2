package common.core.app.domain

import com.priralio.android.core.ResultListener

/**
 * Turns each item of a list into another form, and hands the whole list on when done.
 */
interface Converter<I, O> {
    fun convert(input: List<I>?, listener: ResultListener<List<O>>)
}
