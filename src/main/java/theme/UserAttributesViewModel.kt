package theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.GetAttributesResponse
import app.api.SetUserAttributeByIdPayload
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

    /** Saves [responses] as the answer to the attribute [id], then loads the list again to show it. */
    fun setUserAttributeById(id: String, responses: List<String>) {
        viewModelScope.launch {
            if (ApiClient.setUserAttributeById(SetUserAttributeByIdPayload(id, responses))) state.value = ApiClient.getAttributes()
        }
    }
}
