package app.model2

/** The platform an offer runs on. */
enum class Platform {
    Android,
}
