package com.priralio.android.core.di.image

import android.widget.ImageView
import coil.load
import com.priralio.android.core.ImageLoader
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ImageLoaderModule {
    @Provides
    @Named("FirebaseImageLoader")
    fun imageLoader(): ImageLoader = CoilImageLoader()
}

/**
 * Loads images with Coil.
 */
class CoilImageLoader : ImageLoader {
    override fun load(imageView: ImageView, source: ImageLoader.Source) {
        when (source) {
            is ImageLoader.Source.Resource -> imageView.load(source.id)
            is ImageLoader.Source.Url -> imageView.load(source.url)
        }
    }
}
