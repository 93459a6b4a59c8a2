package app.mobile.base.core.formatting.date

import dagger.Module
import dagger.Provides

/**
 * Gives a screen's component the date format it writes dates in.
 */
@Module
class DateModule private constructor(private val formatter: DateFormatter) {
    @Provides
    fun dateFormatter() = formatter

    class Builder {
        private var formatter: DateFormatter? = null

        fun dateFormatter(formatter: DateFormatter) = apply { this.formatter = formatter }

        fun build() = DateModule(formatter!!)
    }

    companion object {
        fun builder() = Builder()
    }
}
