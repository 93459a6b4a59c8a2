package app.base.core.screens.quicksurvey

/**
 * The quick survey screen, told by its pages what the user chose.
 */
interface IntroListener {
    fun handleAction(type: Action)

    fun skipIntro()

    /**
     * The steps of a quick survey: begin its questions, submit the answers, finish, or skip.
     */
    enum class Action {
        Begin, Submit, Finish, Skip
    }
}
