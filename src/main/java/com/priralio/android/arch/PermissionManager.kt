/*
 * Answers whether a Permission is held; LocationPermission groups the fine and coarse location
 * permissions into one array of permission strings.
 */
package com.priralio.android.arch

import android.Manifest

import androidx.annotation.Keep

interface PermissionManager {

    fun hasPermission(permission: Permission): Boolean

    @Keep
    sealed class Permission(val permissions: Array<String>) {
        object LocationPermission :
            Permission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}
