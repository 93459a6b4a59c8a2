package app.base.core.screens.quicksurvey.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.core.screens.quicksurvey.IntroListener
import app.base.core.screens.quicksurvey.di.components.DaggerActivityComponent
import com.priralio.android.R
import com.priralio.android.screens.quicksurveys.QuickSurveyIntroContract
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.util.AppComponentProvider

/**
 * A quick survey's first page: its topic and reward; the user begins once the wait is over.
 */
class IntroFragment : Fragment(R.layout.quick_survey_intro_fragment), QuickSurveyIntroContract.View {
    private val presenter by lazy {
        DaggerActivityComponent.builder().appComponent(AppComponentProvider.appComponent(requireContext())).build()
            .introPresenter()
    }
    private val button get() = requireView().findViewById<Button>(R.id.quickSurveyIntroButton)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        presenter.present(this, requireArguments().getParcelable(ARG_INTRO)!!, requireArguments().getString(ARG_ID)!!)
        button.setOnClickListener { presenter.onContinue() }
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clear()
    }

    override fun showHeader(text: String) = text(R.id.quickSurveyIntroHeader, text)

    override fun showSubtitle(text: String) = text(R.id.quickSurveyIntroSubtitle, text)

    override fun showBody(text: String) = text(R.id.quickSurveyIntroBody, text)

    override fun showButtonText(text: String) {
        button.text = text
    }

    override fun showLoading() {
        button.isEnabled = false
    }

    override fun hideLoading() {
        button.isEnabled = true
    }

    override fun showTimerExpired() {
        button.setText(R.string.quick_survey_begin)
        button.isEnabled = true
    }

    override fun close() = (requireActivity() as IntroListener).handleAction(IntroListener.Action.Begin)

    private fun text(id: Int, text: String) {
        requireView().findViewById<TextView>(id).text = text
    }

    companion object {
        private const val ARG_INTRO = "intro"
        private const val ARG_ID = "id"

        fun newInstance(intro: LiveQuickSurveyPresentation.Question.Intro, id: String) =
            IntroFragment().apply { arguments = bundleOf(ARG_INTRO to intro, ARG_ID to id) }
    }
}
