// The callable functions of the Compose screens' sign-in, phone verification, profile and help
// (`android-functions-<name>`), in the app's server replacement: their state (server variables, device
// tokens, SMS codes, profiles and help topics) is kept here, and every answer is computed from it.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

object AppFunctions {
    /** What one user's profile keeps beyond the account. */
    class Profile(val memberSince: Date = Date()) {
        var notificationFrequency = "Medium"
        var phoneNumber: String? = null
        var smsVerified = false
        var locationEarningsCents = 0
    }

    /** Server variables that differ from the app's defaults (e.g. "downForMaintenance", "buildNumberMin"). */
    val serverVariables = mutableMapOf<String, Any?>()
    /** Device tokens (Play Integrity, App Check) this server issued. */
    val deviceTokens = mutableSetOf<String>()
    /** SMS codes sent, by uid: the number and the code. */
    val smsCodes = mutableMapOf<String, Pair<String, String>>()
    val profiles = mutableMapOf<String, Profile>()
    /** Help topics in order, each with its questions and answers. */
    val helpTopics = mutableListOf<Pair<String, List<Pair<String, String>>>>()

    fun issueDeviceToken(): String = UUID.randomUUID().toString().also { synchronized(this) { deviceTokens += it } }

    private fun profile(user: Backend.User) = profiles.getOrPut(user.uid) { Profile() }

    private fun signedIn(user: Backend.User?) = user ?: throw Backend.CallError("unauthenticated", "Not signed in")

    fun register() {
        serverVariables.clear(); deviceTokens.clear(); smsCodes.clear(); profiles.clear(); helpTopics.clear()
        // Every variable the fragment controllers' splash requires (splash/models/ServerVariables.create); the Compose
        // splash reads those it shares and takes its defaults for the rest.
        serverVariables.putAll(mapOf("askForPlayStoreReview" to true, "askForPlayStoreReviewSmokeScreen" to true,
            "emailHelp" to "support@priralio.invalid", "helpURL" to "https://priralio.invalid/help", "latestClientAppVersion" to "1.0",
            "linkToAppStore" to "", "linkToPlayStore" to "market://details?id=com.priralio.android", "minBuildVersion" to 1,
            "privacyPolicyURL" to "https://priralio.invalid/privacy", "reloadSurveyOfferwallSeconds" to 60, "surveyStabilizeDuration" to 2,
            "surveyWaitDuration" to 7, "termsOfServiceURL" to "https://priralio.invalid/terms", "versionCodeInReview" to 0))
        helpTopics += "Cashouts" to listOf(
            "When can I cash out?" to "Once your balance reaches the cashout threshold, cash out to PayPal or a gift card.",
        )
        helpTopics += "Account" to listOf(
            "How do I log in on a new phone?" to "Send yourself a magic link from the log in screen and open it on the new phone.",
        )

        Backend.function("android-functions-getServerVariables") { _, _ -> serverVariables.toMap() }

        Backend.function("android-functions-authenticateUser") { _, data ->
            val user = Backend.users[data["idToken"] as? String]?.takeUnless { it.isAnonymous }
                ?: throw Backend.CallError("unauthenticated", "Unknown ID token")
            mapOf(
                "token" to Backend.issueToken(user.uid),
                "user" to mapOf(
                    "cashoutEmail" to (user.cashoutEmail ?: user.email),
                    "cashoutThresholdCents" to user.cashoutThresholdCents,
                    "currency" to "USD",
                    "currencyConversion" to 1.0,
                    "currentEarningsCents" to user.balanceCents,
                    "email" to user.email,
                    "isAdmin" to user.isAdmin,
                    "userId" to user.uid,
                ),
            )
        }

        Backend.function("android-functions-unauthenticateUser") { _, data ->
            val uid = data["userId"] as? String
            Backend.customTokens.values.removeAll { it == uid }
            true
        }

        Backend.function("android-functions-sendMagicLink") { _, data ->
            val email = (data["email"] as? String).orEmpty().trim()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}").matches(email)) {
                mapOf("success" to false, "responseText" to "Please enter a valid email address.")
            } else {
                Backend.emailLinks["eureka-login:" + UUID.randomUUID()] = email
                mapOf("success" to true, "email" to email, "responseText" to "We sent a log in link to $email.")
            }
        }

        Backend.function("android-functions-getProfile") { user, _ ->
            val account = signedIn(user)
            val profile = profile(account)
            mapOf(
                "stats" to listOf(
                    mapOf("label" to "Current\nBalance", "value" to cents(account.balanceCents)),
                    mapOf("label" to "Location\nEarnings", "value" to cents(profile.locationEarningsCents)),
                ),
                "memberSince" to SimpleDateFormat("MMMM yyyy", Locale.US).format(profile.memberSince),
                "notificationPreferences" to mapOf("SweepstakeSurvey" to profile.notificationFrequency),
                "smsVerified" to profile.smsVerified,
                "locationEarningsCents" to profile.locationEarningsCents,
            )
        }

        Backend.function("android-functions-updateUserNotificationFrequency") { user, data ->
            profile(signedIn(user)).notificationFrequency = data["notificationFrequency"] as String
            emptyMap<String, Any?>()
        }

        Backend.function("android-functions-sendToken") { user, data ->
            val account = signedIn(user)
            val number = (data["toNumber"] as? String).orEmpty()
            when {
                data["deviceToken"] !in deviceTokens ->
                    mapOf("success" to false, "responseText" to "This device could not be verified.")
                !Regex("\\+[1-9][0-9]{7,14}").matches(number) ->
                    mapOf("success" to false, "responseText" to "$number is not a valid phone number.")
                else -> {
                    smsCodes[account.uid] = number to String.format(Locale.US, "%06d", Random.nextInt(1_000_000))
                    mapOf("success" to true, "responseText" to "We sent a code to $number.")
                }
            }
        }

        Backend.function("android-functions-verifyToken") { user, data ->
            val account = signedIn(user)
            val sent = smsCodes[account.uid]
            if (sent == null || sent.second != data["token"]) {
                mapOf("success" to false, "responseText" to "That code is not right. Please try again.")
            } else {
                smsCodes.remove(account.uid)
                profile(account).apply { phoneNumber = sent.first; smsVerified = true }
                mapOf("success" to true, "responseText" to "Your phone number ${sent.first} is verified.")
            }
        }

        Backend.function("android-functions-getHelp") { _, _ ->
            mapOf("topics" to helpTopics.map { (topic, questions) ->
                mapOf("topic" to topic, "questions" to questions.map { mapOf("question" to it.first, "answer" to it.second) })
            })
        }
    }
}
