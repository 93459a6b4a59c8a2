package app.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import com.nortafen.m2m.internal.data.a_2
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import reviewmanager.ReviewManager
import reviewflow.ReviewFlowParams
import reviewflow.ReviewInfo
import reviewflow.ReviewResultReceiver

/**
 * Two jobs chosen by kind: 0 forwards payload to the context as an Intent, and any other value
 * treats payload as the ReviewManager for a review flow.
 */
class TaskCompleteListener(
    val kind: Int,
    val context: Context,
    val payload: Any,
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Needs context to implement IntentHandler. The task's own outcome is ignored on this
            // path.
            0 -> (context as IntentHandler).handleIntent(payload as Intent)
            else -> {
                val manager = payload as ReviewManager
                if (task.isSuccessful) {
                    val result = task.getResult() as ReviewInfo
                    val context = context
                    (context as? Activity)?.let { activity ->
                        val params = result as ReviewFlowParams
                        // A no-op flow completes at once with a null result and launches no
                        // activity.
                        val task = if (params.noOp) {
                            Tasks.forResult<Void?>(null)
                        } else {
                            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                            intent.putExtra("confirmation_intent", params.confirmationIntent)
                            val viewFlags = activity.window.decorView.windowSystemUiVisibility
                            intent.putExtra("window_flags", viewFlags)
                            // The receiver completes this source when the dialog activity reports
                            // back, so the returned task finishes only after the flow ends.
                            val taskCompletionSource = TaskCompletionSource<Void?>()
                            intent.putExtra(
                                "result_receiver",
                                ReviewResultReceiver(
                                    manager.handler as Handler,
                                    taskCompletionSource,
                                )
                            )
                            activity.startActivity(intent)
                            taskCompletionSource.task
                        }
                        task.addOnCompleteListener(a_2())
                    }
                } else {
                    // Every failure is cast to ReviewException; any other exception type throws
                    // ClassCastException here.
                    val reviewException = task.exception as ReviewException
                    val errorMessage = reviewException.localizedMessage
                    ProtoEnumMap.sharedOptions().track(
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
