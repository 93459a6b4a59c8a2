/*
 * Lists the menu entries a ProfileItem can carry as its id; @Keep preserves the names.
 */
package com.priralio.android.screens.profile.models

import androidx.annotation.Keep

@Keep
enum class ProfileItemId {
  HELP, INVITE, SUPPORT, PRIVACY_POLICY, DELETE_ACCOUNT, LOGOUT
}
