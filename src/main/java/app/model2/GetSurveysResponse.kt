/*
 * Bundles survey lists with an optional checklist, location banner and surging duration.
 */
package app.model2

data class GetSurveysResponse(
    val checklist: Checklist?,
    val dummyCheckins: List<Any>,
    val locationBanner: LocationBanner?,
    val surgingDuration: Int?,
    val surveys: List<Any>,
)
