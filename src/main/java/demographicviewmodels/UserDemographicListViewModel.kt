package demographicviewmodels

import androidx.lifecycle.ViewModel
import com.priralio.android.userDemographics.models.UserAttribute
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import l1.ApiRequest
import l1.ApiResult
import l1.jsonObjects
import org.json.JSONObject

/** The user's demographic attributes and his answers to them. */
class UserDemographicListViewModel : ViewModel() {
    val attributes = MutableStateFlow<List<UserAttribute>>(emptyList())
    val errors = MutableSharedFlow<String>(replay = 1)

    suspend fun load() {
        when (val result = ApiResult.request(UserAttributesRequest)) {
            is ApiResult.Success -> attributes.value = result.value
            is ApiResult.Failure -> errors.emit(result.error.humanReadableMessage)
        }
    }
}

object UserAttributesRequest : ApiRequest<List<UserAttribute>>("android-functions-listUserAttributes") {
    override val data get() = emptyMap<String, Any?>()
    override fun parse(result: Any?) = JSONObject(result as Map<*, *>).getJSONArray("attributes").jsonObjects().map { UserAttribute.create(it) }
}
