package app.model2

/** The kind of a feed banner; the feed picks each kind's tutorial by its position here. */
enum class OfferBannerType {
    Banner,
    Dummy,
    Privonor,
    AdGem,
    RevU,
    Promoted,
    Featured,
}
