package com.priralio.android.core

/**
 * The screen that hosts the home tabs; a tab tells it when its data changed.
 */
interface ScreenHost {
    fun reload()

    fun updateEarnings()

    fun onSurveyCompleted()
}
