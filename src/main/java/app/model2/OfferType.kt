package app.model2

/** How an offer pays: per action, click, engagement or install. */
enum class OfferType(val value: String) {
    CPA("CPA"),
    CPC("CPC"),
    CPE("CPE"),
    CPI("CPI"),
}
