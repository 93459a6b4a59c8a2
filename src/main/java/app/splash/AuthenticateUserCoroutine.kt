/*
 * Signs the user in during splash: it gets an ID token, exchanges it through
 * ApiClient.authenticateUser for a custom token, signs in with that token and sends
 * LoggedInAnonymously or Authenticated on the view model's navigationChannel. A missing ID token,
 * response, token or user id each falls back to anonymous sign-in and returns early. On success it
 * launches a config fetch in the same scope and records the user id in User.DEFAULT, shared
 * consent storage, shared options and Crashlytics.
 */
package app.splash

import app.core2.ProtoEnumMap
import app.core2.StorageKey
import unnamed.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model2.User
import app.model2.fetchIdToken
import app.model2.signInAnonymously
import app.model2.signInWithCustomToken
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AuthenticateUserCoroutine(
    private val viewModel: SplashViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val idToken = fetchIdToken(true)
        println("SplashViewModel ${scope.hashCode()} authenticateUser idToken ${if (idToken == null) "null" else "<redacted>"}")

        if (idToken == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            signInAnonymously()
            // trySend never suspends; if the channel cannot accept the event, the event is
            // dropped.
            viewModel.navigationChannel.trySend(LoggedInAnonymously)
            return
        }

        val response = ApiClient.authenticateUser(idToken)
        if (response == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            signInAnonymously()
            viewModel.navigationChannel.trySend(LoggedInAnonymously)
            return
        }

        val token = response.token
        if (token == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            signInAnonymously()
            viewModel.navigationChannel.trySend(LoggedInAnonymously)
            return
        }

        // The null check on this result comes after the user swap, so a server user can replace
        // User.DEFAULT even when sign-in then falls back to anonymous.
        val userId = signInWithCustomToken(token)

        // The server user replaces the current one but keeps its local id and flag
        val user = response.user
        if (user != null) {
            val current = User.DEFAULT
            // The id and flag are read before the swap because afterwards User.DEFAULT points at
            // the server user.
            val previousUserId = current.userId
            val previousFlag = current.isAdmin
            User.DEFAULT = user
            user.userId = previousUserId
            User.DEFAULT.isAdmin = previousFlag
        }

        if (userId == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            signInAnonymously()
            viewModel.navigationChannel.trySend(LoggedInAnonymously)
            return
        }

        // Launched as a child of scope, so it runs alongside the rest of this block.
        scope.launch(block = ConfigFetchCoroutine())
        User.DEFAULT.userId = userId
        ProtoEnumMap.getSharedConsent().put(StorageKey.USER_ID, userId)
        ProtoEnumMap.getSharedOptions().identify(userId)
        FirebaseCrashlytics.getInstance().setUserId(userId)
        viewModel.navigationChannel.trySend(Authenticated)
    }
}
