/*
 * Immutable row model for one profile menu entry, pairing its identifier with display text.
 */
package com.priralio.android.screens.profile.models

import androidx.annotation.Keep

@Keep
data class ProfileItem(
  val id: ProfileItemId,
  val text: String
)
