package theme2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.GetCompletedResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiClient

class HistoryViewModel : ViewModel() {
    /**
     * State starts as null until the history arrives.
     */
    val state = MutableStateFlow<GetCompletedResponse?>(null)

    init {
        println("HistoryViewModel init")
        // Loads the cashouts and transactions (getCompleted) in this model's scope as soon as the
        // model is constructed.
        viewModelScope.launch { state.value = ApiClient.getCompleted() }
    }
}
