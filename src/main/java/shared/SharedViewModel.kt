package shared

import androidx.lifecycle.ViewModel

/** The attribute-editing screen's own view model; it holds nothing yet. */
class SharedViewModel : ViewModel()
