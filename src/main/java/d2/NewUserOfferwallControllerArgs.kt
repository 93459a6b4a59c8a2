package d2

import com.priralio.android.offerwall.models.OfferwallResponseModel

/** The new-user offerwall's argument. */
class NewUserOfferwallControllerArgs(val initialResponse: OfferwallResponseModel)
