/*
 * Hosts the account-creation questions in a ViewPager2 and acts as their QuestionPageHost, so the
 * pager adapter reads the view model's questions and reports answers back to it. onCreate must run
 * before the view callbacks, because it sets the two view models that those callbacks use.
 * onCreateView then builds the binding by hand, and onViewCreated wires up the adapter, the page
 * callback and the progress bar before starting four collectors. The page callback stops the user
 * from swiping past qsBaseViewModel.targetPage. Once scrolling stops, it also writes the settled
 * page into currentPage, unless isLocked is set.
 */
package com.priralio.android.onboarding.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.R
import com.priralio.android.quickSurvey.views.QuickSurveyProgressBarView
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import adapters.QuestionPageHost
import adapters.QuestionPagerAdapter
import onboarding.collectErrors
import onboarding.collectNavigator
import onboarding.collectPages
import onboarding.collectSettings
import viewmodel.OnboardingCreateAccountViewModel
import kotlinx.coroutines.launch
import survey.QSBaseViewModel
import com.priralio.android.databinding.OnboardingCreateAccountControllerBinding
import navigation.Navigator
import w2.MessageAlertDialog

class OnboardingCreateAccountController : Fragment(), QuestionPageHost {

    companion object {
        const val initialPage = 0
    }

    /**
     * These are set in onCreate and onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OnboardingCreateAccountControllerBinding
    lateinit var viewModel: OnboardingCreateAccountViewModel
    lateinit var qsBaseViewModel: QSBaseViewModel
    private val pageChangeListener = PageChangeListener()

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        // This records the last position reported by onPageSelected, so it can be saved once
        // scrolling has fully stopped.
        private var mSelectedPage = 0

        override fun onPageSelected(position: Int) {
            mSelectedPage = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (qsBaseViewModel.isLocked) return

            // Only the idle state gets past this check, so the page is saved once per swipe rather
            // than partway through a drag.
            if (state != ViewPager2.SCROLL_STATE_DRAGGING &&
                    state != ViewPager2.SCROLL_STATE_SETTLING) {
                qsBaseViewModel.currentPage.value = mSelectedPage
                binding.pager.isUserInputEnabled = true
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {

            if (qsBaseViewModel.isLocked) return

            // Example with targetPage 2: position 1 keeps swiping on, and so does position 2 with
            // a 0px offset, which means resting on the target. Position 2 with a nonzero offset
            // means dragging toward page 3, and position 3 is already past the target. In both of
            // those cases input is turned off and the pager jumps back to page 2 without
            // animation.
            if (position < qsBaseViewModel.targetPage) {
                binding.pager.isUserInputEnabled = true
            } else {
                if (position == qsBaseViewModel.targetPage && positionOffsetPx == 0) {
                    binding.pager.isUserInputEnabled = true
                } else if (position == qsBaseViewModel.targetPage) {
                    binding.pager.isUserInputEnabled = false
                    binding.pager.setCurrentItem(qsBaseViewModel.targetPage, false)
                } else {
                    binding.pager.isUserInputEnabled = false
                    binding.pager.setCurrentItem(qsBaseViewModel.targetPage, false)
                }
            }
        }
    }

    override val questions get() = viewModel.questions

    override fun onQuestionAnswered(index: Int) = viewModel.answered(index)

    /**
     * Shows a one-button dialog that uses the given message as its body text; the dialog is tied
     * to this fragment.
     */
    fun showErrorDialog(message: String) {
        MessageAlertDialog(
                requireContext(),
                6,
                "Oops",
                message,
                listOf(MessageAlertButtonModel("Close", BigRoundedButton.ButtonStyle.Primary)).toTypedArray(),
                fragment = this
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using ViewModelProvider(this) scopes both view models to this fragment, so they outlive
        // view recreation and configuration changes.
        viewModel = ViewModelProvider(this).get(OnboardingCreateAccountViewModel::class.java)
        qsBaseViewModel = ViewModelProvider(this).get(QSBaseViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.onboarding_create_account_controller, container, false)

        val rootView = view as ConstraintLayout
        // A null here means the layout lacks the view, and this code fails at once with the
        // resource name rather than failing later.
        val progressBar: QuickSurveyProgressBarView? = ViewBindings.findChildViewById(view, R.id.progress_bar_ocavc)
        val pager: ViewPager2? = ViewBindings.findChildViewById(view, R.id.view_pager_ocavc)
        if (progressBar == null || pager == null) {
            val resources = view.getResources()
            val missingId = if (progressBar == null) R.id.progress_bar_ocavc else R.id.view_pager_ocavc
            throw NullPointerException("Missing required view with ID: "
                    .plus(resources.getResourceName(missingId))
            )
        }
        binding = OnboardingCreateAccountControllerBinding(rootView, rootView, progressBar, pager);

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing this as the host sends answers from pages through onQuestionAnswered to
        // viewModel.answered.
        binding.pager.adapter = QuestionPagerAdapter(this, viewModel.questions)
        binding.pager.registerOnPageChangeCallback(pageChangeListener)

        // The progress bar gets one segment count per question, so it must match the list the
        // adapter uses.
        binding.progressBar.setUpViews(viewModel.questions.size)

        // Each collector runs in its own coroutine on the view lifecycle scope, so none waits on
        // another, and all of them are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectPages()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectErrors()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectSettings()
        }

        // A new Navigator is built each time the view is created, using the current context.
        val navigator = Navigator(requireContext(), this)
        viewLifecycleOwner.lifecycleScope.launch {
            collectNavigator(navigator)
        }
    }


}
