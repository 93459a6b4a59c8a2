/*
 * Defines the cashout screen's contract: a presenter takes user events from the screen and reports
 * back through a view, while data arrives through ResultListener callbacks rather than return
 * values. Two data layers are declared: an API that yields server response models, and a data
 * source that yields presentation models and a CashoutResult. Failures meant for the view are
 * expressed as the sealed Error hierarchy, which is passed to showError.
 */
package com.priralio.android.screens.cashout

import androidx.annotation.Keep

import com.priralio.android.models.response.CashoutOptionsResponse
import com.priralio.android.models.response.CashoutResponse
import com.priralio.android.screens.cashout.models.CashoutOptionPresentation
import com.priralio.android.screens.cashout.models.CashoutPresentation
import com.priralio.android.screens.cashout.models.UserMetadata

import com.priralio.android.core.ResultListener
import core.common.lib.feature.cashout.model.CashoutResult

interface CashoutContract {
	interface CashoutView {
		fun showLoading()
		fun hideLoading()

		fun showEmailDialog()
		fun hideEmailDialog()

		fun showCashoutSuccess(item: CashoutOptionPresentation, presentation: CashoutPresentation)
		fun showOptionSelected(item: CashoutOptionPresentation)
		fun showEmailUpdated(newEmail: String)

		/**
		 * The chosen option travels with the email here, the same pair that requestCashout takes.
		 */
		fun showEmailConfirmation(email: String, option: CashoutOptionPresentation)

		fun showPresentation(presentation: CashoutPresentation)
		fun showMessage(text: String)
		/**
		 * Inside CashoutContract, Error resolves to the nested sealed class below, not
		 * kotlin.Error.
		 */
		fun showError(error: Error)
	}

	interface CashoutPresenter {
		fun attachView(view: CashoutView)
		fun onStart()

		fun onOptionSelected(item: CashoutOptionPresentation)
		fun onCashoutClicked()
		fun onEmailConfirmed(email: String, confirmedEmail: String)
		fun onCashoutResult(justCashedOut: Boolean)
		fun onEmailSubmitted(email: String, option: CashoutOptionPresentation)
		fun onPopularOptionShown(item: CashoutOptionPresentation, isPopular: Boolean)
	}

	interface EmailChangeView {
		fun onEmailChanged(newEmail: String)
		fun onEmailEditCancelled()
	}

	interface CashoutApi {
		fun fetchCashoutOptions(listener: ResultListener<CashoutOptionsResponse>)
		fun fetchUserMetadata(listener: ResultListener<UserMetadata>)
		fun requestCashout(
			email: String,
			option: CashoutOptionPresentation,
			listener: ResultListener<CashoutResponse>)
	}

	interface CashoutDataSource {
		fun fetchPresentation(listener: ResultListener<CashoutPresentation>)
		fun requestCashout(
			email: String,
			option: CashoutOptionPresentation,
			listener: ResultListener<CashoutResult>)
	}

	sealed class Error {
		@Keep data class FailedCashoutByEmail(val email: String): Error()
		@Keep data class EmailsDoNotMatch(val email: String): Error()
		@Keep data class EmailInvalid(val email: String): Error()
		@Keep data class FailedCashoutGeneral(val text: String): Error()

		object UnspecifiedError : Error()
		object EmptyError : Error()
	}
}
