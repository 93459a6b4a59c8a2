/*
 * Compares the saved JSON copy of the user properties with the current UserProperties JSON on a
 * background coroutine. When the two differ, it saves the new copy and registers again with the
 * service. Nothing runs unless State already holds a context.
 */
package com.nortafen.m2m.internal.preferences

import com.nortafen.UserProperties
import com.nortafen.m2m.internal.M2MServiceUtil
import com.nortafen.m2m.internal.State
import com.nortafen.m2m.internal.log.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class UserPropertiesUtil {

    companion object {

        // Stores the current user properties and notifies the service when they differ from the stored copy
        fun checkPropertiesAreDifferent(){
            if(State.getInstance().context!=null) {
                val dataStore = PreferenceDataStoreHelper(State.getInstance().context)

                GlobalScope.launch {
                    // Passing the stored text through JSONObject and back gives it the same
                    // formatting as toJson output before the comparison; an empty store gives
                    // "{}", and a stored value that isn't valid JSON makes the constructor throw.
                    val oldProperties = JSONObject(
                        dataStore.getPreference(
                            UserPropertiesConstants.USER_PROPERTIES_SHARED_PREF_KEY,
                            "{}"
                        ).first()
                    ).toString()
                    val arePropertiesDifferent = oldProperties != UserProperties.toJson().toString()
                    if (arePropertiesDifferent) {
                        Log.d(
                            "UserProperties",
                            "different values needs to update properties: old:$oldProperties new:${UserProperties.toJson()}"
                        )
                        // The new copy is saved before registering, so a later call with the same
                        // properties finds no difference and skips registration.
                        dataStore.putPreference(
                            UserPropertiesConstants.USER_PROPERTIES_SHARED_PREF_KEY,
                            UserProperties.toJson().toString()
                        )
                        M2MServiceUtil.register(State.getInstance().context, ListenerNotifyTask(), ListenerNotifyTask())
                    }
                }
            }
        }
    }
}
