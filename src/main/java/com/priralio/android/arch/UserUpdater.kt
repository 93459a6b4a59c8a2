/*
 * Registers and removes callbacks for updated Users; UpdateListener is a data class, so its
 * equality compares the wrapped lambda.
 */
package com.priralio.android.arch

import androidx.annotation.Keep

import com.priralio.android.models.User

interface UserUpdater {

    fun addListener(listener: UpdateListener)

    fun removeListener(listener: UpdateListener)

    @Keep
    data class UpdateListener(val onUpdate: (User) -> Unit)
}
