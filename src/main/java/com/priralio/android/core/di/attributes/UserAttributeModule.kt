package com.priralio.android.core.di.attributes

import com.priralio.android.core.Repository
import com.priralio.android.core.cache.CacheStore
import com.priralio.android.screens.profile.models.UserAttributePresentation
import dagger.Module
import dagger.Provides

@Module
class UserAttributeModule {
    /**
     * The user's attributes as the profile last saved them during this run.
     */
    @Provides
    fun userAttributes(cache: CacheStore): Repository<UserAttributePresentation> =
        object : Repository<UserAttributePresentation> {
            override fun load(callback: (UserAttributePresentation?) -> Unit) = callback(cache.get(KEY))

            override fun save(value: UserAttributePresentation) = cache.put(KEY, value)

            override fun clear() = cache.remove(KEY)
        }

    companion object {
        private const val KEY = "userAttributes"
    }
}
