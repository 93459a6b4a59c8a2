package viewmodels

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.offerwall.models.OfferwallRequest
import com.priralio.android.offerwall.models.OfferwallResponseModel
import com.priralio.android.splash.models.ServerVariables
import kotlinx.coroutines.tasks.await
import l1.ApiError
import l1.ApiResult
import l1.Wallet

/** Starts the app for the user who opened it with [deepLink], the magic link sent to [email]. */
class SplashViewModel(private val deepLink: String, private val email: String) : ViewModel() {
    /** Loads the server variables; then whether a user is signed in, and the offerwall to show him. */
    suspend fun start(): ApiResult<Pair<Boolean, OfferwallResponseModel>> {
        (ApiResult.request(ServerVariables.Request) as? ApiResult.Failure)?.let { return it }
        val auth = FirebaseAuth.getInstance()
        if (email != "na" && auth.isSignInWithEmailLink(deepLink)) {
            try {
                auth.signInWithEmailLink(email, deepLink).await()
            } catch (e: Exception) {
                return ApiResult.Failure(ApiError(e.message ?: "This link is not valid."))
            }
        }
        val signedIn = auth.currentUser?.isAnonymous == false
        if (signedIn) (ApiResult.request(Wallet.Request) as? ApiResult.Failure)?.let { return it }
        return when (val offerwall = ApiResult.request(OfferwallRequest)) {
            is ApiResult.Success -> ApiResult.Success(signedIn to offerwall.value)
            is ApiResult.Failure -> offerwall
        }
    }
}
