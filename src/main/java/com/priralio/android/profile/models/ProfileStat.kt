/*
 * Holds one label/value pair read from JSON; create throws JSONException if either key is missing.
 */
package com.priralio.android.profile.models

import org.json.JSONObject

data class ProfileStat(
    var label: String,
    var value: String,
) {
    companion object {
        fun create(jsonObject: JSONObject): ProfileStat {
            return ProfileStat(jsonObject.getString("label"), jsonObject.getString("value"))
        }
    }
}
