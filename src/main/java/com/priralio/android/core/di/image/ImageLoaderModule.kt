package com.priralio.android.core.di.image

import android.content.Context
import com.priralio.android.core.ImageLoader
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ImageLoaderModule {
    @Provides
    @Named("FirebaseImageLoader")
    fun imageLoader(context: Context): ImageLoader = l1.ImageLoader.getInstance(context)
}
