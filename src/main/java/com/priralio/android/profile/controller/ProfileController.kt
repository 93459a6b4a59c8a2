/*
 * Drives the profile screen: it fills in account text, navigation buttons and cards, then acts as
 * the listener for every card. Data loading goes through the shared ProfileViewModel, started from
 * coroutines once the view exists. Card callbacks turn taps into a mail chooser, a browser page, a
 * location permission request or a location lookup, and notification frequency updates, and each
 * logs a tracking event. The lifecycle order matters: the view model is set in onCreate, the
 * binding in onCreateView and the location client in onViewCreated, all before any card can be
 * tapped.
 */
package com.priralio.android.profile.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priralio.android.R
import com.priralio.android.main.UserMainActivity
import com.priralio.android.profile.models.UserNotificationFrequency
import com.priralio.android.profile.models.UserNotificationType
import com.priralio.android.profile.views.ProfileCardView
import com.priralio.android.profile.views.ProfileLocationCardView
import com.priralio.android.profile.views.ProfileNotificationCardView
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import com.priralio.android.splash.models.ServerVariables
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnSuccessListener
import app.core2.ProtoEnumMap
import com.priralio.android.databinding.ProfileControllerBinding
import l1.Wallet
import w2.MessageAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.DebugLog
import viewmodels.BottomNavTab
import viewmodels.ProfileViewModel

class ProfileController : Fragment(), ProfileCardView.ProfileCardListener,
    ProfileLocationCardView.ProfileLocationCardListener,
    ProfileNotificationCardView.ProfileNotificationCardListener {

    /**
     * Assigned in onCreateView, so reading it before that point throws.
     */
    lateinit var binding: ProfileControllerBinding
    /**
     * Obtained with the activity as owner, so every requester scoped to that activity gets the
     * same ProfileViewModel.
     */
    lateinit var viewModel: ProfileViewModel
    /**
     * Created in onViewCreated; onLocationCardClicked depends on that having run first.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.profile_controller, container, false)
        binding = ProfileControllerBinding.bind(view)
        return view
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; its callback is empty, so the grant result is not acted on
     * here.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.log("Profile onViewCreated")

        fusedLocationClient = FusedLocationProviderClient(requireActivity())

        binding.tvEmailPc.text = Wallet.email
        binding.btHistoryPc.setUpViews("History")
        // The cast requires the host activity to be UserMainActivity, otherwise it throws
        // ClassCastException.
        binding.btHistoryPc.setOnClickListener {
            (requireActivity() as UserMainActivity).viewModel.setBottomNavIndex(BottomNavTab.History)
        }
        binding.btProfilePc.setUpViews("My Profile")
        binding.btProfilePc.setOnClickListener {
            (requireActivity() as UserMainActivity).viewModel.setBottomNavIndex(BottomNavTab.Profile)
        }
        binding.btHelpPc.setUpViews("Help")
        // Passing the customer support card sends Help through the same branch of onCardClicked,
        // so both open the same mail chooser.
        binding.btHelpPc.setOnClickListener {
            this.onCardClicked(binding.pvcCustomerSupportPc)
        }

        // Taps on this card come back through onLocationCardClicked.
        binding.plcLocationPc.listener = this

        // Frequency choices on this card come back through onFrequencyChanged.
        binding.pncNotificationPc.listener = this

        binding.pvcFeedbackPc.bind(
            "Feedback",
            "We work hard to bring you the best survey taking experience. Let us know how we can make things better.",
            "Send Feedback"
        )
        binding.pvcFeedbackPc.listener = this

        binding.pvcCustomerSupportPc.bind(
            "Customer Support",
            "Experiencing issues? Reach out to customer support. We’ll get back to you in 1 business day.",
            "Contact Us"
        )
        binding.pvcCustomerSupportPc.listener = this

        binding.tvPrivacyPc.setOnClickListener {
            (requireActivity() as UserMainActivity).pushSettings()
        }
        binding.tvInvitePc.setVisibility(8)

        // Account deletion is hidden
        binding.tvDeletePc.setVisibility(8)

        binding.tvLogOutPc.setOnClickListener {
            (requireActivity() as UserMainActivity).viewModel.confirmLogout()
        }

        ProtoEnumMap.getSharedOptions().track("Profile Viewed")

        // If the fragment is no longer attached, context is null and the loads are skipped, though
        // the setup above has already run.
        val mContext = context ?: return
        // Each call gets its own coroutine on the view lifecycle scope, so none waits for another,
        // and all are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loadProfile(mContext) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeNotifications() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeProfile() }
    }

    override fun onCardClicked(view: ProfileCardView) {
        // Compares against the two bound card instances; a tap on any other card does nothing.
        if (view == binding.pvcCustomerSupportPc) {
            // Contact Support
            DebugLog.log("Open mail")

            // The recipient comes from ServerVariables at tap time.
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "plain/text"
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(ServerVariables.getInstance().emailHelp)
            )
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "How can we help?")

            // Html.fromHtml turns the br tags into line breaks, which puts the user id several
            // lines below the prompt.
            val body = "Enter message below:" +
                    ("<br><br><br><br><br>Customer Support Ticket " + Wallet.userId)

            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body))
            // The chooser lets the user pick the mail app; its title is empty.
            startActivity(Intent.createChooser(emailIntent, ""))
            ProtoEnumMap.getSharedOptions().track("Contact Support Tapped")
        } else if (view == binding.pvcFeedbackPc) {
            // Feedback
            val url = "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=pp_url&entry.1230293310=" + Wallet.userId

            // Wallet.userId is appended to the query unencoded, and the page opens in whatever app
            // handles ACTION_VIEW for it.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }
    }

    override fun onLocationCardClicked(view: ProfileLocationCardView) {
        DebugLog.log("getCurrentLocation")

        DebugLog.log("1")
        // Check if permission is granted
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {

            // Launched on the fragment's lifecycleScope, not the view's, on the main dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        } else {
            // lastLocation is an asynchronous task; only its success path reaches the view model,
            // since no failure listener is attached.
            val locationResult = fusedLocationClient.lastLocation
            val successHandler = OnSuccessListener<Location> { location -> viewModel.updateLocation(location) }

            locationResult.addOnSuccessListener(successHandler)
        }
        // Tracked whichever branch ran, including when only the permission request was made.
        ProtoEnumMap.getSharedOptions().track("Location Update Button Tapped")
    }

    override fun onFrequencyChanged(view: ProfileNotificationCardView, index: Int) {
        // Index 0 means notifications off, so it needs confirmation first; the highlight and the
        // update happen only if the chosen button's title equals "Turn off", so Cancel leaves the
        // previous selection shown.
        if (index == 0) {
            val turnOffButton = MessageAlertButtonModel("Turn off", BigRoundedButton.ButtonStyle.Warning)
            val cancelButton = MessageAlertButtonModel("Cancel", BigRoundedButton.ButtonStyle.White)

            MessageAlertDialog(
                requireContext(),
                7,
                title = "Turn Off Notifications",
                message = "We won't be able to notify you of the best surveys.",
                buttons = listOf(turnOffButton, cancelButton).toTypedArray(),
                fragment = this) { result ->
                if(result.title != turnOffButton.title) return@MessageAlertDialog

                view.highlightFrequency(index)
                viewModel.updateNotificationFrequency(UserNotificationFrequency.None, UserNotificationType.SweepstakeSurvey)
                ProtoEnumMap.getSharedOptions().track("Notification Frequency Changed", mapOf(Pair("Frequency", index)))
            }.show()
        } else {
            view.highlightFrequency(index)

            // Maps position to level, for example index 2 gives Medium and index 3 gives High; any
            // other value, such as 5 or -1, also falls back to Medium.
            val frequency = if(index == 1) UserNotificationFrequency.Low
            else if(index == 2) UserNotificationFrequency.Medium
            else if(index == 3) UserNotificationFrequency.High
            else UserNotificationFrequency.Medium

            viewModel.updateNotificationFrequency(frequency, UserNotificationType.SweepstakeSurvey)
            // The tracked value is the raw index, not the mapped frequency.
            ProtoEnumMap.getSharedOptions().track("Notification Frequency Changed", mapOf(Pair("Frequency", index)))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
