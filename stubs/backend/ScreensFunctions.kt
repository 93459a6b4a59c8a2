// Part of the server replacement (see Backend.kt): the callable functions of the Activity screens (splash,
// home, onboarding, banner viewer): the server's settings, accounts and their profiles, sign-in links, the
// home banner and the weekly giveaway, all kept here in memory. The surveys are in SurveyFunctions.kt.
package backend

import org.json.JSONObject
import java.util.Locale
import java.util.UUID

object ScreensState {
    /** What the server knows of an account beyond Backend.User. */
    class Profile {
        var birthday = ""
        var gender = ""
        var zipCode = ""
        var createdDate = ""
        var clientVersion = ""
        var completedSurveys = 0
        var locationPermissionState = NOT_ASKED
        var appStorePermissionState = NOT_ASKED
        var deviceLocation: Map<*, *>? = null
        var ip: String? = null
        var ipCountry: String? = null
    }

    class Winner(val name: String, val city: String, val biography: String, val amountCents: Int, val date: String, val profileUrl: String)

    /** A giveaway running until [endsAt] (seconds); each user's entries give them a chance to win. */
    class Giveaway(val amountCents: Int, val description: String, val disclaimer: String, var endsAt: Long) {
        val entries = mutableMapOf<String, Int>()
        var winner: Winner? = null
    }

    const val NOT_ASKED = "notasked"

    val profiles = mutableMapOf<String, Profile>()
    val variables = mutableMapOf<String, Any?>()
    var banner: Map<String, Any?>? = null
    var giveaway: Giveaway? = null
    var lastWinner: Winner? = null

    fun profile(uid: String) = profiles.getOrPut(uid) { Profile() }

    fun reset() {
        profiles.clear()
        banner = null
        giveaway = null
        lastWinner = null
        variables.clear()
        variables += mapOf(
            "minClientAppVersion" to "24.0.0", "latestClientAppVersion" to "24.6.14", "versionCodeInReview" to 0,
            "linkToPlayStore" to "market://details?id=com.priralio.android", "linkToAppStore" to "",
            "privacyPolicyURL" to "eureka://privacy", "termsOfServiceURL" to "eureka://terms", "helpURL" to "eureka://help",
            "emailHelp" to "help@eureka.invalid", "emailRegex" to ".+@.+\\..+", "minimumCashoutBalance" to 500,
            "permissionTrigger1AfterQuickSurveys" to 1, "permissionTrigger2AfterQuickSurveys" to 2,
            "permissionTrigger3AfterQuickSurveys" to 3, "dailyPollsRefreshRate" to 24, "fraudScoreThreshold" to 80,
            "lucidMaxLoadDuration" to 30, "lucidStabilizeDuration" to 5, "reloadSurveyOfferwallSeconds" to 300,
            "profilerSurveyFirestoreId" to ""
        )
    }
}

internal fun cents(amount: Int) = String.format(Locale.US, "$%.2f", amount / 100.0)

internal fun signedIn(user: Backend.User?) = user ?: throw Backend.CallError("unauthenticated", "Sign in first")

/** The account as the screens read it (their UserResponse). */
private fun userJson(user: Backend.User): Map<String, Any?> {
    val profile = ScreensState.profile(user.uid)
    return mapOf(
        "uuid" to user.uid, "userId" to user.uid, "email" to user.email, "isAdmin" to user.isAdmin,
        "currentEarningsCents" to user.balanceCents, "cashoutThresholdCents" to user.cashoutThresholdCents,
        "cashoutThresholdString" to cents(user.cashoutThresholdCents),
        "lucidSurveyCompletes" to 0, "quickSurveyCompletedCount" to profile.completedSurveys,
        "locationPermissionState" to profile.locationPermissionState,
        "appStorePermissionState" to profile.appStorePermissionState,
        "androidPlatform" to mapOf("locationPermissionState" to profile.locationPermissionState,
            "appStorePermissionState" to profile.appStorePermissionState, "clientState" to "active"),
        "deviceLocationCountry" to profile.deviceLocation?.get("country"),
        "ip" to profile.ip, "ipCountry" to profile.ipCountry,
        "clientVersion" to profile.clientVersion, "creationDate" to profile.createdDate, "notificationToken" to ""
    )
}

/** Draws the winner of an ended giveaway, one chance per entry. */
private fun draw(giveaway: ScreensState.Giveaway) {
    val tickets = giveaway.entries.flatMap { (uid, count) -> List(count) { uid } }
    if (giveaway.winner != null || tickets.isEmpty()) return
    val uid = tickets.random()
    val profile = ScreensState.profile(uid)
    giveaway.winner = ScreensState.Winner(Backend.users[uid]?.email?.substringBefore('@').orEmpty(),
        (profile.deviceLocation?.get("city") as? String).orEmpty(), "", giveaway.amountCents,
        java.text.SimpleDateFormat("MMMM d, yyyy", Locale.US).format(java.util.Date(giveaway.endsAt * 1000)), "")
}

private fun winnerJson(winner: ScreensState.Winner?) = winner?.let {
    mapOf("name" to it.name, "locationCity" to it.city, "biography" to it.biography, "giveawayAmountCents" to it.amountCents,
        "giveawayAmountString" to cents(it.amountCents), "humanReadableDate" to it.date, "profileUrl" to it.profileUrl)
}

fun registerScreensFunctions() {
    ScreensState.reset()

    Backend.function("fetchServerVariables") { _, _ -> ScreensState.variables.toMap() }

    Backend.function("createUser") { _, data ->
        val email = data["email"] as? String ?: ""
        val password = data["password"] as? String ?: ""
        val required = listOf("birthday", "gender", "zipCode").filter { (data[it] as? String).isNullOrBlank() }
        when {
            !Regex(ScreensState.variables["emailRegex"] as String).matches(email) ->
                throw Backend.CallError("invalid-argument", "The e-mail address is not valid")
            password.length < 6 -> throw Backend.CallError("invalid-argument", "The password needs at least 6 characters")
            required.isNotEmpty() -> throw Backend.CallError("invalid-argument", "Missing: ${required.joinToString()}")
            Backend.userByEmail(email) != null -> throw Backend.CallError("already-exists", "An account already uses this e-mail")
        }
        val user = Backend.newUser(email, password)
        ScreensState.profile(user.uid).apply {
            birthday = data["birthday"] as String
            gender = data["gender"] as String
            zipCode = data["zipCode"] as String
            createdDate = data["createdHumanReadableDate"] as? String ?: ""
            clientVersion = data["clientVersion"] as? String ?: ""
        }
        mapOf("error" to null, "token" to Backend.issueToken(user.uid), "user" to userJson(user))
    }

    Backend.function("authenticateUser") { user, data ->
        val account = signedIn(user)
        if (data["idToken"] != account.uid) throw Backend.CallError("unauthenticated", "The ID token is not this user's")
        mapOf("user" to userJson(account), "token" to Backend.issueToken(account.uid))
    }

    Backend.function("sendMagicLink") { _, data ->
        val email = data["email"] as? String ?: ""
        if (Backend.userByEmail(email) == null) throw Backend.CallError("not-found", "There is no account for $email")
        Backend.emailLinks["eureka://signin?code=${UUID.randomUUID()}"] = email
        null
    }

    Backend.function("updateUserPermissions") { user, data ->
        val profile = ScreensState.profile(signedIn(user).uid)
        val state = data["permissionState"] as String
        when (data["permissionType"]) {
            "Location" -> profile.locationPermissionState = state
            "Store Rating" -> profile.appStorePermissionState = state
            else -> throw Backend.CallError("invalid-argument", "Unknown permission ${data["permissionType"]}")
        }
        null
    }

    Backend.function("updateUserDeviceLocation") { user, data ->
        ScreensState.profile(signedIn(user).uid).deviceLocation = data["geoData"] as? Map<*, *>
        null
    }

    Backend.function("updateUserIP") { user, data ->
        val lookup = JSONObject(data["ipData"] as String)
        ScreensState.profile(signedIn(user).uid).apply {
            ip = lookup.optString("ip")
            ipCountry = lookup.optString("country_code")
        }
        null
    }

    Backend.function("getGiveaway") { user, _ ->
        val account = signedIn(user)
        val giveaway = ScreensState.giveaway ?: throw Backend.CallError("not-found", "No giveaway is running")
        val remaining = maxOf(0L, giveaway.endsAt - System.currentTimeMillis() / 1000)
        if (remaining == 0L) draw(giveaway)
        val state = when {
            remaining > 0 -> "Active"
            giveaway.winner == null -> "WinnerPending"
            else -> "WinnerSelected"
        }
        val tickets = giveaway.entries[account.uid] ?: 0
        mapOf(
            "disclaimer" to giveaway.disclaimer, "giveawayDescription" to giveaway.description,
            "giveawayAmountCents" to giveaway.amountCents, "giveawayAmountString" to cents(giveaway.amountCents),
            "secondsRemaining" to remaining, "giveawayState" to state, "giveawayStatus" to state,
            "userTicketCount" to tickets, "userTicketString" to "You have $tickets ${if (tickets == 1) "entry" else "entries"}",
            "winner" to winnerJson(if (state == "WinnerSelected") giveaway.winner else ScreensState.lastWinner)
        )
    }
}
