package com.priralio.android.core.di.picasso

import com.priralio.android.core.ImageLoader
import com.priralio.android.core.di.image.CoilImageLoader
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class PicassoModule {
    @Provides
    @Named("Picasso")
    fun imageLoader(): ImageLoader = CoilImageLoader()
}
