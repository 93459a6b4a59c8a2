package app.model2

/** How often the user wants notifications; value is what the server keeps. */
enum class NotificationFrequency(val value: String) {
    None("None"),
    Low("Low"),
    Medium("Medium"),
    High("High"),
    Unknown("Unknown"),
}
