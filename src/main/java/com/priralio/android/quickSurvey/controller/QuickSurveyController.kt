/*
 * Shows a survey as a pager of question pages and builds both view models from the "quickSurvey"
 * fragment argument. onCreate reads that argument and creates QuickSurveyViewModel first, because
 * QuestionsViewModel takes it as a constructor input. onViewCreated then sets up the pager, back
 * handling and analytics, and starts three collectors scoped to the view. Pages change only
 * through scrollToPage, since swiping is turned off. The companion functions take the controller
 * as a parameter and reach into its binding, so they must run while its view exists.
 */
package com.priralio.android.quickSurvey.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import adapters.QuestionPageHost
import adapters.QuestionPagerAdapter
import app.core2.ProtoEnumMap
import home.HomeViewModel
import com.priralio.android.quickSurvey.models.QuickSurvey
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import java.io.Serializable
import kotlinx.coroutines.launch
import l1.animateToPage
import p2.ActivityStateObserver
import p2.FeedbackDialogListener
import p2.QuickSurveyControllerArgs
import r2.QuestionsViewModel
import r2.QuestionsViewModelFactory
import r2.QuickSurveyViewModel
import r2.QuickSurveyViewModelFactory
import com.priralio.android.databinding.QuickSurveyControllerBinding
import w2.MessageAlertDialog

class QuickSurveyController : Fragment(), QuestionPageHost {
    private lateinit var binding: QuickSurveyControllerBinding
    private lateinit var viewModel: QuickSurveyViewModel
    private lateinit var questionsViewModel: QuestionsViewModel
    private val activityViewModel: HomeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments no view models are set up
        val bundle = arguments ?: return
        // Set before any value is read, so the bundle can unmarshal QuickSurvey with the app's
        // class loader rather than the framework's.
        bundle.classLoader = QuickSurveyControllerArgs::class.java.classLoader
        if (!bundle.containsKey("quickSurvey")) {
            throw IllegalArgumentException("Required argument \"quickSurvey\" is missing and does not have an android:defaultValue")
        }
        // This checks the type, not the value, so for a given build it either always passes or
        // always throws.
        if (!Parcelable::class.java.isAssignableFrom(QuickSurvey::class.java) &&
            !Serializable::class.java.isAssignableFrom(QuickSurvey::class.java)
        ) {
            throw UnsupportedOperationException(
                QuickSurvey::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but holds null passes the containsKey check above and is rejected
        // here.
        val quickSurvey = bundle.get("quickSurvey") as QuickSurvey?
            ?: throw IllegalArgumentException("Argument \"quickSurvey\" is marked as non-null but was passed a null value.")

        // This is scoped to this fragment's store. The factory runs only when no
        // QuickSurveyViewModel is stored yet, so after recreation the existing instance comes back
        // and the argument read above is not passed to it.
        viewModel = ViewModelProvider(
            viewModelStore,
            QuickSurveyViewModelFactory(
                quickSurvey,
                activityViewModel
            )
        ).get(
            QuickSurveyViewModel::class.java
        )

        // Must come after the viewModel assignment, because it receives that view model along with
        // the survey's own questions list.
        questionsViewModel = ViewModelProvider(
            viewModelStore,
            QuestionsViewModelFactory(
                quickSurvey,
                quickSurvey.questions,
                viewModel,
                activityViewModel
            )
        ).get(
            QuestionsViewModel::class.java
        )
    }

    /**
     * This reads questionsViewModel, so it throws if onCreate returned early without arguments.
     */
    override val questions get() = questionsViewModel.questions

    override fun onQuestionAnswered(index: Int) = questionsViewModel.answered(index)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = QuickSurveyControllerBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager2Qs.adapter = QuestionPagerAdapter(this, questions)
        // Keeps up to three pages on each side of the current one attached, so nearby question
        // pages keep their views while hidden.
        binding.viewPager2Qs.offscreenPageLimit = 3
        // Swipes are ignored, so the pager moves only when scrollToPage is called.
        binding.viewPager2Qs.isUserInputEnabled = false

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ActivityStateObserver(this))

        // This runs on every view creation, so coming back from the back stack logs the event
        // again.
        ProtoEnumMap.getSharedOptions().track(
            "Quick Survey Viewed",
            viewModel.state.value.toJSON()
        )

        // Each collector runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed. They are separate launches, so one collection that suspends does not hold up
        // the others.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeSurveyState(this@QuickSurveyController) }
        viewLifecycleOwner.lifecycleScope.launch { questionsViewModel.observeScrollRequests(this@QuickSurveyController) }
        viewLifecycleOwner.lifecycleScope.launch { activityViewModel.observeFeedbackRequests(this@QuickSurveyController) }
    }

    companion object {
        const val START_INDEX = 0

        fun scrollToPage(quickSurveyController: QuickSurveyController, index: Int) {
            // The animation lasts 350 ms. The pager's measured width is passed too, and it stays 0
            // until the pager has been laid out.
            quickSurveyController.binding.viewPager2Qs.animateToPage(
                index = index,
                1 * 350L,
                interpolator = AccelerateDecelerateInterpolator(),
                quickSurveyController.binding.viewPager2Qs.measuredWidth
            )
        }

        fun showFeedbackDialog(controller: QuickSurveyController) {
            // Order matters here: the last entry, "Cancel", is the one handed to
            // FeedbackDialogListener below.
            val feedbackOptions = listOf(
                MessageAlertButtonModel(
                    "Survey is broken",
                    whiteStyle
                ),
                MessageAlertButtonModel(
                    "Not great on mobile",
                    whiteStyle
                ),
                MessageAlertButtonModel(
                    "Survey didn’t reward me",
                    whiteStyle
                ),
                MessageAlertButtonModel(
                    "Leave",
                    whiteStyle
                ),
                MessageAlertButtonModel(
                    "Cancel",
                    primaryStyle
                )
            )
            val dialog = MessageAlertDialog(
                context = controller.requireContext(),
                2,
                title = "How could we have made this a better survey experience?",
                message = "Your input is used to improve your next survey experience",
                buttons = feedbackOptions.toTypedArray(),
                fragment = controller,
                didDismiss = FeedbackDialogListener(
                    feedbackOptions.last(),
                    controller
                )
            )

            dialog.show()
        }

        /**
         * Companion properties are set when the companion loads, so these exist before
         * showFeedbackDialog reads them, even though they are declared below it.
         */
        private val whiteStyle = BigRoundedButton.ButtonStyle.White
        private val primaryStyle = BigRoundedButton.ButtonStyle.Primary
    }
}
