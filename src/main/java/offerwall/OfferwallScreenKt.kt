package offerwall

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.socialloop.NetworkManager.Repositories.CheckInRepository
import core.AppConfig
import io.privonor.sdk.Privonor
import model.AppName
import app.model2.User
import repository.OfferwallRepository
import repository.RewardedVideoRepository
import session.SessionManager
import surge.SurgeViewModel
import ui.AlertPopup
import ui.CheckInList
import ui.OfferList
import ui.SurveyPopup
import ui.VideoOfferCard
import ui.VideoOfferPlaceholder
import views.RewardPopup
import views.RewardedVideoListener
import widgets.FeaturedOfferCard
import widgets.OfferDetailsDialog
import widgets.ScreenerDialog
import widgets.pointsForRevenue

/**
 * Screen body: collects repository and view model state, stacks featured offer, offer list, video
 * card and check-ins in one scroll, then draws any pending popups on top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OfferwallScreen(offerwallNavController: k4.o_2, sharedViewModel: SharedViewModel, surgeViewModel: SurgeViewModel) {
    // every app currently shares the same style
    val style = remember {
        when (AppConfig.currentApp()) {
            AppName.Eureka -> OfferwallStyle
            else -> OfferwallStyle
        }
    }
    val context = LocalContext.current
    // The factory is used only when the view model is first created for this owner; later
    // recompositions get the same instance, so new arguments passed here are ignored.
    val offerwallViewModel: OfferwallViewModel = viewModel(
        factory = OfferwallViewModelFactory(
            sharedViewModel, surgeViewModel
        ))

    val offerwall by OfferwallRepository.offerwall.collectAsState()
    val isOfferwallLoading by OfferwallRepository.isLoading.collectAsState()
    val videoOffer by RewardedVideoRepository.videoOffer.collectAsState()
    val isVideoLoading by RewardedVideoRepository.isLoading.collectAsState()
    val checkIns by CheckInRepository.availableCheckIns.collectAsState()
    val isCheckInsLoading by CheckInRepository.isLoading.collectAsState()
    val alert by offerwallViewModel.alert.collectAsState()
    val errorAlert by CheckInRepository.errorAlertState.collectAsState()
    val offerDetails by offerwallViewModel.offerDetails.collectAsState()
    val survey by offerwallViewModel.survey.collectAsState()
    val screener by offerwallViewModel.screener.collectAsState()
    val reward by offerwallViewModel.reward.collectAsState()

    // Set true by the pull gesture and cleared only by the effect below once the offerwall stops
    // loading.
    val isRefreshing = remember { mutableStateOf(false) }
    // Last ad info from the listener; stays null until the first event, so the video card shows 0
    // points until then.
    val adReward = remember { mutableStateOf<AdInfo?>(null) }
    println("Rendering OfferwallScreen ${IronSource.isRewardedVideoAvailable()} and ${adReward.value?.revenue ?: 0.0}")

    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            isRefreshing.value = true
            offerwallViewModel.refresh()
        }
    )

    // Stores the ad info before forwarding it, so the card's points and the view model act on the
    // same event.
    RewardedVideoListener { adInfo ->
        adReward.value = adInfo
        offerwallViewModel.onRewardedVideoEvent(context, adInfo)
    }

    // Restarts on every change of the loading flag; only the transition to not loading hides the
    // spinner.
    LaunchedEffect(isOfferwallLoading) {
        if (!isOfferwallLoading) {
            isRefreshing.value = false
        }
    }

    // Registers the view model as a lifecycle observer while this screen is composed and removes
    // it on disposal.
    offerwallViewModel.observeLifecycle(LocalLifecycleOwner.current.lifecycle)

    // Reloads when a new offerwall is emitted or the refresh key changes; a change cancels any
    // load still running.
    LaunchedEffect(offerwall, offerwallViewModel.screenState.refreshKey.value) {
        offerwallViewModel.loadOfferwall(context, offerwall)
    }

    // Keyed on Unit, so navigation is observed once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        offerwallViewModel.observeNavigation(offerwallNavController, context)
    }

    // pullRefresh wraps verticalScroll so it receives the pull gestures the scrolling content
    // passes up.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState())
            .background(style.background)
    ) {
        // zIndex keeps the indicator drawn above the Column, which is composed after it.
        PullRefreshIndicator(
            isRefreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter).zIndex(3f)
        )

        Column {
            val currentOfferwall = offerwall
            // Featured offer and offer list appear only after the first offerwall emission; the
            // video and check-in sections do not wait for it.
            if (currentOfferwall != null) {
                val featuredOffer = currentOfferwall.featuredOffer
                if (featuredOffer != null) {
                    Spacer(modifier = Modifier.height(18.dp))
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp)
                    ) {
                        FeaturedOfferCard(featuredOffer)
                    }
                }
                Spacer(modifier = Modifier.height(18.dp))
                OfferList(
                    currentOfferwall.offers,
                    isOfferwallLoading,
                    { offerwallViewModel.retryOffers() },
                    { offerwallViewModel.openOffer(it) }
                )
            }

            val currentVideoOffer = videoOffer
            // With no video offer, the placeholder shows only while loading; otherwise the slot
            // stays empty.
            if (currentVideoOffer == null) {
                if (isVideoLoading) {
                    Spacer(modifier = Modifier.height(18.dp))
                    VideoOfferPlaceholder()
                }
            } else {
                val adInfo = adReward.value
                val rewardRate = currentVideoOffer.rewardRate
                val points = if (rewardRate != null && adInfo != null) {
                    pointsForRevenue(rewardRate.rate, adInfo.revenue.toFloat())
                } else {
                    0
                }
                Spacer(modifier = Modifier.height(18.dp))
                VideoOfferCard(
                    currentVideoOffer.title,
                    currentVideoOffer.subtitle,
                    currentVideoOffer.imageUrl,
                    currentVideoOffer.rewardRate,
                    points,
                    IronSource.isRewardedVideoAvailable(),
                    isVideoLoading,
                    currentVideoOffer.remainingViews,
                    { offerwallViewModel.hideVideoOffer() },
                    { offerwallViewModel.watchVideo(context) },
                    { offerwallViewModel.loadVideo(context) },
                    { offerwallViewModel.claimVideoReward(context) },
                    { offerwallViewModel.onVideoOfferClick(it) }
                )
            }

            // The section is gated on the offerwall, but its entries come from CheckInRepository.
            val checkInSection = offerwall?.checkIn
            if (checkInSection != null) {
                Spacer(modifier = Modifier.height(18.dp))
                CheckInList(
                    checkIns,
                    SessionManager.getInstance().completedCheckIns,
                    isCheckInsLoading,
                    { checkIn -> offerwallViewModel.claimCheckIn(checkIn, sharedViewModel) },
                    { offerwallViewModel.openCheckIn(it) },
                    { offerwallViewModel.dismissCheckIn(it) }
                )
            }

            Spacer(modifier = Modifier.height(18.dp))
        }
    }

    // Each popup has its own nullable state, so several can be shown at once.
    alert?.let { AlertPopup(it) }

    errorAlert?.let { AlertPopup(it) }

    reward?.let { currentReward ->
        RewardPopup(currentReward) { offerwallViewModel.dismissReward(currentReward) }
    }

    survey?.let { currentSurvey ->
        SurveyPopup(currentSurvey) { offerwallViewModel.onSurveyResult(it) }
    }

    screener?.let { currentScreener ->
        println("Time to show screener")
        ScreenerDialog(
            currentScreener,
            { offerwallViewModel.dismissScreener() },
            { offerwallViewModel.submitScreener(it) }
        )
    }

    offerDetails?.let { details ->
        OfferDetailsDialog(
            details,
            { offerwallViewModel.startOffer(it) },
            { offerwallViewModel.dismissOfferDetails() }
        )
    }
}

fun initPrivonor(context: Context) {
    val options = Privonor.Options()
        .setUserId(User.DEFAULT.userId)

    // Every branch currently yields the same hash.
    val sdkHash = when (AppConfig.currentApp()) {
        AppName.Eureka -> "YOUR_PRIVONOR_SDK_HASH"
        else -> "YOUR_PRIVONOR_SDK_HASH"
    }
    Privonor.init(context, sdkHash, options, PrivonorInitListener())
}

/**
 * Re-keying on a new lifecycle removes the observer from the old one before adding it to the new.
 */
@Composable
fun LifecycleObserver.observeLifecycle(lifecycle: Lifecycle) {
    DisposableEffect(key1 = lifecycle) {
        lifecycle.addObserver(this@observeLifecycle)
        onDispose {
            lifecycle.removeObserver(this@observeLifecycle)
        }
    }
}
