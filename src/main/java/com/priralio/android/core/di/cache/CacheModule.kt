package com.priralio.android.core.di.cache

import com.priralio.android.core.cache.CacheStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CacheModule {
    @Provides
    @Singleton
    fun cacheStore(): CacheStore = CacheStore()
}
