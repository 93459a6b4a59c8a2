package com.priralio.android.screens.sweepstakes.impl

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.priralio.android.R
import com.priralio.android.core.NetworkClient
import com.priralio.android.core.NoOpResultListener
import com.priralio.android.core.ResultListener
import com.priralio.android.models.request.ExitSweepstakesSurveyRequest
import com.priralio.android.models.request.StartSweepstakesSurveyRequest
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.quicksurveys.impl.parent.QuickSurveyParentInteractor
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.screens.surveys.impl.toPresentation
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation.State
import com.priralio.android.screens.sweepstakes.SweepstakeSurveyDetailParentContract
import com.priralio.android.screens.sweepstakes.SweepstakeSurveyDetailParentContract.Error
import com.priralio.android.screens.sweepstakes.models.SweepstakeSurveyExitReason
import com.priralio.android.screens.sweepstakes.ui.SweepstakeSurveyFinishReason
import javax.inject.Inject

/**
 * A sweepstake survey: its card, then its web page once started; the survey's end, as the server
 * hears of it, closes the screen with the reason. Leaving asks why.
 */
class SweepstakeSurveyDetailPresenter @Inject constructor(
    private val repository: SweepstakeSurveyDetailParentContract.Repository,
    private val context: Context
) : SweepstakeSurveyDetailParentContract.Presenter {
    private var view: SweepstakeSurveyDetailParentContract.View? = null
    private lateinit var survey: SweepstakesSurveyPresentation
    private var started = false
    private var reason = SweepstakeSurveyExitReason.Unspecified

    override fun attachView(view: SweepstakeSurveyDetailParentContract.View, surveyPresentation: SweepstakesSurveyPresentation) {
        this.view = view
        survey = surveyPresentation
        view.showSurveyInformation(config())
        repository.loadPresentation(survey.id, object : ResultListener<SweepstakesSurveyPresentation> {
            override fun onSuccess(result: SweepstakesSurveyPresentation) = onUpdate(result.state)

            override fun onFailure(failure: ResultListener.Failure) {
                view.showError(Error.NO_DATA)
            }
        })
    }

    private fun config(): SurveyInformationConfig {
        val color = ContextCompat.getColor(context, R.color.black1D)
        fun fact(icon: Int, name: Int, value: String) =
            SurveyInformationConfig.Metadata(icon, context.getString(name), SurveyInformationConfig.Metadata.Value(color, value))
        return SurveyInformationConfig(
            title = SurveyInformationConfig.TitleMetadata(survey.source.topic.orEmpty(), isBold = true),
            medal = SurveyInformationConfig.MedalMetadata(survey.rewardAmount),
            metadata = listOf(fact(R.drawable.icn_cashout, R.string.sweepstake_reward, survey.reward),
                fact(R.drawable.icn_surveys, R.string.sweepstake_time, survey.time)),
            largeMetadata = listOf(fact(R.drawable.icn_check_in, R.string.sweepstake_entries, survey.sweepstakeEarnings)),
            cta = context.getString(R.string.sweepstake_survey_intro_cta),
            enableLoading = true
        )
    }

    /**
     * The survey ended on the survey's site; the screen closes with how.
     */
    private fun onUpdate(state: State) {
        val reason = when (state) {
            State.COMPLETED -> SweepstakeSurveyFinishReason.COMPLETED
            State.TERMINATED_FULL_REWARD -> SweepstakeSurveyFinishReason.TERMINATED_FULL_REWARD
            State.LIVE, State.STARTED -> return
            else -> SweepstakeSurveyFinishReason.TERMINATED
        }
        repository.cancelRequests()
        view?.showFinishReason(reason)
    }

    override fun onSurveyStarted() {
        repository.updateSurvey(survey.id, object : ResultListener<Unit> {
            override fun onSuccess(result: Unit) {
                started = true
                view?.showLoading()
                (survey.status as? SweepstakesSurveyPresentation.Status.Open)?.let { view?.openUrl(it.url) }
            }

            override fun onFailure(failure: ResultListener.Failure) {
                view?.showSurveyCompleted()
                view?.showError(Error.REMOTE_UPDATE_FAILURE)
            }
        })
    }

    override fun onUrlClicked(url: String) {
        view?.openUrl(url)
    }

    override fun onSurveyCompleted() {
        view?.showSurveyCompleted()
    }

    override fun canExit() = !started

    override fun onBackPressed() = if (started) onPause() else close()

    override fun onPause() {
        view?.showExitReasons(SweepstakeSurveyExitReason.values().filter { it != SweepstakeSurveyExitReason.Unspecified })
    }

    override fun onResume() = close()

    override fun onStart() = repository.cancelRequests()

    override fun onRetry() {
        if (started) view?.showSurveyClosed()
    }

    override fun exitSurvey(reason: SweepstakeSurveyExitReason) {
        this.reason = reason
    }

    override fun exitSurveyWithDetails(reason: SweepstakeSurveyExitReason, moreInfo: String) {
        repository.cancelRequests()
        repository.submitExitReason(survey.id, reason.name, moreInfo)
        view?.showFinishReason(SweepstakeSurveyFinishReason.CLOSED)
    }

    private fun close() {
        repository.cancelRequests()
        view?.close()
    }
}

/**
 * The survey's record on the server, followed in Firestore at sweepstakeSurvey/{id}, and its calls.
 */
class SweepstakeSurveyRepository @Inject constructor(private val network: NetworkClient) :
    SweepstakeSurveyDetailParentContract.Repository {
    private var registration: ListenerRegistration? = null

    override fun loadPresentation(id: String, listener: ResultListener<SweepstakesSurveyPresentation>) {
        registration?.remove()
        registration = FirebaseFirestore.getInstance().collection("sweepstakeSurvey").document(id)
            .addSnapshotListener { snapshot, error ->
                if (error != null) return@addSnapshotListener listener.onFailure(NetworkClient.requestError(error))
                // Until the survey is started there is no record to follow.
                val data = snapshot?.data ?: return@addSnapshotListener
                val gson = Gson()
                listener.onSuccess(gson.fromJson(gson.toJsonTree(data), FetchLiveSurveysResponse.SweepstakeSurveys::class.java)
                    .toPresentation())
            }
    }

    override fun cancelRequests() {
        registration?.remove()
        registration = null
    }

    override fun submitExitReason(id: String, reason: String, reasonDetails: String) = network.call("exitSweepstakesSurvey",
        ExitSweepstakesSurveyRequest(id, reason, reasonDetails, QuickSurveyParentInteractor.today()), Unit::class.java,
        NoOpResultListener)

    override fun updateSurvey(id: String, listener: ResultListener<Unit>) = network.call("startSweepstakesSurvey",
        StartSweepstakesSurveyRequest(id, QuickSurveyParentInteractor.today()), Unit::class.java, listener)
}
