package com.priralio.android.core.di.picasso

import android.content.Context
import com.priralio.android.core.ImageLoader
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class PicassoModule {
    @Provides
    @Named("Picasso")
    fun imageLoader(context: Context): ImageLoader = l1.ImageLoader.getInstance(context)
}
