package app.cashout.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The surge shown over the feed: seconds left, or null when no surge runs. */
class ScreenContent : ViewModel() {
    val countdown = MutableStateFlow<Int?>(null)
}
