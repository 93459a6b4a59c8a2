package app.model2

/** How a survey is labelled in the feed. */
enum class SurveyKind(val value: String) {
    None("None"),
    Short("Short"),
    Hot("Hot"),
    HighPaying("HighPaying"),
}
