package com.priralio.android.core.di.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.priralio.android.arch.PermissionManager
import dagger.Module
import dagger.Provides

@Module
class PermissionModule {
    @Provides
    fun permissionManager(context: Context): PermissionManager = object : PermissionManager {
        override fun hasPermission(permission: PermissionManager.Permission) = permission.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
