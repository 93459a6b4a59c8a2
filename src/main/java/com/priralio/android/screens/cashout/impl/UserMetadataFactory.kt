/*
 * Loads the current user from a repository and turns it into UserMetadata, made of the email and
 * the earnings display amount. The result goes to the listener passed in as the use case input.
 */
package com.priralio.android.screens.cashout.impl

import androidx.annotation.Keep

import com.priralio.android.models.User
import com.priralio.android.screens.cashout.models.UserMetadata

import com.priralio.android.core.ResultListener
import com.priralio.android.core.Repository
import core.common.lib.data.UseCase
import core.common.lib.util.DelegatingListener
import core.common.lib.util.ListenerCalls
import core.common.lib.util.messageOrName

import javax.inject.Inject

class UserMetadataFactory @Inject constructor(private val userManager: Repository<User>): UseCase<ResultListener<UserMetadata>, Unit> {
    override fun execute(input: ResultListener<UserMetadata>) {
        // Exceptions raised while loading are reported to the listener as a FactoryError
        ListenerCalls.guard(input, { e: Exception ->
            FactoryError(e.messageOrName())
        }) {
            userManager.load(DelegatingListener(input) { user: User? ->
                val eurekaUser = requireNotNull(user) as User.EurekaUser
                input.onSuccess(UserMetadata(eurekaUser.email, eurekaUser.earnings.displayAmount))
            })
        }
    }

    @Keep
    data class FactoryError(override val message: String): ResultListener.Failure
}
