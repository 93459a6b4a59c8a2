package app.model2

/** The provider an offer or banner comes from. */
enum class Source {
    AdGem,
    RevU,
    Merged,
    Games,
    Privonor,
}
