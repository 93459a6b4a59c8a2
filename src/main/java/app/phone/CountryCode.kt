/*
 * Plain value holding a dialing code together with its flag and region strings.
 */
package app.phone

data class CountryCode(
    val code: String,
    val flag: String,
    val region: String
)
