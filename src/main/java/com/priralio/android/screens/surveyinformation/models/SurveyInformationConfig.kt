/*
 * Holds the whole configuration of a survey information screen as nested, immutable Parcelable
 * data classes, so it can be passed as one value. Only title and cta have no default; the other
 * sections default to null or to fixed flags.
 */
package com.priralio.android.screens.surveyinformation.models

import android.graphics.Color
import android.os.Parcelable

import androidx.annotation.ColorInt
import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SurveyInformationConfig(
    val title: TitleMetadata,
    val subtitle: String? = null,
    val image: Int? = null,
    val medal: MedalMetadata? = null,
    val metadata: List<Metadata>? = null,
    val largeMetadata: List<Metadata>? = null,
    val description: Description? = null,
    val popupMetadata: PopupMetadata? = null,
    val cta: String,
    val enableLoading: Boolean = false,
    val allowClose: Boolean = true,
    val isConfetti: Boolean = false
) : Parcelable {

    @Keep
    @Parcelize
    data class MedalMetadata(
        val amount: Int,
        val isFullScreen: Boolean = true
    ) : Parcelable

    @Keep
    @Parcelize
    data class PopupMetadata(
        val textLink: String,
        val icon: Int,
        val title: String,
        val content: String,
        val closeButtonText: String
    ) : Parcelable

    @Keep
    @Parcelize
    data class Description(
        val header: String,
        val isHTMLText: Boolean = false,
        val content: String? = null,
    ): Parcelable

    /**
     * bgcolor defaults to Color.parseColor("#ffffff"), an opaque ARGB int 0xFFFFFFFF, which is -1
     * as a signed Int.
     */
    @Keep
    @Parcelize
    data class Metadata(
        val icon: Int,
        val name: String,
        val value: Value,
        @ColorInt
        val bgcolor: Int = Color.parseColor("#ffffff")
    ): Parcelable
    {
        @Keep
        @Parcelize
        data class Value(
            @ColorInt val color: Int,
            val text: String
        ): Parcelable
    }

    @Keep
    @Parcelize
    data class TitleMetadata(
        val text: String,
        val color: Int? = null,
        val isBold: Boolean = false
    ): Parcelable
}
