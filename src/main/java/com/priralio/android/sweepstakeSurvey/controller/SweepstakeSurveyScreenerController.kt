/*
 * Screens a user for a sweepstake survey by paging through its screener questions, then routes
 * them on. onCreate reads the SweepstakeSurvey argument and builds two fragment-scoped view
 * models; the question view model receives the controller view model and the activity-scoped
 * HomeViewModel. As QuestionPageHost, the fragment gives the pager adapter its questions and
 * forwards each answer to questionViewModel. onViewCreated collects three flows: pager visibility,
 * current page index and network events. A qualifying completion event opens the survey controller
 * with the same survey; any other event shows an error and navigates up.
 */
package com.priralio.android.sweepstakeSurvey.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import adapters.QuestionPageHost
import adapters.QuestionPagerAdapter
import app.core2.ProtoEnumMap
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.priralio.android.databinding.SweepstakeSurveyScreenerControllerBinding
import navigation.Navigator
import com.priralio.android.R
import com.priralio.android.shared.models.SweepstakeSurvey
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyScreenerControllerViewModel
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyScreenerControllerViewModelFactory
import home.HomeViewModel
import java.io.Serializable
import kotlinx.coroutines.launch
import screener.ScreenerQuestionViewModel
import screener.ScreenerQuestionViewModelFactory
import sweepstakes.SweepstakeSurveyScreenerArgs

class SweepstakeSurveyScreenerController: Fragment(), QuestionPageHost {
	
	private lateinit var binding: SweepstakeSurveyScreenerControllerBinding
	
	// Shared HomeViewModel scoped to the activity, also used by questionViewModel
	private val sharedViewModel: HomeViewModel by activityViewModels<HomeViewModel>()
	
	// View model
	private lateinit var viewModel: SweepstakeSurveyScreenerControllerViewModel
	/**
	 * Set in onCreate; reading questions or calling onQuestionAnswered before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var questionViewModel: ScreenerQuestionViewModel
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// Get the survey that sent to this controller
		val bundle = arguments ?: return
		// Lets the bundle unmarshal the survey with the app's own classes.
		bundle.classLoader = SweepstakeSurveyScreenerArgs::class.java.classLoader
		if (!bundle.containsKey("sweepstakeSurvey")) {
			throw IllegalArgumentException("Required argument \"sweepstakeSurvey\" is missing and does not have an android:defaultValue")
		}
		// Checks the SweepstakeSurvey class rather than the stored value, so a type that can't
		// travel in a Bundle fails at once.
		if (!Parcelable::class.java.isAssignableFrom(SweepstakeSurvey::class.java)
			&& !Serializable::class.java.isAssignableFrom(SweepstakeSurvey::class.java)) {
			throw UnsupportedOperationException(SweepstakeSurvey::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		// A present key holding null throws here, and a value of another type fails the cast.
		val sweepstakeSurvey = bundle.get("sweepstakeSurvey") as SweepstakeSurvey?
			?: throw IllegalArgumentException("Argument \"sweepstakeSurvey\" is marked as non-null but was passed a null value.")
		
		// Create view model factory and inject sweepstakeSurvey into it
		val vmFactory = SweepstakeSurveyScreenerControllerViewModelFactory(sweepstakeSurvey, sharedViewModel)
		
		// Instantiate view model here, owner is this fragment
		viewModel = ViewModelProvider(this.viewModelStore, vmFactory)[SweepstakeSurveyScreenerControllerViewModel::class.java]
		
		// Get the screener questions of the survey
		val screenerQuestion = sweepstakeSurvey.screenerQuestions
		
		// Instantiate question view model here, owner is this fragment
		val questionVmFactory = ScreenerQuestionViewModelFactory(sweepstakeSurvey, screenerQuestion, viewModel, sharedViewModel)
		// Uses the same viewModelStore as viewModel, so both view models outlive configuration
		// changes and are cleared together with this fragment.
		questionViewModel = ViewModelProvider(viewModelStore, questionVmFactory)[ScreenerQuestionViewModel::class.java]
		
	}
	
	override val questions get() = questionViewModel.questions

	/**
	 * Passes the answered page index straight to questionViewModel, which also owns the
	 * currentPageIndex collected in onViewCreated.
	 */
	override fun onQuestionAnswered(index: Int) = questionViewModel.answered(index)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		
		// Inflate layout and bind the view pager
		val view = inflater.inflate(R.layout.sweepstake_survey_screener_controller, container, false)
		val rootLayout = view as ConstraintLayout
		// Fails with the resource name if the layout has no pager with this ID.
		val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager2_sssvc)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager2_sssvc))
		binding = SweepstakeSurveyScreenerControllerBinding(rootLayout, rootLayout, viewPager)
		return binding.root
	}
	

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Create screener view page adapter and set the adapter
		val surveyPagerAdapter = QuestionPagerAdapter(this, questions)
		binding.viewPager2Sssvc.adapter = surveyPagerAdapter
		// Keeps up to two pages on each side of the current one alive.
		binding.viewPager2Sssvc.offscreenPageLimit = 2
		
		// Disable the user input when dragging a page
		binding.viewPager2Sssvc.isUserInputEnabled = false
		
		// Track event
		ProtoEnumMap.getSharedOptions().track("Sweepstake Survey Screener Viewed", viewModel.sweepstakeSurvey.value!!.toJSON())
		
		// Register flow collectors
		// Capture visibility event
		viewLifecycleOwner.lifecycleScope.launch {
			// INVISIBLE instead of GONE keeps the pager's space in the layout while hidden.
			viewModel.screenerVisible.collect { isVisible ->
				binding.viewPager2Sssvc.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
			}
		}
		
		// Capture state changes
		viewLifecycleOwner.lifecycleScope.launch {
			// Swiping is disabled, so this collector moves the pager to each emitted index,
			// without animation.
			questionViewModel.currentPageIndex.collect { page ->
				binding.viewPager2Sssvc.currentItem = page
			}
		}

		// A qualified user goes on to the survey; anyone else back to the offerwall
		viewLifecycleOwner.lifecycleScope.launch {
			// Runs for every emitted event; a CompleteSweepstakeSurveyScreenersReturned whose
			// value.qualified is false goes to the else branch, as does every other event type.
			viewModel.event.collect { event ->
				val qualified = event is SweepstakeSurveyScreenerControllerViewModel.NetworkEvent.CompleteSweepstakeSurveyScreenersReturned && event.value.qualified
				if (qualified) {
					// Passes the survey under the same "sweepstakeSurvey" key that
					// SweepstakeSurveyController's onCreate requires.
					findNavController().navigate(R.id.action_sweepstakeSurveyScreenerController_to_sweepstakeSurveyController,
						bundleOf("sweepstakeSurvey" to viewModel.sweepstakeSurvey.value))
				} else {
					Navigator(requireContext(), this@SweepstakeSurveyScreenerController).showError("You did not qualify for this survey.")
					// Called after the error is shown and before this screen is left.
					viewModel.sneakyReload()
					// Pops back to the previous destination in the navigation graph.
					findNavController().navigateUp()
				}
			}
		}
	}

}
