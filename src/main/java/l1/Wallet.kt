package l1

import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The signed-in user of the nav-controller screens, as the server last described him. */
object Wallet {
    var userId = ""
    var email = ""
    var cashoutEmail = ""
    val balance = MutableStateFlow(0)
    var balanceCents: Int
        get() = balance.value
        set(value) { balance.value = value }
    var cashoutThresholdCents = 500

    fun update(json: JSONObject) {
        userId = json.getString("userId")
        email = json.optString("email")
        cashoutEmail = json.optString("cashoutEmail")
        balanceCents = json.getInt("balanceCents")
        cashoutThresholdCents = json.getInt("cashoutThresholdCents")
    }

    /** The user's record from the server, which also sets this wallet. */
    object Request : ApiRequest<Unit>("android-functions-getUser") {
        override val data get() = emptyMap<String, Any?>()
        override fun parse(result: Any?) = update(JSONObject(result as Map<*, *>))
    }
}
