/*
 * Slides the survey container back to translationY 0 when run; showSurveyInformation posts it
 * after 300 ms to undo the upward slide and GONE state left by showLoading.
 */
package com.priralio.android.screens.sweepstakes.ui

import android.animation.Animator
import android.view.View
import com.priralio.android.R
import com.priralio.android.ui.container.EurekaContainer

class ContainerRevealRunnable(private val container: EurekaContainer, private val activity: SweepstakeSurveyDetailActivity) : Runnable {
   override fun run() {
        container.animate().translationY(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {}

            override fun onAnimationCancel(p0: Animator?) {}

            // Made visible as the slide begins, through a fresh ID lookup on the activity.
            override fun onAnimationStart(p0: Animator?) {
                activity.findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).visibility = View.VISIBLE
            }
        })
    }

   }
