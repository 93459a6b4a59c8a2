package com.priralio.android.screens.cashout.impl

import com.priralio.android.core.NetworkClient
import com.priralio.android.core.Repository
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.User
import com.priralio.android.models.request.CreateCashoutRequest
import com.priralio.android.models.response.CashoutOptionsResponse
import com.priralio.android.models.response.CashoutResponse
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.cashout.CashoutContract
import com.priralio.android.screens.cashout.CashoutContract.Error
import com.priralio.android.screens.cashout.models.CashoutOptionPresentation
import com.priralio.android.screens.cashout.models.CashoutPresentation
import com.priralio.android.screens.cashout.models.UserMetadata
import core.common.lib.feature.cashout.model.CashoutResult
import javax.inject.Inject

/**
 * Cash-out: the user's balance and the options, then an option, the e-mail to send it to (typed
 * twice), and the request; the server checks the balance.
 */
class CashoutPresenter @Inject constructor(
    private val dataSource: CashoutContract.CashoutDataSource,
    private val serverVariables: Repository<ServerVariablesPresentation>
) : CashoutContract.CashoutPresenter {
    private var view: CashoutContract.CashoutView? = null
    private var presentation: CashoutPresentation? = null
    private var selected: CashoutOptionPresentation? = null

    override fun attachView(view: CashoutContract.CashoutView) {
        this.view = view
    }

    override fun onStart() {
        view?.showLoading()
        dataSource.fetchPresentation(ResultCallback({
            presentation = it
            view?.hideLoading()
            view?.showPresentation(it)
        }) {
            view?.hideLoading()
            view?.showError(Error.UnspecifiedError)
        })
    }

    override fun onOptionSelected(item: CashoutOptionPresentation) {
        selected = item
        view?.showOptionSelected(item)
    }

    override fun onCashoutClicked() {
        if (selected == null) view?.showError(Error.EmptyError) else view?.showEmailDialog()
    }

    override fun onEmailSubmitted(email: String, option: CashoutOptionPresentation) = serverVariables.load { variables ->
        if (variables == null || !Regex(variables.emailRegex).matches(email)) {
            view?.showError(Error.EmailInvalid(email))
        } else {
            view?.hideEmailDialog()
            view?.showEmailConfirmation(email, option)
        }
    }

    override fun onEmailConfirmed(email: String, confirmedEmail: String) {
        val option = selected ?: return
        if (!email.equals(confirmedEmail.trim(), ignoreCase = true)) {
            view?.showError(Error.EmailsDoNotMatch(confirmedEmail))
            return
        }
        view?.showLoading()
        dataSource.requestCashout(email, option, ResultCallback({ result ->
            view?.hideLoading()
            if (result.success) presentation?.let { view?.showCashoutSuccess(option, it) }
            else view?.showError(Error.FailedCashoutGeneral(result.message))
        }) {
            view?.hideLoading()
            view?.showError(Error.FailedCashoutByEmail(email))
        })
    }

    /**
     * After a cash-out the balance and options are loaded anew.
     */
    override fun onCashoutResult(justCashedOut: Boolean) {
        if (justCashedOut) onStart()
    }

    override fun onPopularOptionShown(item: CashoutOptionPresentation, isPopular: Boolean) = Unit
}

/**
 * The cash-out calls as the server answers them.
 */
class CashoutApi @Inject constructor(
    private val network: NetworkClient,
    private val userMetadata: UserMetadataFactory
) : CashoutContract.CashoutApi {
    override fun fetchCashoutOptions(listener: ResultListener<CashoutOptionsResponse>) =
        network.call("fetchCashoutOptions", null, CashoutOptionsResponse::class.java, listener)

    override fun fetchUserMetadata(listener: ResultListener<UserMetadata>) = userMetadata.execute(listener)

    override fun requestCashout(email: String, option: CashoutOptionPresentation, listener: ResultListener<CashoutResponse>) =
        network.call("createCashout", CreateCashoutRequest(email, option), CashoutResponse::class.java, listener)
}

/**
 * The options together with the user's balance and e-mail; a cash-out changes the balance, so the
 * user is loaded anew after it.
 */
class CashoutDataSource @Inject constructor(
    private val api: CashoutContract.CashoutApi,
    private val users: Repository<User>
) : CashoutContract.CashoutDataSource {
    override fun fetchPresentation(listener: ResultListener<CashoutPresentation>) =
        api.fetchCashoutOptions(ResultCallback({ options ->
            api.fetchUserMetadata(ResultCallback({ user ->
                listener.onSuccess(CashoutPresentation(user.balance, user.emailAddress, options.cashoutRemainingCents ?: 0,
                    options.cashoutRemainingString.orEmpty(), options.all.orEmpty().map { it.toPresentation() }.toMutableList(),
                    options.popular.orEmpty().map { it.toPresentation() }.toMutableList()))
            }, listener::onFailure))
        }, listener::onFailure))

    override fun requestCashout(email: String, option: CashoutOptionPresentation, listener: ResultListener<CashoutResult>) =
        api.requestCashout(email, option, ResultCallback({ response ->
            users.clear()
            listener.onSuccess(CashoutResult(response.success == true, response.responseText.orEmpty()))
        }, listener::onFailure))

    private fun CashoutOptionsResponse.CashoutOption.toPresentation() = CashoutOptionPresentation(campaignId.orEmpty(),
        cashoutThresholdCents ?: 0, cashoutThresholdString.orEmpty(), id.orEmpty(), imageURL.orEmpty(), name.orEmpty(), this)
}
