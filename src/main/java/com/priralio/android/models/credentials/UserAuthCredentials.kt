/*
 * Groups the credential shapes a user can authenticate with into one closed set of data classes.
 */
package com.priralio.android.models.credentials

import androidx.annotation.Keep

/**
 * Being sealed, a when over these five variants can be exhaustive without an else branch.
 */
sealed class UserAuthCredentials {
    @Keep
    data class EmailAndPassword(
        val email: String,
        val password: String
    ): UserAuthCredentials()

    @Keep
    data class MagicLink(
        val email: String,
        val emailLink: String,
    ): UserAuthCredentials()

    @Keep
    data class Email(
        val email: String
    ): UserAuthCredentials()

    @Keep
    data class IdToken(
        val token: String
    ): UserAuthCredentials()

    @Keep
    data class IdTokenCustom(
        val token: String
    ):UserAuthCredentials()
}
