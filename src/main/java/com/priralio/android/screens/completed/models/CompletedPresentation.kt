/*
 * Holds the display model for the completed screen. It has lists of cashouts and surveys whose
 * values are already strings, each tagged with a closed status or type.
 */
package com.priralio.android.screens.completed.models

import androidx.annotation.Keep
import com.priralio.android.models.response.FetchCompletedSurveysResponse

@Keep
data class CompletedPresentation(val cashouts: List<Cashout>, val surveys: List<Survey>) {


    @Keep
    data class Survey(val brandId: String, val earned: String, val amount: String, val message: String, val type: SurveyType, val source: FetchCompletedSurveysResponse.Surveys) {

        /**
         * Both cases are singleton objects in a sealed class, so a `when` over them can be
         * exhaustive without an else branch.
         */
        sealed class SurveyType {
            object SurveyTypeStandard: SurveyType()
            object SurveyTypeBonus: SurveyType()
        }
    }

    @Keep
    data class Cashout(val state: String, val email: String, val timestamp: String, val amount: String, val status: CashoutStatus, val optionName: String){

        sealed class CashoutStatus {
            object CashoutStatusPending: CashoutStatus()
            object CashoutStatusCompleted: CashoutStatus()
        }
    }
}
