/*
 * Models a signed-in user as either an anonymous identity or a full account, both serializable and
 * both carrying a uid and idToken. The full account adds profile, earnings and prompt flags
 * alongside the UserResponse it holds as source.
 */
package com.priralio.android.models

import androidx.annotation.Keep

import com.priralio.android.models.response.UserResponse

import java.io.Serializable

/**
 * The base-class uid and idToken fields are transient, so Java serialization skips them; each
 * subclass overrides both properties and stores its own copies.
 */
sealed class User(@Transient open val uid: String, @Transient open val idToken: String) : Serializable {

    @Keep
    data class AnonymousUser(override val uid: String, override val idToken: String) : User(uid, idToken) {

        override fun toString(): String {
            return "AnonymousUser(uid='$uid', idToken='$idToken')"
        }
    }

    @Keep
    data class EurekaUser(override val uid: String,
                          override val idToken: String,
                          val userId: String,
                          val email: String,
                          val authToken: String,
                          val completedSurveys: Int,
                          val cashout: Earnings,
                          val earnings: Earnings,
                          val gender: Gender,
                          val shouldAskForLocation: Boolean,
                          val shouldAskForReview: Boolean,
                          val source: UserResponse) : User(uid, idToken) {

        /**
         * Replaces the generated data-class text and leaves out completedSurveys and both
         * shouldAsk flags.
         */
        override fun toString(): String {
            return "EurekaUser(uid='$uid', idToken='$idToken', userId='$userId', email='$email', " +
                    "authToken='$authToken', cashout=$cashout, earnings=$earnings, gender=$gender, source=$source)"
        }

        @Keep
        enum class Gender {
            MALE,
            FEMALE
        }

        @Keep
        data class Earnings(val cents: Int,
                            val displayAmount: String)
    }

    override fun toString(): String {
        return "User(uid='$uid', idToken='$idToken')"
    }
}
