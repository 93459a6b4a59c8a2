// The callable functions of the Compose screens' referrals, cashouts and history (`android-functions-<name>`), in
// the app's server replacement: referral codes, the cashout options, cashouts (checked against the balance on
// Backend.User), transactions and session pings are kept here, and every answer is computed from them.
package backend

import java.util.Locale

object MoneyFunctions {
    /** One cashout option: its type, name and the amount (in cents) the balance must reach for it. */
    class Option(val type: String, val name: String, val amount: Int, val popular: Boolean)

    class Cashout(val uid: String, val name: String, val amountCents: Int, val email: String, val createdTimestamp: Int) {
        var clientState = "Created"
    }

    class Transaction(val uid: String, val type: String, val amountCents: Int, val createdTimestamp: Int, val currentEarningsCents: Int)

    /** What each side of a referral earns, in cents. */
    var referralBonusCents = 100
    val options = mutableListOf<Option>()
    /** The PayPal verification link sent with the options while PayPal still needs verifying, or null. */
    var paypalURL: String? = null
    /** Each user's own referral code, by uid. */
    val referralCodes = mutableMapOf<String, String>()
    /** Who referred whom: the uid that applied a code, with the uid of the code's owner. */
    val referredBy = mutableMapOf<String, String>()
    val cashouts = mutableListOf<Cashout>()
    val transactions = mutableListOf<Transaction>()
    /** The device and push token of each user's last session ping, by uid. */
    val sessions = mutableMapOf<String, Map<String, Any?>>()

    private fun signedIn(user: Backend.User?) = user ?: throw Backend.CallError("unauthenticated", "Not signed in")

    private fun now() = (System.currentTimeMillis() / 1000).toInt()

    private fun smsVerified(user: Backend.User) = AppFunctions.profiles[user.uid]?.smsVerified == true

    private fun codeOf(user: Backend.User) = referralCodes.getOrPut(user.uid) {
        generateSequence { (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("") }
            .first { it !in referralCodes.values }
    }

    private fun credit(user: Backend.User, type: String, cents: Int) {
        user.balanceCents += cents
        transactions += Transaction(user.uid, type, cents, now(), user.balanceCents)
    }

    private fun optionJson(option: Option) = mapOf(
        "type" to option.type, "name" to option.name, "amount" to option.amount, "imageUrl" to "",
        "recentCashoutCount" to cashouts.count { it.name == option.name && it.createdTimestamp > now() - 7 * 24 * 3600 },
    )

    private fun cashoutJson(cashout: Cashout) = mapOf(
        "name" to cashout.name, "amountCents" to cashout.amountCents,
        "createdTimestamp" to cashout.createdTimestamp, "clientState" to cashout.clientState,
    )

    fun register() {
        referralBonusCents = 100; paypalURL = null
        options.clear(); referralCodes.clear(); referredBy.clear(); cashouts.clear(); transactions.clear(); sessions.clear()
        options += Option("PayPal", "PayPal", 500, true)
        options += Option("GiftCard", "Amazon", 500, true)
        options += Option("GiftCard", "Target", 1000, false)

        Backend.function("android-functions-getReferral") { user, _ ->
            val account = signedIn(user)
            val friends = referredBy.count { it.value == account.uid }
            mapOf(
                "helpURL" to "",
                "imageURL" to "",
                "referralCode" to codeOf(account),
                "referralCount" to friends,
                "referralEarningsCents" to friends * referralBonusCents,
                "referralEmail" to referredBy[account.uid]?.let { Backend.users[it]?.email },
                "referralSteps" to listOf(
                    "Share your code with a friend.",
                    "Your friend enters it in Invite.",
                    "You both get " + cents(referralBonusCents) + ".",
                ),
                "smsVerified" to smsVerified(account),
                "userEarningsCents" to account.balanceCents,
            )
        }

        Backend.function("android-functions-generateCode") { user, _ ->
            val account = signedIn(user)
            if (!smsVerified(account)) throw Backend.CallError("failed-precondition", "Verify your phone number first")
            mapOf("referralLink" to "eureka-invite:" + codeOf(account))
        }

        Backend.function("android-functions-applyCode") { user, data ->
            val account = signedIn(user)
            val code = (data["code"] as? String).orEmpty().trim().uppercase(Locale.US)
            val owner = referralCodes.entries.firstOrNull { it.value == code }?.key?.let { Backend.users[it] }
            when {
                account.uid in referredBy -> mapOf("success" to false, "responseText" to "You have already applied a referral code.")
                owner == null -> mapOf("success" to false, "responseText" to "That referral code is not valid.")
                owner.uid == account.uid -> mapOf("success" to false, "responseText" to "You can't apply your own referral code.")
                else -> {
                    referredBy[account.uid] = owner.uid
                    credit(account, "Referral", referralBonusCents)
                    credit(owner, "Referral", referralBonusCents)
                    mapOf("success" to true, "responseText" to "You and your friend each got " + cents(referralBonusCents) + ".")
                }
            }
        }

        Backend.function("android-functions-updateUserSessionAndIp") { user, data ->
            sessions[signedIn(user).uid] = data
            emptyMap<String, Any?>()
        }

        Backend.function("android-functions-getCashoutOptions") { user, _ ->
            val account = signedIn(user)
            mapOf(
                "popular" to options.filter { it.popular }.map(::optionJson),
                "all" to options.map(::optionJson),
                "pendingCashouts" to cashouts.filter { it.uid == account.uid && it.clientState == "Created" }.map(::cashoutJson),
                "paypalURL" to paypalURL,
                "smsVerified" to smsVerified(account),
            )
        }

        Backend.function("android-functions-createCashout") { user, data ->
            val account = signedIn(user)
            val sent = data["cashoutOption"] as? Map<*, *>
            val option = options.firstOrNull { it.name == sent?.get("name") && it.type == sent?.get("type") }
            val email = (data["cashoutEmail"] as? String).orEmpty().trim()
            when {
                data["deviceToken"] !in AppFunctions.deviceTokens ->
                    mapOf("success" to false, "responseText" to "This device could not be verified.")
                !smsVerified(account) -> mapOf("success" to false, "responseText" to "Please verify your phone number first.")
                option == null -> mapOf("success" to false, "responseText" to "This cashout option is not available.")
                !Regex("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}").matches(email) ->
                    mapOf("success" to false, "responseText" to "Please enter a valid email address.")
                account.balanceCents < option.amount ->
                    mapOf("success" to false, "responseText" to "Your balance of " + cents(account.balanceCents) +
                        " is below the " + cents(option.amount) + " this cashout needs.")
                else -> {
                    // The whole balance is cashed out.
                    val amount = account.balanceCents
                    cashouts += Cashout(account.uid, option.name, amount, email, now())
                    account.cashoutEmail = email
                    credit(account, "Cashout", -amount)
                    mapOf("success" to true, "responseText" to "Your " + cents(amount) + " " + option.name + " cashout is on its way to " + email + ".")
                }
            }
        }

        Backend.function("android-functions-getCompleted") { user, _ ->
            val account = signedIn(user)
            mapOf(
                "cashouts" to cashouts.filter { it.uid == account.uid }.reversed().map(::cashoutJson),
                "transactions" to transactions.filter { it.uid == account.uid }.reversed().map {
                    mapOf(
                        "amountCents" to it.amountCents, "clientTransactionType" to it.type,
                        "createdTimestamp" to it.createdTimestamp, "currentEarningsCents" to it.currentEarningsCents,
                    )
                },
            )
        }
    }
}
