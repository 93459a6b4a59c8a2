package com.priralio.android.sweepstakeSurvey.controller

import adapters.SweepstakePagerAdapter
import app.core2.ProtoEnumMap
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.priralio.android.databinding.SweepstakeSurveyControllerBinding
import com.priralio.android.R
import com.priralio.android.shared.models.SweepstakeSurvey
import com.priralio.android.shared.models.SweepstakeSurveyExitReason
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyControllerViewModel
import com.priralio.android.sweepstakeSurvey.models.SweepstakeSurveyControllerViewModelFactory
import home.HomeViewModel
import java.io.Serializable
import kotlinx.coroutines.launch
import logging.DebugLog
import sweepstakes.SweepstakeSurveyControllerArgs
import l1.animateToPage
import w2.MessageAlertDialog

class SweepstakeSurveyController: Fragment() {
	
	private lateinit var binding: SweepstakeSurveyControllerBinding
	
	// Shared HomeViewModel scoped to the activity
	private val sharedViewModel: HomeViewModel by activityViewModels<HomeViewModel>()
	
	// View model
	private lateinit var viewModel: SweepstakeSurveyControllerViewModel
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		DebugLog.log("onCreate ${this::class.java.simpleName}")
		
		// Get the sweepstakeSurvey that sent to this controller
		val bundle = arguments ?: return
		// Set before reading the bundle so the SweepstakeSurvey parcel is unmarshalled with a
		// class loader that can resolve its class.
		bundle.classLoader = SweepstakeSurveyControllerArgs::class.java.classLoader
		if (!bundle.containsKey("sweepstakeSurvey")) {
			throw IllegalArgumentException("Required argument \"sweepstakeSurvey\" is missing and does not have an android:defaultValue")
		}
		// Depends only on the SweepstakeSurvey type, so it either throws on every call or never
		// throws.
		if (!Parcelable::class.java.isAssignableFrom(SweepstakeSurvey::class.java)
			&& !Serializable::class.java.isAssignableFrom(SweepstakeSurvey::class.java)) {
			throw UnsupportedOperationException(SweepstakeSurvey::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		// A key that is present but holds null still fails here.
		val sweepstakeSurvey = bundle.get("sweepstakeSurvey") as SweepstakeSurvey?
			?: throw IllegalArgumentException("Argument \"sweepstakeSurvey\" is marked as non-null but was passed a null value.")
		val controllerArgs = SweepstakeSurveyControllerArgs(sweepstakeSurvey)
		
		// Create view model factory and inject survey into it
		val vmFactory = SweepstakeSurveyControllerViewModelFactory(controllerArgs.sweepstakeSurvey, sharedViewModel)
		
		// Create view model
		DebugLog.log("Initializing shared ViewModel in ${this::class.java.simpleName}")
		// Keyed on this fragment's store, so an existing instance is returned after recreation and
		// the factory's survey is used only the first time.
		viewModel = ViewModelProvider(viewModelStore, vmFactory)[SweepstakeSurveyControllerViewModel::class.java]
		
		// Throws if the view model exposes no survey value.
		DebugLog.log("The sweepstake survey is ${viewModel.sweepstakeSurvey.value!!.firestoreId}")
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		DebugLog.log("onCreateView ${this::class.java.simpleName}")

		// Inflate layout and bind the view pager
		val view = inflater.inflate(R.layout.sweepstake_survey_controller, container, false)
		// Throws ClassCastException if the layout root is not a ConstraintLayout.
		val rootLayout = view as ConstraintLayout
		val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_page2_ss)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_page2_ss))
		val viewBinding = SweepstakeSurveyControllerBinding(rootLayout, rootLayout, viewPager)
		binding = viewBinding
		return binding.root
	}
	
	/// Fragment navigation lifecycle functions
	override fun onDestroy() {
		super.onDestroy()
		DebugLog.log("onDestroy sweepstake controller!")
	}
	
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		
		// Create sweepstake survey view page adapter and set the adapter
		val sweepstakeSurveyPagerAdapter = SweepstakePagerAdapter(this)
		binding.viewPage2Ss.adapter = sweepstakeSurveyPagerAdapter
		// Keeps up to three pages on each side of the current one alive.
		binding.viewPage2Ss.offscreenPageLimit = 3
		
		// Disable the user input when dragging a page
		binding.viewPage2Ss.isUserInputEnabled = false

		// Register back press callback
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
			// Only a true value opens the dialog, so Cancel leaves the survey open.
			override fun handleOnBackPressed() {
				// Switch exiting state to true
				viewModel.sweepstakeSurveyExiting.value = true
			}
		})
		
		// Track event
		ProtoEnumMap.getSharedOptions().track("Sweepstake Survey Viewed", viewModel.sweepstakeSurvey.value!!.toJSON())
		
		// Register flow collectors
		// Capture state changes
		viewLifecycleOwner.lifecycleScope.launch {
			// Pages move only from this collector, because dragging is disabled below. It is
			// cancelled when the view is destroyed.
			viewModel.currentPageIndex.collect { page -> scrollToPage(page) }
		}
		
		// Capture exiting events
		viewLifecycleOwner.lifecycleScope.launch {
			// A false value is ignored.
			viewModel.sweepstakeSurveyExiting.collect { isExiting ->
				if (isExiting) {
					showExitReasonDialog(this@SweepstakeSurveyController)
					// Cleared at once, so the next back press opens the dialog again.
					viewModel.sweepstakeSurveyExiting.value = false
				}
			}
		}
	}
	
	
	/// Survey lifecycle functions
	private fun scrollToPage(page: Int) {
		// Scroll to the index page
		binding.viewPage2Ss.animateToPage(
			page,
			350,
			AccelerateDecelerateInterpolator(),
			binding.viewPage2Ss.measuredWidth
		)
	}
	
	// Exit survey
	fun ExitSurveyAction(reason: SweepstakeSurveyExitReason) {
		// Update exit reason in view model
		viewModel.userExitSweepstakeSurvey(reason)
		
		// Track event with exit reason
		val exitReason = reason.toString()
		// Sent after the view model has already recorded the reason.
		ProtoEnumMap.getSharedOptions().track(
			"Web View User Exited",
			viewModel.sweepstakeSurvey.value!!.toJSON() + mapOf("Issue" to exitReason)
		)
		
		// Close the fragment and return to home fragment
		this.lifecycleScope.launchWhenStarted {
			// Runs only once the fragment is at least STARTED, so a choice made while stopped
			// navigates on return. Pops every destination above home and keeps home.
			findNavController().popBackStack(R.id.homeFragment, false)
		}
	}
	
	companion object {
		const val DEFAULT_PAGE = 0
		
		/**
		 * Takes the controller explicitly because companion code has no fragment instance.
		 */
		fun showExitReasonDialog(controller: SweepstakeSurveyController) {
			// Exit reason buttons
			val surveyBrokenButton = MessageAlertButtonModel(
				"Survey is broken",
				BigRoundedButton.ButtonStyle.White
			)
			val mobileExperienceButton = MessageAlertButtonModel(
				"Not great on mobile",
				BigRoundedButton.ButtonStyle.White
			)
			val notRewardedButton = MessageAlertButtonModel(
				"Survey didn\u2019t reward me",
				BigRoundedButton.ButtonStyle.White
			)
			val leaveButton = MessageAlertButtonModel(
				"Leave",
				BigRoundedButton.ButtonStyle.White
			)
			val cancelButton = MessageAlertButtonModel(
				"Cancel",
				BigRoundedButton.ButtonStyle.Primary
			)
			
			// Init a alert dialog with callback fn
			MessageAlertDialog(
				context = controller.requireContext(),
				dialogStyle = 2,
				// msg title and body
				title = "How could we have made this a better survey experience?",
				message = "Your input is used to improve your next survey experience",
				// btns
				buttons = listOf(
					surveyBrokenButton,
					mobileExperienceButton,
					notRewardedButton,
					leaveButton,
					cancelButton
				).toTypedArray(),
				fragment = controller,
				// Assign didDismiss fn
				didDismiss = { buttonModel ->
					when (buttonModel) {
						// Each branch matches one of the five instances built above. Cancel falls
						// through and the dialog just closes.
						surveyBrokenButton -> {
							// Exit the survey with reason:
							// I see the survey is broken :(
							controller.ExitSurveyAction(SweepstakeSurveyExitReason.SurveyIsBroken)
						}
						mobileExperienceButton -> {
							// Exit the survey with reason:
							// I find this poor survey experience from mobile :(
							controller.ExitSurveyAction(SweepstakeSurveyExitReason.NotGreatOnMobile)
						}
						notRewardedButton -> {
							// Exit the survey with reason:
							// The survey didn't reward me :(
							controller.ExitSurveyAction(SweepstakeSurveyExitReason.SurveyDidNotRewardMeAfterCompleting)
						}
						leaveButton -> {
							// Exit the survey with reason:
							// I just want to leave
							controller.ExitSurveyAction(SweepstakeSurveyExitReason.Unspecified)
						}
						// Cancel does nothing
					}
				}
			).show()
		}
	}
}
