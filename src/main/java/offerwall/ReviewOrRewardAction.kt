/*
 * Holds the watch-video tap handler and the step run when the user agrees to rate the app. The
 * handler either defers the IronSource rewarded video behind an offer-details prompt or shows or
 * loads it at once, then logs the tap. requestReviewFlow starts a Play in-app review request and
 * passes its completion to TaskCompleteListener.
 */
package offerwall

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.ironsource.mediationsdk.IronSource
import app.review.TaskCompleteListener
import app.feed.WatchItem
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

internal class ReviewOrRewardAction(
    private val viewModel: OfferwallViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val rewardedVideo = WatchItem()
        // With a prompt pending, the show-or-load choice waits inside the callback given to
        // setOfferDetails instead of being made now.
        if (OfferwallViewModel.isPromptPending(rewardedVideo)) {
            viewModel.setOfferDetails(
                rewardedVideo,
            ) {
                // When no video is available, this only starts loading one and shows nothing.
                if (IronSource.isRewardedVideoAvailable()) IronSource.showRewardedVideo(context as Activity, "DefaultRewardedVideo") else IronSource.loadRewardedVideo()
            }
        } else if (IronSource.isRewardedVideoAvailable()) {
            // context must be an Activity here or the cast throws.
            IronSource.showRewardedVideo(context as Activity, "DefaultRewardedVideo")
        } else {
            IronSource.loadRewardedVideo()
        }
        // Logged on every tap, whichever branch ran, before any video plays.
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.OfferwallWatchTapped, viewModel.getAnalyticsProperties())
    }
}

internal fun requestReviewFlow(
    viewModel: OfferwallViewModel,
    context: Context,
) {
    viewModel.resetState()
    // The review manager gets the application context when there is one, while the listener still
    // receives the context passed in.
    val ctx = context.applicationContext ?: context
    val manager = ReviewManagerFactory.create(ctx)
    val request = manager.requestReviewFlow()
    @Suppress("UNCHECKED_CAST")
    (request as Task<Any?>).addOnCompleteListener(
        TaskCompleteListener(1, context, manager),
    )
    // Logged at once, without waiting for the review request to complete.
    ProtoEnumMap.getSharedOptions().trackEvent(
        AnalyticsEvent.SmokeScreenResponded,
        mapOf(
            "Permission Type" to "Play Store Review",
            "Response" to "Smoke Screen Accepted",
        ),
    )
}
