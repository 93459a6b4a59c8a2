package com.priralio.android.core.di.date

import app.mobile.base.core.formatting.date.DateFormatter
import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * The app's date format, given to the application component as a dependency.
 */
@Component(modules = [DateFormatModule::class])
interface DateComponent {
    fun dateFormatter(): DateFormatter
}

@Module
class DateFormatModule(private val pattern: String) {
    @Provides
    fun dateFormatter() = DateFormatter(pattern)
}
