package com.priralio.android.core

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * Shows the blocking progress over a screen while it waits for the server, and moves the screen
 * to its destinations. The screens name it Router, Navigator or LoadingIndicator.
 */
class Router(private val activity: Activity? = null) {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        if (dialog?.isShowing == true || activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun start(activity: Activity) = show(activity)

    fun navigateTo(activity: Activity) = show(activity)

    fun stop() = hide()

    fun clear() = hide()

    fun hideLoading(activity: Activity? = null) = hide()

    /**
     * Holds the screen while its answers go to the server.
     */
    fun showExitPrompt(activity: Activity) = show(activity)

    fun close(activity: Activity) = activity.finish()

    /**
     * Goes to a destination of the screen this router was made for.
     */
    fun navigate(destination: Destination) {
        (activity as? Host)?.show(destination)
    }

    sealed class Destination {
        object Banners : Destination()
    }

    /**
     * A screen that has destinations.
     */
    interface Host {
        fun show(destination: Destination)
    }
}
