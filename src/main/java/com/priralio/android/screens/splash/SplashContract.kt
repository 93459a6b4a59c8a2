/*
 * Declares the splash screen's parts: the View that the presenter drives, the Presenter's user
 * actions, and a Repository over a ServerVariablesApi. Both of these report through ResultListener
 * callbacks instead of return values.
 */
package com.priralio.android.screens.splash

import androidx.annotation.Keep

import com.priralio.android.models.User
import com.priralio.android.models.response.FetchServerVariablesResponse
import com.priralio.android.models.response.ServerVariablesPresentation

import app.common.core.base.BaseContract
import com.priralio.android.core.ResultListener

interface SplashContract {
    interface View : BaseContract.View {
        fun showError(error: Error)
        fun showReauthentication()
        fun openUrl(url: String)
        fun onReady()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onUpdateClicked()
        fun handleDeepLink(link: String)
    }

    interface Repository {
        fun getServerVariables(listener: ResultListener<ServerVariablesPresentation>)
        fun clearSession(listener: ResultListener<Unit>)
        fun loginWithEmail(email: String, emailLink: String, listener: ResultListener<User>)
    }

    /**
     * Same calls as Repository, except that server variables arrive as the raw
     * FetchServerVariablesResponse rather than a ServerVariablesPresentation.
     */
    interface ServerVariablesApi {
        fun fetchServerVariables(listener: ResultListener<FetchServerVariablesResponse>)
        fun clearSession(listener: ResultListener<Unit>)
        fun loginWithEmail(email: String, emailLink: String, listener: ResultListener<User>)
    }

    /**
     * Keeping the constant names matters because SplashActivity shows error.toString() to the user
     * in a toast.
     */
    @Keep
    enum class Error {
        AUTH_EMAIL_NOT_FOUND,
        NO_DATA,
        VERSION_OUT_OF_DATE,
        INITIALIZATION_ERROR
    }
}
