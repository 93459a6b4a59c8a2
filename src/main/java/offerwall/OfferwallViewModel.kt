/*
 * Drives the offerwall screen. It holds survey, tutorial-sheet and alert state in flows and
 * channels, starts the coroutines that load surveys, tasks and check-ins, and reports analytics.
 * Building it starts a parallel load, an optional soft-update alert and a survey reload loop;
 * onResume reloads data and updates the IronSource user id. A tapped survey is either locked
 * behind an alert, watched through its Firestore document, or published on selectedSurveyState.
 * Every tracked event here except the update reminder carries the property map from
 * getAnalyticsProperties.
 */
package offerwall

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.cashout.BuildInfo
import app.cashout.ui.ScreenContent
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.core2.StateViewModel
import app.core2.StorageKey
import app.theme.ButtonStyle
import app.feed.AdGemType
import app.feed.CheckInItem
import app.feed.DailyPollItem
import app.feed.FeaturePlacementItem
import app.feed.FeedItem
import app.feed.PermissionType
import app.feed.GamesType
import app.feed.MergedType
import app.feed.RevUType
import app.feed.SurveyItem
import app.feed.TutorialConfig
import app.feed.TutorialPermission
import app.feed.WatchItem
import app.tutorial.checkInTutorial
import app.model2.DailyPoll
import app.model2.OfferType
import app.model2.Survey
import app.model2.SurveyStatus
import l1.formatCents
import app.model2.User
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.repository.SurveysRepository
import app.repository.TasksRepository
import sd.RewardType
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import app.repository.CheckInRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Alerts go through the inherited state value; each assignment replaces the alert already shown.
 */
class OfferwallViewModel(val sharedViewModel: ScreenStateViewModel, val surgeViewModel: ScreenContent): StateViewModel(),
    DefaultLifecycleObserver {
    var surveyJob: Job? = null
    /**
     * When this is non-null, getAnalyticsProperties adds the ad's auction, network, revenue and
     * related fields.
     */
    var currentAd: AdInfo? = null
    var lastSurveyTime: Long = 0

    /**
     * The single active snapshot listener on a survey document. observeSurvey replaces it, and
     * handleSurveyResult and onCleared remove it.
     */
    var surveyCancellable: ListenerRegistration? = null

    val updateAvailableState = MutableStateFlow(false)
    val updateAvailableFlow: StateFlow<Boolean> = updateAvailableState.asStateFlow()


    /**
     * Conflated, so a send never suspends and only the newest unread FlagState is kept.
     */
    val eventChannel = Channel<FlagState>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each value to just one collector, even when several collect.
     */
    val eventFlow = eventChannel.receiveAsFlow()
    /**
     * Server seconds times 1000. For example, 30 gives 30000 ms, the minimum gap that refresh
     * enforces between reloads. It is read once, when the object is constructed.
     */
    val refreshInterval  = BuildInfo.serverVariables().reloadSurveyOfferwallSeconds * 1000L // milliseconds

    init {
        println("OfferwallViewModel model init")

        // ParallelLoadCoroutine is passed as the coroutine body itself, so it runs with this view
        // model in viewModelScope.
        viewModelScope.launch(block = ParallelLoadCoroutine(this))

        val currentBuild  =  BuildInfo.serverVariables()

        // 254 is the build version code of this app
        if (254 < currentBuild.buildNumberLatest){
            val action = OfferwallClickHandler(this, 12)
            val cancellation = OfferwallClickHandler(this, 13)
            val alert =  Alert(
                title = "There's a new update available!",
                message = "We recommend staying up to date to maximize your earnings.",
                buttons = arrayOf(
                    AlertButton(
                        title = "Go to Play Store",
                        style = ButtonStyle.Primary,
                        action = action,
                        false,
                    ),
                    AlertButton(
                        title = "Close",
                        style = ButtonStyle.Secondary,
                        action = cancellation,
                        false,
                    ))
            )

            // Setting state replaces any alert already showing.
            state.value = alert
    
            // The current build here is the same literal as in the check above, so the two must
            // change together.
            val properties = mapOf(
                "Current Build Version" to 254,
                "Latest Build Version" to BuildInfo.serverVariables().buildNumberLatest
            )

            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.SoftReminderUpdatePresented, properties)
        }

        // The loop is constructed and then invoked inside viewModelScope, so it ends when that
        // scope is cancelled as the view model is cleared. It starts whether or not the update
        // alert was shown.
        viewModelScope.launch { SurveyReloadLoop(this@OfferwallViewModel)() }
    }

    /**
     * Kotlin runs these initializers after the init block above, in declaration order.
     */
    var lastResumeTime: Long = System.currentTimeMillis()
    /**
     * Starting at construction time means that a pull to refresh within refreshInterval of
     * creation is skipped.
     */
    var lastRefreshTime: Long = System.currentTimeMillis()



    /**
     * Conflated like eventChannel, so a burst of sendEvent calls leaves only the last ScreenState
     * for the collector.
     */
    val navigationChannel = Channel<ScreenState>(Channel.CONFLATED)
    val navigationFlow = navigationChannel.receiveAsFlow()

    val screenerSurveyState = MutableStateFlow<Survey?>(null)
    val screenerSurveyFlow: StateFlow<Survey?> = screenerSurveyState.asStateFlow()

    /**
     * Set only by onSurveySelected, for surveys that have screener questions.
     */
    val selectedSurveyState = MutableStateFlow<Survey?>(null)
    val selectedSurveyFlow: StateFlow<Survey?> = selectedSurveyState.asStateFlow()

    val surveyResultState = MutableStateFlow<RewardType?>(null)
    val surveyResultFlow: StateFlow<RewardType?> = surveyResultState.asStateFlow()

    /**
     * Private so that only setOfferDetails and clearOfferDetails change the sheet. Null means no
     * sheet is shown.
     */
    private val offerDetailState = MutableStateFlow<TutorialConfig?>(null)
    val offerDetailFlow: StateFlow<TutorialConfig?> = offerDetailState.asStateFlow()

    companion object {
        // Check if prompt for FeedItem is pending.
        fun isPromptPending(item: FeedItem): Boolean {
            // An item is pending while its key's flag is false. setOfferDetails writes true under
            // the same key through this store's preferences.
            val isPending =  !ProtoEnumMap.getSharedConsent().getFlag(item.key)
            return isPending
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        println("OfferwallViewModel model onResume")
        // Runs on every resume, so the data reloads each time the screen comes back.
        viewModelScope.launch { DataLoadCoroutine(this@OfferwallViewModel).run() }

        val currentUserId = User.DEFAULT.userId
        // The literal anonymous id is replaced by the stored USER_ID, or by an empty string when
        // none is stored. Any other id is used as it is.
        val userId = if (currentUserId == "anonymousUserId") {
            ProtoEnumMap.getSharedConsent().getString(StorageKey.USER_ID) ?: ""
        } else {
            currentUserId
        }

        IronSource.setDynamicUserId(userId)
    }

    override fun onCleared() {
        println("OfferwallViewModel model onCleared")
        // Removes the Firestore listener, which would otherwise keep firing after the view model
        // is gone.
        surveyCancellable?.remove()
    }

    fun observeSurvey(survey: Survey) {
        val surveyId = survey.firestoreId
        println("Attach snapshot to $surveyId")

        // The document is sweepstakeSurvey/<firestoreId>, so one survey maps to one document.
        val document = FirebaseFirestore.getInstance().collection("sweepstakeSurvey").document(surveyId)
        // Holder shared across snapshot callbacks so the listener can compare against the previous
        // status. It starts as false.
        val currentStatus = Ref.BooleanRef()

        // Removing the previous registration first keeps at most one survey listener active.
        surveyCancellable?.remove()
        // Snapshot errors are dropped. Each snapshot goes to SurveyCompletionHandler with the same
        // status holder, so it can tell a change in status from a repeat. A Firestore listener
        // also fires once with the current document state.
        surveyCancellable = document.addSnapshotListener { snapshot, _ -> SurveyCompletionHandler(snapshot, this, currentStatus).run() }
    }

    fun clearOfferDetails() {

        // Closes the tutorial sheet. The key written by setOfferDetails stays set, so later taps
        // skip the sheet.
        offerDetailState.value = null
    }


    fun loadCheckIns() {
        println("OfferwallViewModel model getCheckIns")
        // CheckInCoroutine takes no view model and runs independently of this instance's state.
        viewModelScope.launch { CheckInCoroutine().run() }
    }

    fun loadSurveys() {
        println("OfferwallViewModel model getSurveys")
        // Surveys load through RewardTimerCoroutine, which handleSurveyResult and refresh also
        // reach through this method.
        viewModelScope.launch { RewardTimerCoroutine(this@OfferwallViewModel).run() }
    }

    fun loadTasks() {
        println("OfferwallViewModel model getTasks")
        // The result of getTasks is not used here. Readers such as getAnalyticsProperties read
        // TasksRepository.state.
        viewModelScope.launch { TasksRepository.getTasks() }
    }

    fun handleSurveyResult(rewardType: RewardType?) {

        // This runs in the shared view model's scope, so the NoneState send lives as long as that
        // view model rather than this one.
        sharedViewModel.viewModelScope.launch { sharedViewModel._events.send(NoneState.INSTANCE) }

        // Once a result arrives, the survey document is no longer watched.
        surveyCancellable?.remove()

        // A null reward means the survey ended without one, so the user only gets a closing alert.
        if(rewardType == null){
            val action = OfferwallClickHandler(this, 14)
            val alert =  Alert(
                title = "Survey Closed",
                message = "The affiliate researcher has ended this survey.",
                buttons = arrayOf(
                    AlertButton(
                        title = "Close",
                        style = ButtonStyle.Primary,
                        action = action,
                        false,
                    ),
                ))

            state.value = alert

        } else {
            // With a reward, RewardEmitter handles it in a coroutine and no alert is set here.
            viewModelScope.launch { RewardEmitter(this@OfferwallViewModel, rewardType).run() }
        }

        // The survey list reloads in both branches.
        loadSurveys()
    }

    /**
     * Builds the analytics map from the latest repository values and currentAd. With no ad and no
     * repository data, it returns only the base keys: Surge Duration -1, Is Surging false,
     * Location Banner Exists false, Survey Count 0, Offer Count 0, Is Daily Poll Voted false, plus
     * the check-in count.
     */
    fun getAnalyticsProperties(): Map<String, Any?> {

        val surges = SurveysRepository.state.value
        val tasks = TasksRepository.state.value
        val lastAd = currentAd

        val lastAdProperties = if (lastAd != null) {
            // When the tasks state or its ad is absent, the earnings fall back to 0.
            val earningsInCents = tasks?.ad?.userEarningsCents ?: 0 // Default to 0 cents if no ad

            mapOf(
                "Available Ad Auction Id" to lastAd.auctionId,
                "Available Ad Ad Unit" to lastAd.adUnit,
                "Available Ad Ad Network" to lastAd.adNetwork,
                "Available Ad Instance Name" to lastAd.instanceName,
                "Available Ad Instance Id" to lastAd.instanceId,
                "Available Ad Country" to lastAd.country,
                "Available Ad Revenue" to lastAd.revenue,
                "Available Ad Precision" to lastAd.precision,
                "Available Ad AB" to lastAd.ab,
                "Available Ad Segment Name" to lastAd.segmentName,
                "Available Ad Lifetime Revenue" to lastAd.lifetimeRevenue,
                "Available Ad Encrypted CPM" to lastAd.encryptedCPM,
                "Iron Source Has Rewarded Video" to IronSource.isRewardedVideoAvailable(),
                "Available Ad Watch User Earnings Cents" to earningsInCents,
            )
        } else {
            // No ad fields are added when no ad has been recorded.
            emptyMap<String, Any?>()
        }

        // The two maps share no keys, so the `+` merge keeps every entry. Is Surging is true
        // exactly when surgingDuration is non-null, and Surge Duration is -1 in that same absent
        // case.
        return lastAdProperties + mapOf(
            "Surge Duration" to (surges?.surgingDuration ?: -1),
            "Is Surging" to (surges?.surgingDuration != null),
            "Location Banner Exists" to (surges?.locationBanner != null),
            "Survey Count" to (surges?.surveys?.size ?: 0),
            "Offer Count" to (TasksRepository.state.value?.offers?.size ?: 0),
            "Is Daily Poll Voted" to (TasksRepository.state.value?.dailyPoll?.hasResponseText ?: false),
            "Check In Count" to CheckInRepository.availableCheckIns.value.size
        )
    }

    fun sendEvent(event: ScreenState) {
        // send is a suspend call, so it is launched. On the conflated channel it does not wait,
        // and it replaces any unread event.
        viewModelScope.launch { navigationChannel.send(event) }
    }

    fun setOfferDetails(item: FeedItem, onAction: () -> Unit) {
        // Each known feed type gets a fixed sheet whose button wraps onAction in
        // OfferwallLaunchAction with its own index. The indexes run 0–8, with one shared by all
        // FeaturePlacement variants.
        val sheet = when(item){
            is DailyPollItem -> {
                TutorialConfig(
                    item = DailyPollItem(),
                    title = "Daily Poll",
                    subTitle = "Earn easy money every day",
                    requires = emptyList(),
                    instructions = listOf(
                        "Answer the daily question",
                        "Instantly get paid",
                        "Come back tomorrow for the next Daily Poll"
                    ),
                    footer = null,
                    onAction = OfferwallLaunchAction(this, onAction, 0),
                )
            }

            is SurveyItem -> {
                TutorialConfig(
                    item = SurveyItem(item.surveyData),
                    title = "Surveys",
                    subTitle = "Get paid for sharing your opinion with researchers",
                    requires = emptyList(),
                    instructions = listOf(
                        "Tap on a survey to start",
                        "Share your honest opinion",
                        "Instantly get paid"
                    ),
                    footer = "The average member earns over $15 a month taking surveys",
                    onAction = OfferwallLaunchAction(this, onAction, 1),
                )
            }

            is CheckInItem -> {
                val checkIn = item.checkInData
                checkInTutorial(checkIn, 6, OfferwallLaunchAction(this, onAction, 2))
            }

            is AdGemType -> TutorialConfig(
                item = AdGemType(item.banner),
                title = "AdGem",
                subTitle = "Play games, install apps, and sign up for services",
                requires = listOf(
                    TutorialPermission(
                        type   = PermissionType.PushNotification,
                        title  = "Notifications",
                        description = "Get notified when you get paid"
                    )
                ),
                instructions = listOf(
                    "Visit AdGem to find tasks",
                    "Follow the instructions to complete the task",
                    "Payment will arrive within 1 hour of completing the instructions"
                ),
                footer = null,
                onAction = OfferwallLaunchAction(this, onAction, 3),
            )

            is RevUType -> TutorialConfig(
                item = RevUType(item.banner),
                title = "RevU",
                subTitle = "Play games, install apps, and sign up for services",
                requires = listOf(
                    TutorialPermission(
                        type   = PermissionType.PushNotification,
                        title  = "Notifications",
                        description = "Get notified when you get paid"
                    )
                ),
                instructions = listOf(
                    "Visit RevU to find tasks",
                    "Follow the instructions to complete the task",
                    "Payment will arrive within 1 hour of completing the instructions"
                ),
                footer = null,
                onAction = OfferwallLaunchAction(this, onAction, 4),
            )

            is MergedType -> TutorialConfig(
                item = MergedType(item.banner),
                title = "Offers",
                subTitle = "Play games, install apps, and sign up for services",
                requires = listOf(
                    TutorialPermission(
                        type   = PermissionType.PushNotification,
                        title  = "Notifications",
                        description = "Get notified when you get paid"
                    )
                ),
                instructions = listOf(
                    "Browse our high paying offers",
                    "Follow the instructions to complete an offer",
                    "Payment may arrive within 1 hour of completing the instructions"
                ),
                footer = null,
                onAction = OfferwallLaunchAction(this, onAction, 5),
            )

            is GamesType -> TutorialConfig(
                item = GamesType(item.banner),
                title = "Games",
                subTitle = "Get paid for playing games and leveling up",
                requires = listOf(
                    TutorialPermission(
                        type   = PermissionType.PushNotification,
                        title  = "Notifications",
                        description = "Get notified when you get paid"
                    )
                ),
                instructions = listOf(
                    "Find a game",
                    "Download it from the partner page",
                    "Get paid per milestone as mentioned in the instructions"
                ),
                footer = null,
                onAction = OfferwallLaunchAction(this, onAction, 6),
            )

            is FeaturePlacementItem -> {
                        // Built once and shared by all four branches below, so every feature
                        // placement gets the same launch action.
                        val featureAction = OfferwallLaunchAction(this, onAction, 7)
                // Checked in order CPC, CPI, then CPE or CPA. Any other offer type, or a null
                // featureData, falls to the generic Games & Offers sheet.
                when {
                    item.featureData?.offerType == OfferType.CPC -> TutorialConfig(
                        item = FeaturePlacementItem(item.featureData),
                        title = "Quick Offer",
                        subTitle = "The simplest way to earn",
                        requires = listOf(
                            TutorialPermission(
                                type   = PermissionType.PushNotification,
                                title  = "Notifications",
                                description = "Get notified when you get paid"
                            )
                        ),
                        instructions = listOf(
                            "We'll take you to a partner website",
                            "Complete the action required to get paid"
                        ),
                        footer = null,
                        onAction = featureAction,
                    )

                    item.featureData?.offerType == OfferType.CPI -> TutorialConfig(
                        item = FeaturePlacementItem(item.featureData),
                        title = "Installs",
                        subTitle = "Simply install the app and open",
                        requires = listOf(
                            TutorialPermission(
                                type   = PermissionType.PushNotification,
                                title  = "Notifications",
                                description = "Get notified when you get paid"
                            )
                        ),
                        instructions = listOf(
                            "Follow the instructions to install the app",
                            "Open the App",
                            "Payment will arrive within a few minutes of completing the instructions"
                        ),
                        footer = "These task go quickly, so act quick when you see one!",
                        onAction = featureAction,
                    )

                    item.featureData?.offerType == OfferType.CPE || item.featureData?.offerType == OfferType.CPA -> TutorialConfig(
                        item = FeaturePlacementItem(item.featureData),
                        title = "Offers",
                        subTitle = "Earn by playing games, installing apps, and subscribing to services",
                        requires = listOf(
                            TutorialPermission(
                                type   = PermissionType.PushNotification,
                                title  = "Notifications",
                                description = "Get notified when you get paid"
                            )
                        ),
                        instructions = listOf(
                            "View offer details in the browser below",
                            "Follow the instructions to complete the offer",
                            "Payment may arrive within 1 hour of completing the instructions"
                        ),
                        footer = null,
                        onAction = featureAction,
                    )

                    else -> TutorialConfig(
                        item = FeaturePlacementItem(item.featureData),
                        title = "Games & Offers",
                        subTitle = "Earn by playing games, installing apps, and subscribing to services",
                        requires = listOf(
                            TutorialPermission(
                                type   = PermissionType.PushNotification,
                                title  = "Notifications",
                                description = "Get notified when you get paid"
                            )
                        ),
                        instructions = listOf(
                            "Search through our partners to find games and task that look appealing",
                            "Follow the instructions for each task",
                            "Payment will arrive within 1 hour of completing the instructions"
                        ),
                        footer = "The most savvy ExampleApp members love earning with Games & Offers because these tend to have very high earning potential.",
                        onAction = featureAction,
                    )
                }
            }

            is WatchItem -> TutorialConfig(
                item = WatchItem(),
                title = "Watch",
                subTitle = "Earn by watching ads",
                requires = listOf(
                    TutorialPermission(
                        type   = PermissionType.PushNotification,
                        title  = "Notifications",
                        description = "Get notified when you get paid"
                    )
                ),
                instructions = listOf(
                    "Tap to watch an ad",
                    "Most ads are only 30 seconds",
                    "Get paid when the ad finishes"
                ),
                footer = null,
                onAction = OfferwallLaunchAction(this, onAction, 8),
            )

            else -> null
        }

        // An unmatched item type yields null and leaves the current sheet unchanged.
        if (sheet != null) {
            offerDetailState.value = sheet
        }

        // Remember that the prompt for this item has been shown
        val key = item.key
        // This is written even when no sheet was built, so the next showTutorial call for that key
        // runs onAction directly.
        ProtoEnumMap.getSharedConsent().preferences.edit().putBoolean(key, true).apply()
    }

    fun onSurveySelected(survey: Survey) {
        val screeners = survey.screenerQuestions
        val numQuestions: Int = screeners.size
        println("Survey selected with $numQuestions screeners")

        println("OfferwallSharedViewModel storing survey ${survey.toMap()}")
        println("OfferwallSharedViewModel storing balance ${User.DEFAULT.currentEarningsCents}")
        // Stored on the shared view model before branching, so even a locked survey becomes the
        // selected survey there.
        sharedViewModel.selectedSurvey.value = survey

        val errorMessage = survey.lockedText
        // Locked text takes priority: a locked survey only shows the alert, whatever its
        // screeners.
        if(errorMessage != null){
            val action = OfferwallClickHandler(this, 15)
            val alert =  Alert(
                title = "Survey Locked",
                message = errorMessage,
                buttons = arrayOf(
                    AlertButton(
                        title = "Close",
                        style = ButtonStyle.Primary,
                        action = action,
                        false,
                    ),
                ))

            state.value = alert
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferwallLockedSurveyTapped, survey.toMap() + getAnalyticsProperties())
        } else if (screeners.isEmpty()){
            // With no screeners, the survey's document is watched right away for completion, and
            // ErrorState is sent as the navigation event.
            observeSurvey(survey)
            sendEvent(ErrorState.INSTANCE)
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferwallSurveyTapped, survey.toMap() + getAnalyticsProperties())
        } else {
            // Only this branch publishes the survey on selectedSurveyState.
            selectedSurveyState.value = survey
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferwallSurveyTapped, survey.toMap() + getAnalyticsProperties())
        }
    }
    /** The daily poll card shown over the feed, or null. */
    val dailyPollState = MutableStateFlow<DailyPoll?>(null)

    /** The first tap on a feed type shows its tutorial sheet, whose button runs [onAction]; later taps run it at once. */
    fun showTutorial(item: FeedItem, onAction: () -> Unit) {
        if (isPromptPending(item)) setOfferDetails(item, onAction) else onAction()
    }

    /** Pull to refresh: [refreshing] shows the spinner while every section reloads. */
    fun refresh(refreshing: MutableState<Boolean>) {
        // Refreshes at most once per refresh interval
        val currentTimeMillis = System.currentTimeMillis()
        // For example, with a 60000 ms interval and the last refresh at t=0, a pull at t=30000 is
        // skipped and a pull at t=60000 reloads.
        if ((currentTimeMillis - lastRefreshTime) >= refreshInterval) {
            lastRefreshTime = currentTimeMillis
            println("PTR allowed")
            // The reloads below start only when the interval has passed, and only then is the
            // spinner turned on.
            refreshing.value = true
            loadSurveys()
            loadTasks()
            loadCheckIns()
            IronSource.loadRewardedVideo()
        }
        // The pull is logged every time, including pulls skipped by the interval.
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.PullToRefresh, getAnalyticsProperties())
    }
    /**
     * The daily poll card's claim: the card closes and the tasks reload; an answered poll that
     * offers a boost asks whether to watch the rewarded video for it.
     */
    fun claimDailyPoll(poll: DailyPoll, ad: AdInfo?) {
        // The card closes and tasks reload before the boost check, so both happen even when no
        // boost is offered.
        dailyPollState.value = null
        loadTasks()
        // A boost is offered only for an answered poll that allows an ad while IronSource reports
        // a rewarded video as ready.
        if (poll.hasResponseText && poll.showAd && IronSource.isRewardedVideoAvailable()) {
            // The ad revenue becomes a Float, or 0 with no ad, and the tasks state's ad earnings
            // give the cents, or 0. The boxes are shared by both buttons' actions, so the two see
            // the same values.
            val dollars = Ref.FloatRef().apply { element = (ad?.revenue ?: 0.0).toFloat() }
            val cents = Ref.IntRef().apply { element = TasksRepository.state.value?.ad?.userEarningsCents ?: 0 }
            state.value = Alert(
                "Boost your reward",
                "Watch a short video to earn ${formatCents(cents.element)} more.",
                AlertButton("Watch video", ButtonStyle.Primary, DailyPollBoostAction(this, poll, dollars, cents), false),
                AlertButton("No thanks", ButtonStyle.Secondary, DailyPollBoostAction2(this, poll, dollars, cents), false),
            )
        }
    }

    /** The screener's answer: a survey that let the user in opens; otherwise it is closed to them. */
    fun onScreenerResult(survey: Survey) {
        // Only a Live survey is stored on the shared view model and passed to SurveyCallback. Any
        // other status runs OfferwallClickHandler with code 1 instead.
        if (survey.surveyState == SurveyStatus.Live) {
            sharedViewModel.selectedSurvey.value = survey
            SurveyCallback(this, 0)(survey)
        } else {
            OfferwallClickHandler(this, 1)()
        }
    }
}
