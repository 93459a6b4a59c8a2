/*
 * Handles a Play Services task completion in one of two ways chosen by kind: 0 starts the stored
 * Intent, while any other kind treats the task as a review-info request and either launches the
 * in-app review flow or logs the failure message as an analytics event.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap

class TaskCompleteListener(
    val kind: Int,
    val context: Context,
    val payload: Any,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // The task's own outcome is ignored on this path.
            0 -> context.startActivity(payload as Intent)
            else -> {
                val manager = payload as ReviewManager
                if (task.isSuccessful) {
                    // getResult is read only after isSuccessful, since on a failed task it would
                    // throw.
                    val result = task.getResult() as ReviewInfo
                    // The review flow needs an Activity, so with a plain Context the review is
                    // skipped without any report.
                    val context = context
                    (context as? Activity)?.let { activity ->
                        // The library starts the review dialog; its task finishes only after the
                        // flow ends, and a no-op flow completes at once.
                        manager.launchReviewFlow(activity, result).addOnCompleteListener { }
                    }
                } else {
                    // Any exception other than ReviewException fails this cast; a null message is
                    // still sent as the Error value.
                    val reviewException = task.exception as ReviewException
                    val errorMessage = reviewException.localizedMessage
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.ReviewInAppStoreError,
                        mapOf(
                            Pair(
                                "Error",
                                errorMessage
                            )
                        ),
                    )
                }
            }
        }
    }
}
