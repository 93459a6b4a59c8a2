package viewmodels

import androidx.lifecycle.ViewModel
import com.priralio.android.home.views.BottomNavigationView
import com.priralio.android.offerwall.models.OfferwallResponseModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The home tab bar: the tab shown and the offerwall the splash loaded for it. */
class HomeTabBarViewModel(val initialOfferwallResponseModel: OfferwallResponseModel?) : ViewModel() {
    val selectedTab = MutableStateFlow(BottomNavigationView.Tab.Surveys)
    val showsBalance = true
}
