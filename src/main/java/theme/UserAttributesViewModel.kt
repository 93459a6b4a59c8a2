package theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.GetAttributesResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiClient

class UserAttributesViewModel : ViewModel() {
    /**
     * Starts as null, so observers must handle a null value before the first load result.
     */
    val state = MutableStateFlow<GetAttributesResponse?>(null)

    init {
        println("UserAttributesViewModel init")
        // Loading (getAttributes) is launched from the constructor, not on first observation.
        viewModelScope.launch { state.value = ApiClient.getAttributes() }
    }
}
