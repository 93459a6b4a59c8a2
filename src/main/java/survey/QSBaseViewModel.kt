package survey

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A question pager: the page shown, the furthest page reached, and whether paging is locked. */
class QSBaseViewModel : ViewModel() {
    var isLocked = false
    val currentPage = MutableStateFlow(0)
    var targetPage = 0
}
