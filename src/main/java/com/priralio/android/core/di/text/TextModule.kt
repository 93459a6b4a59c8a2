package com.priralio.android.core.di.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.priralio.android.arch.TextProvider
import dagger.Module
import dagger.Provides

@Module
class TextModule {
    /**
     * Sets each given word, wherever it occurs in the text, in its own size (in sp).
     */
    @Provides
    fun textProvider(context: Context): TextProvider = object : TextProvider {
        override fun formatText(fullText: String, words: List<TextProvider.DynamicText>): CharSequence =
            SpannableString(fullText).apply {
                words.forEach { word ->
                    var start = fullText.indexOf(word.word)
                    while (start >= 0 && word.word.isNotEmpty()) {
                        setSpan(AbsoluteSizeSpan(word.textSize.toInt(), true), start, start + word.word.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        start = fullText.indexOf(word.word, start + word.word.length)
                    }
                }
            }
    }
}
