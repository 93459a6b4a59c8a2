package app.model2

/** A store check-in promotion shown in the feed, and what it pays in cents. */
data class CheckIn(
    val id: String,
    val title: String,
    val description: String,
    val userEarningsCents: Int,
)
