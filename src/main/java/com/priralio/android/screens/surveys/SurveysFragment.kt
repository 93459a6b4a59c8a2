package com.priralio.android.screens.surveys

import android.os.Bundle
import app.shared.core.data.surveys.models.QuickSurvey
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.priralio.android.R
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ScreenHost
import com.priralio.android.models.BannerPresentation
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.dailypoll.DailyPollContract
import com.priralio.android.screens.dailypoll.models.DailyPollPresentation
import com.priralio.android.screens.dailypoll.ui.DailyPollAnswersAdapter
import com.priralio.android.screens.home.di.DaggerTabsComponent
import com.priralio.android.screens.home.ui.HomeRecyclerViewAdapter
import com.priralio.android.screens.quicksurveys.ui.QuickSurveyActivity
import com.priralio.android.screens.screenerquestions.ui.ScreenerQuestionsActivity
import com.priralio.android.screens.surveys.impl.toPresentation
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.screens.surveys.models.Surveys
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.screens.sweepstakes.ui.SweepstakeSurveyDetailActivity
import com.priralio.android.util.AppComponentProvider
import common.core.app.features.surveys.models.SurveyPresentation

/**
 * The surveys tab: its header and the server's banner, the cards of the live surveys (a survey with
 * screener questions asks them first), and today's poll.
 */
class SurveysFragment : Fragment(R.layout.surveys_fragment), DailyPollContract.View {
    private val component by lazy {
        DaggerTabsComponent.builder().appComponent(AppComponentProvider.appComponent(requireContext())).build()
    }
    private val pollPresenter by lazy { component.dailyPollPresenter() }

    private val screener = registerForActivityResult(ScreenerQuestionsActivity.PresentationResultContract()) { survey ->
        survey?.let(::start)
    }
    private val quickSurvey = registerForActivityResult(QuickSurveyActivity.QuickSurveyResultContract()) { finished ->
        if (finished) surveyCompleted() else load()
    }
    private val sweepstake = registerForActivityResult(SweepstakeSurveyDetailActivity.SurveyResultContract()) { reason ->
        if (reason != null) surveyCompleted() else load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.surveysRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.dailyPollAnswers).layoutManager = LinearLayoutManager(requireContext())
        load()
        pollPresenter.attachView(this)
        pollPresenter.loadPoll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pollPresenter.detachView()
    }

    private fun load() {
        AppComponentProvider.appComponent(requireContext()).networkClient.call("fetchLiveSurveys", null,
            FetchLiveSurveysResponse::class.java, ResultCallback({ response ->
                val surveys = Surveys.Live(response.banner?.let {
                    BannerPresentation(it.backgroundColor, BannerPresentation.BannerType.valueOf(it.bannerType.name), it.text,
                        it.textColor, it.url, it)
                }, response.sweepstakeSurveys.orEmpty().map { it.toPresentation() },
                    response.quickSurveys.orEmpty().map { it.toPresentation() })
                view?.let { show(it, surveys) }
            }) {})
    }

    private fun show(view: View, surveys: Surveys) {
        val items = mutableListOf<HomeRecyclerViewAdapter.RecyclerItem>(
            HomeRecyclerViewAdapter.HeaderItem(getString(R.string.home_tab_surveys)))
        surveys.banner?.let { items += HomeRecyclerViewAdapter.BannerItem(it) }
        view.findViewById<RecyclerView>(R.id.surveysRecyclerView).adapter = object : HomeRecyclerViewAdapter(items) {}
        val cards: List<SurveyPresentation> = surveys.sweepstakesSurveys + surveys.quickSurveys
        view.findViewById<ViewPager>(R.id.surveysPager).adapter = QuickSurveysChildAdapter(cards.map { card ->
            when (card) {
                is SweepstakesSurveyPresentation ->
                    QuickSurveysChildAdapter.Item(card.image, card.source.topic.orEmpty(), card.reward, card.time)
                else -> (card as QuickSurvey).let { QuickSurveysChildAdapter.Item(it.image, it.title, it.reward, it.time) }
            }
        }, AppComponentProvider.appComponent(requireContext()).picassoImageLoader) { _, position -> open(cards[position]) }
    }

    private fun open(survey: SurveyPresentation) =
        if (survey.screenerQuestions.isNullOrEmpty()) start(survey) else screener.launch(survey)

    private fun start(survey: SurveyPresentation) = when (survey) {
        is SweepstakesSurveyPresentation -> sweepstake.launch(survey)
        is LiveQuickSurveyPresentation -> quickSurvey.launch(survey)
        else -> Unit
    }

    private fun surveyCompleted() {
        (activity as? ScreenHost)?.onSurveyCompleted()
        load()
    }

    override fun showPresentation(presentation: DailyPollPresentation) {
        val view = view ?: return
        view.findViewById<View>(R.id.dailyPoll).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.dailyPollCaption).text =
            getString(R.string.daily_poll_caption, presentation.topCaption, presentation.remainingTime)
        view.findViewById<TextView>(R.id.dailyPollQuestion).text = presentation.question
        val chosen = (presentation.selectedAnswer as? DailyPollPresentation.SelectedAnswer.Answer)?.answer
        view.findViewById<RecyclerView>(R.id.dailyPollAnswers).adapter = DailyPollAnswersAdapter(presentation.answers.mapIndexed { i, it ->
            DailyPollAnswersAdapter.Answer(i, it.text, it.percentage, it == chosen, chosen != null)
        }) { adapter, answer ->
            adapter.revealAnswer(answer)
            pollPresenter.submitAnswer(answer.text)
        }
    }

    override fun showError(error: DailyPollContract.Error) =
        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_LONG).show()

    override fun showEmptyState() {
        view?.findViewById<View>(R.id.dailyPoll)?.visibility = View.GONE
    }

    override fun showLoading() {
        view?.findViewById<View>(R.id.dailyPollProgress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.dailyPollProgress)?.visibility = View.GONE
    }

    /**
     * This feed has no drawer open over it.
     */
    fun closeDrawer() = Unit

    companion object {
        fun newInstance() = SurveysFragment()
    }
}
