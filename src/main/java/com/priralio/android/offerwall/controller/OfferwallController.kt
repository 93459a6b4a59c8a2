/*
 * Shows the offerwall as a Fragment. onCreate gets an activity-scoped OfferwallViewModel from an
 * initial response passed in the arguments. onCreateView binds the layout by hand, and
 * onViewCreated creates the location client, wires pull-to-refresh and starts three view-scoped
 * coroutines. Taps on survey cards, the daily poll banner and announcement banners become
 * navigation actions or a browser intent, and each tap is tracked through
 * ProtoEnumMap.getSharedOptions(). The tap handlers need viewModel from onCreate, and
 * onViewCreated needs binding from onCreateView.
 */
package com.priralio.android.offerwall.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.core2.ProtoEnumMap
import home.HomeViewModel
import com.priralio.android.banner.model.Banner
import com.priralio.android.offerwall.models.OfferwallResponseModel
import com.priralio.android.quickSurvey.models.QuickSurvey
import com.priralio.android.shared.models.Survey
import com.priralio.android.shared.models.SweepstakeSurvey
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.TaskExecutors
import directions.DailyPollAction
import directions.QuickSurveyAction
import directions.SweepstakeSurveyAction
import directions.SweepstakeSurveyWithScreenersAction
import logging.DebugLog
import offerwall.LastLocationListener
import offerwall.PermissionResultCallback
import offerwall.RefreshListener
import offerwall.observeOfferwall
import offerwall.attachCollection
import offerwall.observeCollectionChanges
import viewmodels.OfferwallViewModel
import viewmodels.OfferwallViewModelFactory
import g2.SurveyCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.navigate
import n1.BannerView
import n1.CardTapListener
import com.priralio.android.databinding.OfferwallControllerBinding
import navigation.Navigator
import w2.MessageAlertDialog
import com.priralio.android.R

class OfferwallController : Fragment(), SurveyCard.Listener, CardTapListener,
    BannerView.Listener {

    /**
     * Registered while the fragment is being constructed, because AndroidX only accepts
     * registration before the fragment reaches STARTED; PermissionResultCallback receives the
     * grant map for the permissions requested in getCurrentLocation.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )

    val activityViewModelDelegate: HomeViewModel by activityViewModels()
    /**
     * Scoped to the activity, so fragments in the same activity share one instance;
     * ViewModelProvider only calls the factory when no instance exists yet, so later initial
     * responses are ignored.
     */
    lateinit var viewModel: OfferwallViewModel

    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var binding: OfferwallControllerBinding

    companion object {
        const val ZERO_VALUE = 0;
    }

    override fun dailyPollBannerDidTap(view: View) {
        // If there is no response or no dailyPoll, nothing is opened, but the tap is still tracked
        // below.
        viewModel.offerwallResponse.value?.let {
            it.dailyPoll?.let { dailyPoll ->
                navigate(DailyPollAction(dailyPoll))
            }
        }
        ProtoEnumMap.getSharedOptions().track("Offerwall Daily Poll Banner Tapped")
    }

    override fun surveyCardViewDidTap(view: View?, survey: Survey) {
        // Survey types other than these two get no navigation and no tracking.
        when (survey) {
            is SweepstakeSurvey -> {
                DebugLog.log("Sweepstake viewModel tapped")
                val lockedText = survey.lockedText
                // A locked survey only shows an explanatory dialog with a single Close button and
                // never navigates.
                if (lockedText != null) {
                    MessageAlertDialog(
                        requireContext(),
                        5,
                        title = "Survey Locked",
                        message = lockedText,
                        buttons = arrayOf(
                            MessageAlertButtonModel(
                                "Close",
                                BigRoundedButton.ButtonStyle.White
                            )
                        ),
                        fragment = this
                    ).show()
                    ProtoEnumMap.getSharedOptions().track("Offerwall Locked Survey Tapped", survey.toJSON())
                } else {
                    // launchWhenStarted holds navigation until the fragment is at least STARTED,
                    // so a tap that arrives while it is stopped navigates once it returns;
                    // tracking here also waits, unlike the quick survey branch.
                    lifecycleScope.launchWhenStarted {
                        // An empty screener list goes straight to the survey; a survey with, say,
                        // two screener questions goes through the screener flow first.
                        if (survey.screenerQuestions.isEmpty()) {
                            navigate(SweepstakeSurveyAction(survey))
                            ProtoEnumMap.getSharedOptions().track("Offerwall Sweepstake Survey Tapped", survey.toJSON())
                        } else {
                            navigate(SweepstakeSurveyWithScreenersAction(survey))
                            ProtoEnumMap.getSharedOptions().track(
                                "Offerwall Sweepstake Survey With Screeners Tapped",
                                survey.toJSON()
                            )
                        }
                    }
                }
            }

            is QuickSurvey -> {
                DebugLog.log("Quick survey model tapped")
                lifecycleScope.launchWhenStarted {
                    navigate(QuickSurveyAction(survey))
                }
                ProtoEnumMap.getSharedOptions().track("Offerwall Quick Survey Tapped", survey.toJSON())
            }
        }
    }



    fun getCurrentLocation() {
        DebugLog.log("getCurrentLocation")
        // Only fine location is checked, so a user who granted only coarse location is asked again
        // for both.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DebugLog.log("getCurrentLocation ask for location since not granted")
            // The request runs on the main thread; its outcome arrives asynchronously in
            // PermissionResultCallback, not here.
            lifecycleScope.launch(Dispatchers.Main) {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
                ProtoEnumMap.getSharedOptions().track(
                    "Location Permission Asked", mapOf(
                        Pair("Surface", "Offerwall")
                    )
                )
            }
        } else {
            DebugLog.log("getCurrentLocation getting last locations")
            // Uses fusedLocationClient from onViewCreated, so this must not run before the view
            // exists; the result is delivered on the main thread to LastLocationListener.
            fusedLocationClient.lastLocation
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, LastLocationListener(this))
        }
    }

    override fun onBannerTap(card: BannerView?, banner: Banner) {
        // Only banner types 2 and 3 open banner.url in an external viewer; every other type is
        // only tracked.
        when (banner.bannerType) {
            3,
            2 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.url)))
            }
        }
        ProtoEnumMap.getSharedOptions().track("Offerwall Announcement Banner Tapped", banner.toJSON())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.log("Offerwall onCreate")
        // Without arguments this returns before viewModel is assigned, and any later read of the
        // lateinit property throws UninitializedPropertyAccessException.
        val arguments = arguments ?: return
        // A missing key gives null, which is passed to the factory unchanged.
        val response = arguments.getParcelable<OfferwallResponseModel>("INITIAL_OFFERWALL_RESPONSE")
        val factory = OfferwallViewModelFactory(initialOfferWallResponse = response)
        viewModel = ViewModelProvider(requireActivity(), factory).get(OfferwallViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.offerwall_controller, container, false)
        val rootLayout = root as ConstraintLayout
        // Bind each child view in turn; the id of the first missing one is reported
        var missingId = R.id.ll2_oc
        // missingId is advanced just before each lookup, so on failure it names the view that was
        // not found; for example, if str_oc is absent the loop stops with missingId equal to
        // R.id.str_oc.
        val ll2Oc: LinearLayout? = ViewBindings.findChildViewById(root, R.id.ll2_oc)
        if (ll2Oc != null) {
            missingId = R.id.ll_oc
            val llOc: LinearLayout? = ViewBindings.findChildViewById(root, R.id.ll_oc)
            if (llOc != null) {
                missingId = R.id.str_oc
                val strOc: SwipeRefreshLayout? = ViewBindings.findChildViewById(root, R.id.str_oc)
                if (strOc != null) {
                    missingId = R.id.sv_oc
                    val svOc: ScrollView? = ViewBindings.findChildViewById(root, R.id.sv_oc)
                    if (svOc != null) {
                        // The root ConstraintLayout fills both of the first two constructor slots.
                        binding = OfferwallControllerBinding(rootLayout, rootLayout, ll2Oc, llOc, strOc, svOc)
                        DebugLog.log("Offerwall onCreateView")
                        return binding.root
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name for the error message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.log("Offerwall onViewCreated")
        // Created for each new view; getCurrentLocation relies on it being set.
        fusedLocationClient = FusedLocationProviderClient(requireActivity())

        // The listener gets both the fragment and the binding so it can act on the refreshed view.
        binding.strOc.setOnRefreshListener(RefreshListener(this, binding))


        // Each collector runs in its own coroutine so none blocks the others; all are tied to
        // viewLifecycleOwner and are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeOfferwall()
        }

        // Built with this fragment so the helper can act on it when the collection is attached.
        val collectionHelper= Navigator(requireContext(),this)
        viewLifecycleOwner.lifecycleScope.launch {
            attachCollection(collectionHelper)
        }
        DebugLog.log("Attaching collection")
        viewLifecycleOwner.lifecycleScope.launch {
            observeCollectionChanges()
        }
    }
}
