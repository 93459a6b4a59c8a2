/*
 * Signs the current user out of Firebase, signs in anonymously, resets the local user and the
 * analytics identity, asks the server to unauthenticate the old user id, and then queues
 * navigation to the splash route.
 */
package app.profile

import unnamed.ApiClient
import app.api.UnauthenticateUserPayload
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import app.model2.signInAnonymously
import app.model2.User
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignOutTask(
    private val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        // Captured before User.DEFAULT is replaced below, so the unauthenticate payload carries
        // the old id.
        val userId = User.DEFAULT.userId
        println("About to sign out $userId")
        // Firebase sign-out runs on the IO dispatcher.
        withContext(Dispatchers.IO) { FirebaseAuth.getInstance().signOut() }
        println("Signed out")
        signInAnonymously()
        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser = firebaseAuth.currentUser
        val uid = currentUser?.uid
        val firebaseAuth2 = FirebaseAuth.getInstance()
        val currentUser2 = firebaseAuth2.currentUser
        val anonymous = currentUser2?.isAnonymous
        val message = "About to sign in anonymously $uid $anonymous"
        println(message)
        User.DEFAULT = User()
        val sharedOptions = ProtoEnumMap.getSharedOptions()
        val mixpanelAPI = sharedOptions.mixpanelApi
        // The Mixpanel reset clears the stored identity before identify is called with the shared
        // distinct id.
        mixpanelAPI.reset()
        val distinctId = sharedOptions.distinctId
        sharedOptions.identify(distinctId)
        val sharedConsent = ProtoEnumMap.getSharedConsent()
        val magicEmail = StorageKey.MAGIC_LINK_EMAIL
        sharedConsent.preferences.edit().remove("USER_ID").apply()
        val payload = UnauthenticateUserPayload(userId)
        val unauthenticateUserResult = ApiClient.unauthenticateUser(payload)
        viewModel.authState.value = unauthenticateUserResult
        // trySend on the conflated channel does not suspend and replaces any undelivered
        // navigation event.
        viewModel.navigationChannel.trySend(SplashDestination)
    }
}
