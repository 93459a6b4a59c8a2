/*
 * Bundles the client version, notification token, network, SIM and locale countries, locale
 * language and a VPN flag into one serializable Request.
 */
package com.priralio.android.models.request

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UpdateUserSessionsRequest(
    val clientVersion: String, val notificationToken: String, val networkCountry: String,
    val simCountry: String, val localeCountry: String, val localeLanguage: String, val isVpn: Boolean
) : Serializable, Request
