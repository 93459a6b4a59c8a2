/*
 * Works out the app's current location permission level and stores it as an int in a preference
 * store. If the stored level differs from the current one, it registers again through
 * M2MServiceUtil. The check runs in a GlobalScope coroutine, so checkAndUpdatePermissionState
 * returns at once. On that path runAfter runs on the coroutine, not on the caller's thread. A null
 * context skips everything and runs the callback straight away.
 */
package com.nortafen.m2m.internal.preferences

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.nortafen.m2m.internal.M2MServiceUtil
import com.nortafen.m2m.internal.State
import com.nortafen.m2m.internal.log.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PermissionsChange {

    /**
     * The int values are what gets persisted. UNDEFINED (-1) is only the default returned when
     * nothing has been stored yet.
     */
    enum class PermissionState(val value: Int){
        UNDEFINED(-1),
        GRANTED_BACKGROUND(2),
        GRANTED_FOREGROUND(1),
        NOT_GRANTED(0);

        companion object {
            /**
             * first with a predicate throws NoSuchElementException when the int matches no
             * constant.
             */
            inline fun fromValue(value: Int): PermissionState = values().first { it.value == value }
        }
    }

    companion object {
        private fun checkPermissionState(context: Context): PermissionState {
            var permissionState : PermissionState = PermissionState.NOT_GRANTED
            // Below Android Q (API 29) there is no separate background permission. Fine location
            // alone gives GRANTED_FOREGROUND, and GRANTED_BACKGROUND is never returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val bgPermissionFine: Int = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (bgPermissionFine == PackageManager.PERMISSION_GRANTED) {
                    permissionState = PermissionState.GRANTED_FOREGROUND
                }
            } else {
                val bgPermissionPath: Int = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                // On Q and later, GRANTED_BACKGROUND needs both background and fine location.
                // Background without fine leaves the result at NOT_GRANTED.
                if (bgPermissionPath == PackageManager.PERMISSION_GRANTED) {
                    val bgPermissionFine: Int = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (bgPermissionFine == PackageManager.PERMISSION_GRANTED) {
                        permissionState = PermissionState.GRANTED_BACKGROUND
                        Log.debug("PermissionsChange", "checkPermissionState: $permissionState")
                    }
                } else {
                    // Without background permission, fine location alone gives GRANTED_FOREGROUND.
                    val bgPermissionFine: Int = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (bgPermissionFine == PackageManager.PERMISSION_GRANTED) {
                        permissionState = PermissionState.GRANTED_FOREGROUND
                    }
                }
            }
            Log.debug("PermissionsChange", "checkPermissionState: ${permissionState.name}")
            return permissionState
        }

        fun checkAndUpdatePermissionState(context: Context?, runAfter: () -> Unit) {
            // With a null context, runAfter runs synchronously on the caller's thread and the
            // store is never touched.
            if (context != null) {
                val dataStoreHelper = PreferenceDataStoreHelper(context)
                GlobalScope.launch {
                    val storedPermission = dataStoreHelper.getPreference(
                        PreferenceDataStoreConstants.permissionKey,
                        PermissionState.UNDEFINED.value
                    )
                    // First run: the current level is recorded and the callback runs, without
                    // registering again.
                    if (storedPermission.first() == PermissionState.UNDEFINED.value) {
                        Log.debug("PermissionsChange", "checkAndUpdatePermissionState: first time storing the permission, value: ${checkPermissionState(context).name}")
                        dataStoreHelper.putPreference(
                            PreferenceDataStoreConstants.permissionKey,
                            checkPermissionState(context).value
                        )
                        runAfter.invoke()
                        return@launch
                    }
                    // checkPermissionState reads the permissions live on each call. If the stored
                    // value is 1 and the current level is 2, the code falls through to the update
                    // path.
                    if (checkPermissionState(context).value == storedPermission.first()) {
                        Log.debug("PermissionsChange", "checkAndUpdatePermissionState: not changed, value: ${storedPermission.first().let { value ->
                            PermissionState.fromValue(value!!).name } }")
                        runAfter.invoke()
                        return@launch
                    }
                    // On this path runAfter is not called directly. It is handed to both
                    // BootCheckTask arguments instead.
                    dataStoreHelper.putPreference(
                        PreferenceDataStoreConstants.permissionKey,
                        checkPermissionState(context).value
                    )
                    Log.debug("PermissionsChange", "checkAndUpdatePermissionState: changed, update to: ${checkPermissionState(context).name}, forcing init.")
                    // Uses the context held by State, not the context passed into this method.
                    M2MServiceUtil.register(
                        State.getInstance().context,
                        BootCheckTask(runAfter),
                        BootCheckTask(runAfter)
                    )
                }
            } else {
                runAfter.invoke()
            }
        }
    }
}
