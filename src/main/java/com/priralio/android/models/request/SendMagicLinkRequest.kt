/*
 * Holds the email, uuid, client version and a VPN flag for a magic-link request.
 */
package com.priralio.android.models.request

import java.io.Serializable

class SendMagicLinkRequest(
    val email: String,
    val uuid: String,
    val clientVersion: String,
    val isVpn: Boolean
) : Request, Serializable
