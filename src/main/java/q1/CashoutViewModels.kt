package q1

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import com.priralio.android.cashout.models.CashoutOption
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import l1.ApiError
import l1.ApiRequest
import l1.ApiResult
import l1.Wallet
import l1.jsonObjects
import navigation.Navigator
import org.json.JSONObject
import p1.BalanceState

/** The cashout tab: the user's balance and the rewards he can cash out for. */
class CashoutViewModel : ViewModel() {
    @JvmField val balance = MutableStateFlow<BalanceState?>(null)
    val options = MutableStateFlow<List<CashoutOption>>(emptyList())

    /** Loads the user's balance and follows it; a failure is shown by [helper]. */
    suspend fun observeUpdates(lifecycleOwner: LifecycleOwner, helper: Navigator?) {
        (ApiResult.request(Wallet.Request) as? ApiResult.Failure)?.let { helper?.showError(it.error.humanReadableMessage) }
        Wallet.balance.collect { balance.value = BalanceState(it) }
    }

    suspend fun loadOptions(helper: Navigator) {
        when (val result = ApiResult.request(CashoutOptionsRequest)) {
            is ApiResult.Success -> options.value = result.value
            is ApiResult.Failure -> helper.showError(result.error.humanReadableMessage)
        }
    }

    fun clear() {
        balance.value = null
        options.value = emptyList()
    }
}

object CashoutOptionsRequest : ApiRequest<List<CashoutOption>>("android-functions-listCashoutOptions") {
    override val data get() = emptyMap<String, Any?>()
    override fun parse(result: Any?) = JSONObject(result as Map<*, *>).getJSONArray("options").jsonObjects().map { CashoutOption.create(it) }
}

/** Cashing the balance out for [option], to the user's cashout e-mail. */
class CashoutFlowViewModel(val option: CashoutOption) : ViewModel() {
    val email get() = Wallet.cashoutEmail
    private val events = MutableSharedFlow<ApiError?>(replay = 1)

    suspend fun cashout() {
        when (val result = ApiResult.request(CashoutRequest(option, email))) {
            is ApiResult.Success -> {
                Wallet.balanceCents = result.value
                events.emit(null)
            }
            is ApiResult.Failure -> events.emit(result.error)
        }
    }

    /** A refused cashout is explained and closes the screen. */
    suspend fun observeEvents(owner: Fragment) {
        events.collect { error ->
            if (error != null) {
                Navigator(owner.requireContext(), owner).showError(error.humanReadableMessage)
                owner.findNavController().popBackStack()
            }
        }
    }
}

class CashoutFlowViewModelFactory(private val option: CashoutOption) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = CashoutFlowViewModel(option) as T
}

/** Cashes out the balance; the server answers the balance left. */
class CashoutRequest(private val option: CashoutOption, private val email: String) : ApiRequest<Int>("android-functions-cashout") {
    override val data get() = mapOf("cashoutOptionId" to option.id, "email" to email)
    override fun parse(result: Any?) = ((result as Map<*, *>)["balanceCents"] as Number).toInt()
}

/** An option the user cannot cash out for yet, and his balance. */
class CashoutNotEnoughBalanceViewModel(val option: CashoutOption, val balance: Int) : ViewModel()

class CashoutNotEnoughBalanceViewModelFactory(private val option: CashoutOption, private val balance: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = CashoutNotEnoughBalanceViewModel(option, balance) as T
}
