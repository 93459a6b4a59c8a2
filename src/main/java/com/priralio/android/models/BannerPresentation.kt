package com.priralio.android.models

import androidx.annotation.Keep

import com.priralio.android.models.response.BannerResponse

import java.io.Serializable

/**
* A banner that can be presented to the user, built from a [BannerResponse].
*/
@Keep
data class BannerPresentation(
    val backgroundColor: String,
    var bannerType: BannerType,
    val text: String,
    val textColor: String,
    val url: String,
    val source: BannerResponse
) : Serializable {

    /**
     * Keep stops shrinking from renaming these names.
     */
    @Keep
    enum class BannerType {
        Giveaway,
        None,
        Text,
        UrlInApp,
        UrlInBrowser
    }
}
