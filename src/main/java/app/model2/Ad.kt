package app.model2

/** The rewarded video the feed offers, and what watching it pays in cents. */
data class Ad(val placement: String, val userEarningsCents: Int)
