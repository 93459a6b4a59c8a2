package navargs

import com.priralio.android.offerwall.models.OfferwallResponseModel

/** The home tab bar's argument. */
class HomeTabBarControllerArgs(val initialOfferwallResponseModel: OfferwallResponseModel?)
