package app.mobile.base.core.formatting.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes dates in one pattern, e.g. "MM/dd/yyyy".
 */
class DateFormatter(private val pattern: String) {
    fun format(date: Date): String = SimpleDateFormat(pattern, Locale.US).format(date)

    fun create() = this

    class Builder {
        private var pattern = ""

        fun pattern(pattern: DatePattern) = apply { this.pattern = pattern.value }

        fun build() = DateFormatter(pattern)
    }

    companion object {
        fun builder() = Builder()
    }
}

data class DatePattern(val value: String)
