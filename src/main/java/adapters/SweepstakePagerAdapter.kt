package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.priralio.android.R
import com.priralio.android.offerwall.views.StartSurveyView
import com.priralio.android.shared.models.SurveyState
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyControllerViewModel
import com.priralio.android.sweepstakeSurvey.views.FullReward.FullRewardContentView
import com.priralio.android.sweepstakeSurvey.views.SubsidizedReward.SubsidizedRewardContentView
import kotlinx.coroutines.launch

/** The pages of a sweepstake survey: 0 start, 1 the survey in a browser, 2 the reward. */
class SweepstakePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SweepstakeStartPage()
        1 -> SweepstakeBrowserPage()
        else -> SweepstakeTerminalPage()
    }
}

/** The survey's view model, kept by the sweepstake survey screen. */
private val Fragment.surveyViewModel get() = ViewModelProvider(requireParentFragment())[SweepstakeSurveyControllerViewModel::class.java]

class SweepstakeStartPage : Fragment(), StartSurveyView.StartSurveyListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sweepstake_start_page, container, false).also {
            it.findViewById<StartSurveyView>(R.id.ssv_start).apply {
                setSurvey(surveyViewModel.sweepstakeSurvey.value)
                listener = this@SweepstakeStartPage
            }
        }

    override fun onStartRequested(view: StartSurveyView) = surveyViewModel.startDidTapStart()

    override fun onDismissRequested(view: StartSurveyView) {
        surveyViewModel.startDidTapDismiss()
        findNavController().navigateUp()
    }
}

/** Shows the survey's page; once the survey is finished the reward page comes. */
class SweepstakeBrowserPage : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(BigRoundedButton(context, "Exit", BigRoundedButton.ButtonStyle.White, null).apply {
                setOnClickListener {
                    surveyViewModel.browserDidTapExit()
                    surveyViewModel.sweepstakeSurveyExiting.value = true
                }
            })
            val webView = WebView(context).apply { settings.javaScriptEnabled = true; id = R.id.web_view_sbp }
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(R.id.web_view_sbp)
        viewLifecycleOwner.lifecycleScope.launch {
            surveyViewModel.sweepstakeSurvey.collect { survey ->
                if (webView.url != survey.entryURL) webView.loadUrl(survey.entryURL)
                val finished = survey.surveyState != SurveyState.Live && survey.surveyState != SurveyState.Unknown
                if (finished && surveyViewModel.currentPageIndex.value != 2) surveyViewModel.terminalViewShouldPresent()
            }
        }
    }
}

/** The reward the finished survey paid, counted onto the balance; Continue goes home. */
class SweepstakeTerminalPage : Fragment(), FullRewardContentView.OnContinueListener, SubsidizedRewardContentView.OnContinueListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sweepstake_terminal_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val full = view.findViewById<FullRewardContentView>(R.id.frcv_terminal)
        val subsidized = view.findViewById<SubsidizedRewardContentView>(R.id.srcv_terminal)
        full.listener = this
        subsidized.listener = this
        viewLifecycleOwner.lifecycleScope.launch {
            surveyViewModel.currentPageIndex.collect { page ->
                if (page != 2) return@collect
                val survey = surveyViewModel.sweepstakeSurvey.value
                if (survey.surveyState == SurveyState.FinishedFullReward) {
                    full.survey = survey
                    full.amount = survey.userEarningsCents
                    full.visibility = View.VISIBLE
                } else {
                    val earned = if (survey.surveyState == SurveyState.FinishedNoReward) 0 else survey.userEarningsTerminateCents
                    subsidized.updateBalance(surveyViewModel.cachedCurrentEarningsCents, earned)
                    subsidized.animateProgress(earned)
                    subsidized.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onContinue(view: FullRewardContentView) = close()

    override fun onContinue(view: SubsidizedRewardContentView) = close()

    private fun close() {
        surveyViewModel.terminalViewDidTapClose()
        findNavController().popBackStack(R.id.homeFragment, false)
    }
}
