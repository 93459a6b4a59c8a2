/*
 * Immutable row model for one permission toggle: its identifier, label and on/off state.
 */
package com.priralio.android.screens.profile.models

import androidx.annotation.Keep

@Keep
data class PermissionsItem(
  val id: PermissionsItemId,
  val text: String,
  val enabled: Boolean
)
