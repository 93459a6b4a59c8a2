package com.priralio.android.core

import android.widget.ImageView

/**
 * Puts an image into an ImageView.
 */
interface ImageLoader {
    fun load(imageView: ImageView, source: Source)

    sealed class Source {
        class Resource(val id: Int) : Source()

        class Url(val url: String) : Source()
    }
}
