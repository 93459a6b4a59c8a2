package app.splash

import app.core2.ProtoEnumMap
import app.core2.StorageKey
import unnamed.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AnonymousSignIn
import model.IdTokenRequest
import model.TokenSignIn
import app.model2.User
import session.SessionLoader

class AuthenticateUserCoroutine(
    private val viewModel: SplashViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val idToken = withContext(Dispatchers.IO, IdTokenRequest(true))
        // Only whether a token exists is logged, never its value.
        println("SplashViewModel ${scope.hashCode()} authenticateUser idToken ${if (idToken == null) "null" else "<redacted>"}")

        // Every failure path signs in anonymously before it emits LoggedInAnonymously, then
        // returns without touching the stored user id.
        if (idToken == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            withContext(Dispatchers.IO, AnonymousSignIn())
            viewModel.navigationTarget.n(LoggedInAnonymously)
            return
        }

        val response = ApiClient.authenticate(idToken)
        if (response == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            withContext(Dispatchers.IO, AnonymousSignIn())
            viewModel.navigationTarget.n(LoggedInAnonymously)
            return
        }

        val token = response.token
        if (token == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            withContext(Dispatchers.IO, AnonymousSignIn())
            viewModel.navigationTarget.n(LoggedInAnonymously)
            return
        }

        val userId = withContext(Dispatchers.IO, TokenSignIn(token))

        // The server user replaces the current one but keeps its local id and flag
        val user = response.user
        // This runs before the userId check, so the server user stays installed even if the later
        // check falls back to anonymous sign-in.
        if (user != null) {
            val current = User.current
            // The id and flag are read before the swap because afterwards User.current points at
            // the server user.
            val previousUserId = current.userId
            val previousFlag = current.localFlag
            User.current = user
            user.userId = previousUserId
            User.current.localFlag = previousFlag
        }

        if (userId == null) {
            println("SplashViewModel ${scope.hashCode()} authenticateUser error, logging in anonymously")
            withContext(Dispatchers.IO, AnonymousSignIn())
            viewModel.navigationTarget.n(LoggedInAnonymously)
            return
        }

        // The fetch is not awaited and runs alongside the rest of this method.
        scope.launch(block = ConfigFetchCoroutine())
        // This overwrites the id restored above with the one returned by TokenSignIn.
        User.current.userId = userId
        ProtoEnumMap.userStore().set(StorageKey.USER_ID, userId)
        ProtoEnumMap.tracker().identify(userId)
        c9.b_2.U0().c(userId)
        val session = SessionLoader.load()
        viewModel.session.j(session)
        // Authenticated is emitted only after the loaded session has been passed to the view
        // model.
        viewModel.navigationTarget.n(Authenticated)
    }
}
