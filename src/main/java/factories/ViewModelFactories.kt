package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.priralio.android.offerwall.models.OfferwallResponseModel
import viewmodels.HomeTabBarViewModel
import viewmodels.SplashViewModel

class SplashViewModelFactory(private val deepLink: String, private val email: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SplashViewModel(deepLink, email) as T
}

class HomeTabBarViewModelFactory(private val initialOfferwallResponseModel: OfferwallResponseModel?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = HomeTabBarViewModel(initialOfferwallResponseModel) as T
}
