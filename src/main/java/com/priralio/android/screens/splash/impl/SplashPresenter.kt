package com.priralio.android.screens.splash.impl

import app.shared.common.data.BuildConfigProvider
import com.google.firebase.auth.FirebaseAuth
import l1.ApiResult
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.core.SessionRepository
import com.priralio.android.core.di.storage.qualifier.StringStorage
import com.priralio.android.models.User
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.splash.SplashContract
import javax.inject.Inject

/**
 * Checks that this version may still run, signs in with an e-mail link when the app was opened
 * with one, and then lets the screen go on to home.
 */
class SplashPresenter @Inject constructor(
    private val repository: SplashContract.Repository,
    @StringStorage private val authEmail: Repository<String>,
    private val auth: FirebaseAuth,
    private val buildConfig: BuildConfigProvider
) : SplashContract.Presenter {
    private var view: SplashContract.View? = null
    private var storeUrl = ""

    override fun attachView(view: SplashContract.View) {
        this.view = view
    }

    override fun handleDeepLink(link: String) {
        repository.getServerVariables(ResultCallback({ variables ->
            storeUrl = variables.linkToPlayStore
            when {
                isOutOfDate(variables.minClientAppVersion) -> view?.showError(SplashContract.Error.VERSION_OUT_OF_DATE)
                auth.isSignInWithEmailLink(link) -> signInWithLink(link)
                else -> view?.onReady()
            }
        }) { view?.showError(SplashContract.Error.NO_DATA) })
    }

    override fun onUpdateClicked() {
        view?.openUrl(storeUrl)
    }

    /**
     * The link signs in the address it was sent to, which this device kept when it asked for it.
     */
    private fun signInWithLink(link: String) = authEmail.load { email ->
        if (email == null) {
            view?.showError(SplashContract.Error.AUTH_EMAIL_NOT_FOUND)
            return@load
        }
        repository.clearSession(ResultCallback({
            repository.loginWithEmail(email, link, ResultCallback({
                authEmail.clear()
                view?.onReady()
            }) { view?.showReauthentication() })
        }) { view?.showError(SplashContract.Error.INITIALIZATION_ERROR) })
    }

    /**
     * Versions compare part by part as numbers: 24.6.14 is older than 24.10.0.
     */
    private fun isOutOfDate(minimum: String): Boolean {
        val current = buildConfig.versionName.split(".").map { it.toIntOrNull() ?: 0 }
        val required = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, required.size)) {
            val difference = current.getOrElse(i) { 0 } - required.getOrElse(i) { 0 }
            if (difference != 0) return difference < 0
        }
        return false
    }
}

/**
 * The splash screen's data: the server variables and the signed-in session.
 */
class SplashRepository @Inject constructor(
    private val serverVariables: Repository<ServerVariablesPresentation>,
    private val session: SessionRepository
) : SplashContract.Repository {
    override fun getServerVariables(listener: ResultListener<ServerVariablesPresentation>) = serverVariables.load {
        if (it != null) listener.onSuccess(it) else listener.onFailure(ApiResult.RequestError("No server variables", null))
    }

    override fun clearSession(listener: ResultListener<Unit>) = session.clearSession(listener)

    override fun loginWithEmail(email: String, emailLink: String, listener: ResultListener<User>) =
        session.loginWithEmail(email, emailLink, listener)
}
