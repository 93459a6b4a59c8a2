/*
 * Identifies which permission a PermissionsItem stands for; @Keep preserves the constant names.
 */
package com.priralio.android.screens.profile.models

import androidx.annotation.Keep

@Keep
enum class PermissionsItemId {
  LOCATION, NOTIFICATION
}
