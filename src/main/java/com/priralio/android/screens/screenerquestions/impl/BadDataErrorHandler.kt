/*
 * Turns a failure callback into a function that shows BAD_DATA on the view it was built with and
 * ignores the failure's details. The presenter uses it as the error branch when it converts
 * screener questions.
 */
package com.priralio.android.screens.screenerquestions.impl

import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.Error.BAD_DATA
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.View
import com.priralio.android.core.ResultListener as Callback

internal class BadDataErrorHandler(private val view: View) : (Callback.Failure) -> Unit {

    override fun invoke(p1: Callback.Failure) {
        onError(p1)
    }

    private fun onError(it: Callback.Failure) {
        view.showError(BAD_DATA)
    }
}
