package viewmodels

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.priralio.android.offerwall.models.OfferwallRequest
import com.priralio.android.offerwall.models.OfferwallResponseModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import l1.ApiError
import l1.ApiRequest
import l1.ApiResult

/** The signed-in user's offerwall, as last loaded. */
class OfferwallViewModel(initialOfferWallResponse: OfferwallResponseModel?) : ViewModel() {
    val offerwallResponse = MutableStateFlow(initialOfferWallResponse)

    /** The user is asked for his location once. */
    var locationAsked = false

    /** Loads the offerwall again; answers what went wrong, if anything. */
    suspend fun reload(): ApiError? = when (val result = ApiResult.request(OfferwallRequest)) {
        is ApiResult.Success -> {
            offerwallResponse.value = result.value
            null
        }
        is ApiResult.Failure -> result.error
    }

    /** Tells the server where the user is, so that surveys near him are offered. */
    fun updateLocation(location: Location?) {
        location ?: return
        viewModelScope.launch {
            ApiResult.request(UpdateLocationRequest(location))
            reload()
        }
    }
}

class OfferwallViewModelFactory(private val initialOfferWallResponse: OfferwallResponseModel?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = OfferwallViewModel(initialOfferWallResponse) as T
}

class UpdateLocationRequest(private val location: Location) : ApiRequest<Unit>("android-functions-setUserLocation") {
    override val data get() = mapOf("latitude" to location.latitude, "longitude" to location.longitude)
    override fun parse(result: Any?) = Unit
}
