package app.api

// Location data class
data class GeoData(
    val latitude: Double,
    val longitude: Double,
    val country: String,
    val zipCode: String
)
