package app.api

/**
 * The App Check fields are mutable and default to null, unlike success and responseText.
 */
data class CreateCashoutResponse(
    val success: Boolean,
    val responseText: String,
    /** App Check token. */
    var appCheckToken: String? = null,
    /** App Check error. */
    var appCheckError: String? = null,
)
