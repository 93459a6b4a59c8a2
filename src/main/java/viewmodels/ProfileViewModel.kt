package viewmodels

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import com.priralio.android.profile.models.UserNotificationFrequency
import com.priralio.android.profile.models.UserNotificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import l1.ApiRequest
import l1.ApiResult
import l1.Wallet

/** The profile tab: the user's record, and his notification and location settings on their way to the server. */
class ProfileViewModel : ViewModel() {
    private val notificationSetting = MutableStateFlow<Pair<UserNotificationFrequency, UserNotificationType>?>(null)
    private val location = MutableStateFlow<Location?>(null)

    suspend fun loadProfile(context: Context) = ApiResult.request(Wallet.Request)

    fun updateNotificationFrequency(frequency: UserNotificationFrequency, type: UserNotificationType) {
        notificationSetting.value = frequency to type
    }

    fun updateLocation(location: Location?) {
        this.location.value = location
    }

    /** Each new notification setting is sent to the server. */
    suspend fun observeNotifications() = notificationSetting.filterNotNull().collect { (frequency, type) ->
        ApiResult.request(NotificationFrequencyRequest(frequency, type))
    }

    /** Each new location of the user is sent to the server. */
    suspend fun observeProfile() = location.filterNotNull().collect { ApiResult.request(UpdateLocationRequest(it)) }
}

class NotificationFrequencyRequest(private val frequency: UserNotificationFrequency, private val type: UserNotificationType) :
    ApiRequest<Unit>("android-functions-setNotificationFrequency") {
    override val data get() = mapOf("frequency" to frequency.name, "type" to type.name)
    override fun parse(result: Any?) = Unit
}
