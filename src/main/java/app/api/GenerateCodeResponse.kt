/*
 * Response body that carries only the referral link string.
 */
package app.api

data class GenerateCodeResponse(val referralLink: String)
