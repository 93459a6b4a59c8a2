package com.priralio.android.core.di.userupdate

import com.priralio.android.arch.UserUpdater
import com.priralio.android.models.User
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UserUpdaterModule {
    @Provides
    @Singleton
    fun userUpdates() = UserUpdates()

    @Provides
    fun userUpdater(updates: UserUpdates): UserUpdater = updates
}

/**
 * Tells its listeners each time the user is loaded anew.
 */
class UserUpdates : UserUpdater {
    private val listeners = mutableListOf<UserUpdater.UpdateListener>()

    override fun addListener(listener: UserUpdater.UpdateListener) {
        listeners += listener
    }

    override fun removeListener(listener: UserUpdater.UpdateListener) {
        listeners -= listener
    }

    fun publish(user: User) = listeners.toList().forEach { it.onUpdate(user) }
}
