package com.priralio.android.core.di.storage

import app.core2.ProtoEnumMap
import app.core2.StorageKey
import com.priralio.android.core.Repository
import com.priralio.android.core.di.storage.qualifier.StringStorage
import dagger.Module
import dagger.Provides

@Module
class StorageModule {
    /**
     * The e-mail address a sign-in link was sent to, kept until the link comes back.
     */
    @Provides
    @StringStorage
    fun stringRepository(): Repository<String> = object : Repository<String> {
        override fun load(callback: (String?) -> Unit) =
            callback(ProtoEnumMap.getSharedConsent().getString(StorageKey.MAGIC_LINK_EMAIL))

        override fun save(value: String) = ProtoEnumMap.getSharedConsent().put(StorageKey.MAGIC_LINK_EMAIL, value)

        override fun clear() =
            ProtoEnumMap.getSharedConsent().preferences.edit().remove(StorageKey.MAGIC_LINK_EMAIL.name).apply()
    }
}
