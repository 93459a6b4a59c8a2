/*
 * Compose screen for the offerwall. It gets an OfferwallViewModel built from the shared and surge
 * view models, and it collects repository flows (surveys, tasks and check-ins) alongside
 * view-model flows. It draws these as a pull-to-refresh scrolling column of sections. Taps go
 * through small handler objects that carry the view model and a numeric code. Overlays (the daily
 * poll card, payout card, screener dialog, tutorial sheet and alert popup) are emitted after the
 * Box whenever their flow holds a value, so several can appear together. Effects start the
 * rewarded video, the review prompt, navigation collection and Privonor setup.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.cashout.ui.ScreenContent
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User
import app.feed.CheckInItem
import app.payout.email.AlertPopup
import app.platform.renderPollCard
import app.ui.payout.payoutCardContent
import app.repository.CheckInRepository
import app.repository.SurveysRepository
import app.repository.TasksRepository
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import io.privonor.sdk.Privonor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import poll.ScreenTheme
import poll.ScreenViewModel
import rewards.PayoutAmounts
import rewards.PayoutStyle
import survey.screener.ScreenerDialog
import survey.screener.TutorialSheet

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OfferwallScreen(offerwallNavController: NavController, sharedViewModel: ScreenStateViewModel, surgeViewModel: ScreenContent) {
    // every app currently shares the same style
    val style = remember { OfferwallScreenTheme.DEFAULT_THEME }
    val context = LocalContext.current
    // viewModel returns the same instance across recompositions for the current owner; the factory
    // runs only when none exists yet.
    val offerwallViewModel: OfferwallViewModel = viewModel(
        factory = OfferwallViewModelFactory(
            sharedViewModel, surgeViewModel
        ))

    // This is kept as a State rather than delegated, so it can be handed to ReviewPromptCoroutine
    // and its value used as an effect key.
    val offerwall = SurveysRepository.state.collectAsState()
    val tasks by TasksRepository.state.collectAsState()
    val checkIns by CheckInRepository.availableCheckIns.collectAsState()
    val countdown by surgeViewModel.countdown.collectAsState()
    val alert by offerwallViewModel.state.collectAsState()
    val offerDetails by offerwallViewModel.offerDetailFlow.collectAsState()
    val screener by offerwallViewModel.selectedSurveyFlow.collectAsState()
    val reward by offerwallViewModel.surveyResultFlow.collectAsState()
    val dailyPoll by offerwallViewModel.dailyPollState.collectAsState()

    // Set true by the pull gesture and cleared only by the effect below once the surveys come
    // back.
    val isRefreshing = remember { mutableStateOf(false) }
    // This stays null until an ad is stored. While it is null, the video card is disabled and
    // claimDailyPoll receives null.
    val adReward = remember { mutableStateOf<AdInfo?>(null) }
    // This runs on every recomposition, so each redraw is logged; the revenue prints as 0.0 while
    // no ad is stored.
    println("Rendering OfferwallScreen ${IronSource.isRewardedVideoAvailable()} and ${adReward.value?.revenue ?: 0.0}")

    // onRefresh hands the State itself to the view model; the surveys effect below also resets it.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            offerwallViewModel.refresh(isRefreshing)
        }
    )

    // Initialises the rewarded video once; its listener stores each available ad for the card and
    // the view model.
    LaunchedEffect(Unit) {
        IronSourceInitAction(offerwallViewModel, context, adReward)()
    }

    // Restarts on every new surveys answer, which ends the spinner, and when an update becomes
    // available (a closed reward), which may ask for a review.
    val updateAvailable by offerwallViewModel.updateAvailableFlow.collectAsState()
    LaunchedEffect(offerwall.value, updateAvailable) {
        // The flag is cleared before the prompt runs, so the spinner stops even if the prompt
        // coroutine suspends for a long time.
        isRefreshing.value = false
        ReviewPromptCoroutine(offerwallViewModel, offerwall, context).run()
    }

    // The view model must be a LifecycleObserver; it stays registered while this lifecycle is
    // unchanged.
    offerwallViewModel.observeLifecycle(LocalLifecycleOwner.current.lifecycle)

    // Keyed on Unit, so navigation, Privonor and the feed's events are set up once per entry into
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        // This is launched as a child so its collection does not block the Privonor check and the
        // collector that follow; both children end when the screen leaves composition.
        launch { StateCollectCoroutine(offerwallViewModel, offerwallNavController).run() }
        // Repeated setup skips initPrivonor once Privonor reports itself initialised.
        if (!Privonor.isInitialized()) initPrivonor(context)
        launch { StatusFlowCollector(offerwallViewModel, context)(this) }
    }

    // The whole Box scrolls and receives the pull gesture; backgroundColor goes through toULong
    // into the packed value that Color takes.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState())
            .background(Color(style.backgroundColor.toULong()))
    ) {
        // zIndex 3 keeps the spinner above the Column, which is drawn after it.
        PullRefreshIndicator(
            isRefreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter).zIndex(3f)
        )

        Column {
            // The surge banner shows only while the countdown is non-null.
            countdown?.let { SurgeBanner(it) }
            Spacer(modifier = Modifier.height(18.dp))
            // Null surveys become an empty list, and only app.model2.Survey elements are kept.
            SurveyList(
                offerwall.value?.surveys.orEmpty().filterIsInstance<app.model2.Survey>(),
                OfferwallClickHandler(offerwallViewModel, 6),
                SurveyCallback(offerwallViewModel, 1)
            )

            // The value is copied to a local because a delegated State property cannot be
            // smart-cast after the null check.
            val currentTasks = tasks
            // The daily poll, video, banner and offer sections appear only after the first tasks
            // answer; the check-in section does not wait for it.
            if (currentTasks != null) {
                currentTasks.dailyPoll?.let { poll ->
                    Spacer(modifier = Modifier.height(18.dp))
                    FeedCard("Daily Poll", poll.questionText) { SurveyCallback(offerwallViewModel, 2)(poll) }
                }
                currentTasks.ad?.let { ad ->
                    Spacer(modifier = Modifier.height(18.dp))
                    // The card is enabled only while IronSource reports a rewarded video and an ad
                    // has been stored.
                    VideoOfferCard(ad, IronSource.isRewardedVideoAvailable() && adReward.value != null, ReviewOrRewardAction(offerwallViewModel, context))
                }
                Spacer(modifier = Modifier.height(18.dp))
                // Real offers come before dummy offers, and both are then filtered to
                // app.model2.Offer; the two tap handlers differ only in their codes, 0 and 1.
                OfferList(
                    currentTasks.banners.filterIsInstance<app.model2.OfferBanner>(),
                    (currentTasks.offers + currentTasks.dummyOffers).filterIsInstance<app.model2.Offer>(),
                    OfferwallClickHandler(offerwallViewModel, 9),
                    OfferTapHandler(offerwallViewModel, context, 0),
                    OfferTapHandler(offerwallViewModel, context, 1)
                )
            }

            // The section lists the check-ins the server offers, with its own reload.
            if (checkIns.isNotEmpty()) {
                Spacer(modifier = Modifier.height(18.dp))
                // Tapping a check-in opens the tutorial with an empty completion callback.
                CheckInList(checkIns, OfferwallClickHandler(offerwallViewModel, 4)) { offerwallViewModel.showTutorial(CheckInItem(it)) {} }
            }

            Spacer(modifier = Modifier.height(18.dp))
        }
    }

    dailyPoll?.let { poll ->
        val pollViewModel: ScreenViewModel = viewModel()
        val answered by pollViewModel.state.collectAsState()
        // The answered state replaces the poll only when it has the same dailyPollId and the poll
        // has no response text yet. For example, poll 7 with answered poll 7 shows the answer, but
        // answered poll 8 shows poll 7.
        val shown = answered?.takeIf { it.dailyPollId == poll.dailyPollId && !poll.hasResponseText } ?: poll
        // Keyed on the poll, so the view event is sent once per distinct poll value, not on each
        // recomposition.
        LaunchedEffect(poll) { ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.DailyPollViewed, poll.toJson()) }
        // On finish, the claim passes whatever ad is stored at that moment, which may be null.
        renderPollCard(shown, Ref.ObjectRef(), ScreenTheme.DEFAULT, pollViewModel) { finished, _ ->
            offerwallViewModel.claimDailyPoll(finished, adReward.value)
        }
    }

    reward?.let { currentReward ->
        val survey = currentReward.survey
        // payoutCardContent returns a function that is called at once; the cashout threshold is
        // wrapped in an IntRef.
        payoutCardContent(
            currentReward, PayoutStyle.of(currentReward), OfferwallClickHandler(offerwallViewModel, 11), PayoutAmounts.of(currentReward),
            survey.currentEarningsCents, Ref.IntRef().apply { element = survey.cashoutThresholdCents },
        )()
    }

    screener?.let { currentScreener ->
        println("Time to show screener")
        // Dismissing clears selectedSurveyState; a result passes only its survey to
        // onScreenerResult.
        ScreenerDialog(
            currentScreener,
            { offerwallViewModel.selectedSurveyState.value = null },
            { offerwallViewModel.onScreenerResult(it.survey) }
        )
    }

    offerDetails?.let { details ->
        TutorialSheet(details) {
            // The details are cleared first, then logged merged with the view model's properties;
            // on a key clash the view model's value wins.
            offerwallViewModel.clearOfferDetails()
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.TutorialModalPermissionDidTapGlass,
                details.toMap() + offerwallViewModel.getAnalyticsProperties(),
            )
        }
    }

    alert?.let { AlertPopup(it) }
}

/**
 * The default user's id becomes the Privonor user id, and a PrivonorInitListener is registered for
 * the outcome.
 */
fun initPrivonor(context: Context) {
    val options = Privonor.Options()
        .setUserId(User.DEFAULT.userId)

    val sdkHash = "YOUR_PRIVONOR_SDK_HASH"
    Privonor.init(context, sdkHash, options, PrivonorInitListener())
}

@Composable
fun LifecycleObserver.observeLifecycle(lifecycle: Lifecycle) {
    // The receiver is added on entry or whenever the lifecycle changes, and removed from the old
    // lifecycle on dispose.
    DisposableEffect(key1 = lifecycle) {
        lifecycle.addObserver(this@observeLifecycle)
        onDispose {
            lifecycle.removeObserver(this@observeLifecycle)
        }
    }
}
