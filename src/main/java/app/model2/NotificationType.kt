package app.model2

/** The kinds of notification a frequency is kept for; the server keys them by name. */
enum class NotificationType {
    SweepstakeSurvey,
}
