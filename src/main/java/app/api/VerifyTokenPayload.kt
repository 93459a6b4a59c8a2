/*
 * Token-verification request that also carries the three device flags.
 */
package app.api

import app.core2.JsonConvertible

data class VerifyTokenPayload(
    val token: String,
    val isDevMode: Boolean,
    val isEmulator: Boolean,
    val isVpn: Boolean
) : JsonConvertible {
    /**
     * Keys match the property names, and the three flags stay Booleans.
     */
    override fun toJson() = mapOf(
        "token" to token,
        "isDevMode" to isDevMode,
        "isEmulator" to isEmulator,
        "isVpn" to isVpn
    )
}
