package com.priralio.android.core.di.network.api

import android.content.Context
import com.priralio.android.R
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Where the callable functions are: the setting functions_base_url when it is set, else [baseUrl].
 */
@Module
class FunctionsApiModule(private val baseUrl: String) {
    @Provides
    @Named(BASE_URL)
    fun baseUrl(context: Context): String = context.getString(R.string.functions_base_url).ifEmpty { baseUrl }

    companion object {
        const val BASE_URL = "functionsBaseUrl"
    }
}
