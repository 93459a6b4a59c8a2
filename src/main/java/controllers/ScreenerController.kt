package controllers

/** Sends a survey's answered screener questions to the server. */
interface ScreenerController {
    fun handleQuickSurvey()
}
