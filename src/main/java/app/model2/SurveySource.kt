package app.model2

/** The research panel a survey comes from. */
enum class SurveySource(val value: String) {
    GRL("GRL"),
    Legacy("Legacy"),
    Lucid("Lucid"),
    LucidLink("LucidLink"),
    Prodege("Prodege"),
    OpenLabs("OpenLabs"),
    Eureka("Eureka"),
    Research("Research"),
    Onboarding("Onboarding"),
    Tally("Tally"),
}
