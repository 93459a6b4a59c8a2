/*
 * View model that holds the user attribute being edited in a StateFlow and saves new responses
 * through the "android-functions-setUserAttributeById" Firebase callable. The fragment reads the
 * attribute when its view is created and calls setUserAttributeById once an answer is given.
 */
package com.priralio.android.userDemographics.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.DebugLog

class UserAttributeSelectionControllerViewModel(userAttribute: UserAttribute) : ViewModel() {

    val userAttribute = MutableStateFlow(userAttribute)

    init {
        DebugLog.log("V2UserAttributeSelectionViewModel data")
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.log("V2UserAttributeSelectionViewModel onCleared")
    }

    /**
     * Sends the id and responses to the callable on the IO dispatcher inside viewModelScope. A
     * failure is only logged and is not reported to the caller.
     */
    fun setUserAttributeById(userAttributeId: String, responses: List<String>) {
        viewModelScope.launch {
            val labeledData = mapOf<String, Any>(
                "userAttributeId" to userAttributeId,
                "responses" to responses
            )
            try {
                withContext(Dispatchers.IO) {
                    FirebaseFunctions.getInstance()
                        .getHttpsCallable("android-functions-setUserAttributeById")
                        .call(labeledData)
                        .await()
                }
            } catch (e: Exception) {
                DebugLog.log("V2UserAttributeSelectionViewModel setUserAttributeById failed: ${e.message}")
            }
        }
        // This runs right after the coroutine is launched, before the call finishes, and even if
        // the call later fails. The mutation happens in place, so the StateFlow emits nothing new.
        userAttribute.value.responses = responses
    }
}
