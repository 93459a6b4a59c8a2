package com.priralio.android.core.di.network.api

import android.content.Context
import com.priralio.android.R
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Where the GeoIP lookup is: the setting geoip_base_url when it is set, else [baseUrl].
 */
@Module
class GeoIpApiModule(private val baseUrl: String) {
    @Provides
    @Named(BASE_URL)
    fun baseUrl(context: Context): String = context.getString(R.string.geoip_base_url).ifEmpty { baseUrl }

    companion object {
        const val BASE_URL = "geoIpBaseUrl"
    }
}
