package history

import androidx.lifecycle.ViewModel
import com.priralio.android.history.models.HistoryCashout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import l1.ApiRequest
import l1.ApiResult
import l1.jsonObjects
import org.json.JSONObject

/** The user's past cashouts. */
class HistoryViewModel : ViewModel() {
    val cashouts = MutableStateFlow<List<HistoryCashout>>(emptyList())
    val errors = MutableSharedFlow<String>(replay = 1)

    suspend fun load() {
        when (val result = ApiResult.request(HistoryRequest)) {
            is ApiResult.Success -> cashouts.value = result.value
            is ApiResult.Failure -> errors.emit(result.error.humanReadableMessage)
        }
    }
}

object HistoryRequest : ApiRequest<List<HistoryCashout>>("android-functions-getCashoutHistory") {
    override val data get() = emptyMap<String, Any?>()
    override fun parse(result: Any?) = JSONObject(result as Map<*, *>).getJSONArray("cashouts").jsonObjects().map { HistoryCashout.create(it) }
}
