package magiclink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import l1.ApiRequest
import l1.ApiResult

/** Sends a log-in link to the e-mail the user typed. */
class SendMagicLinkViewModel : ViewModel() {
    @JvmField var email = ""
    @JvmField var linkSent = false
    val sent = MutableStateFlow(false)
    val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun send() {
        viewModelScope.launch {
            when (val result = ApiResult.request(SendLinkRequest(email))) {
                is ApiResult.Success -> {
                    linkSent = true
                    sent.value = true
                }
                is ApiResult.Failure -> errors.emit(result.error.humanReadableMessage)
            }
        }
    }
}

class SendLinkRequest(private val email: String) : ApiRequest<Unit>("android-functions-sendSignInLink") {
    override val data get() = mapOf("email" to email)
    override fun parse(result: Any?) = Unit
}
