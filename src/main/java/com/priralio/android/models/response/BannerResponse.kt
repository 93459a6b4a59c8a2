/*
 * Serializable banner data: non-null text, url and color strings, plus one of five enum kinds.
 */
package com.priralio.android.models.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BannerResponse(
    val backgroundColor: String,
    val bannerType: BannerType,
    val text: String,
    val textColor: String,
    val url: String
) : Serializable {
    @Keep
    enum class BannerType {
        Giveaway, None, Text, UrlInApp, UrlInBrowser
    }
}
