/*
 * Formats full text into a CharSequence, using listed words, each paired with a text size.
 */
package com.priralio.android.arch

import androidx.annotation.Keep

interface TextProvider {

    fun formatText(fullText : String, words: List<DynamicText>): CharSequence

    @Keep
    data class DynamicText(
        val word : String,
        val textSize : Float
    )
}
