package com.nortafen.m2m.internal.preferences

import com.nortafen.m2m.internal.data.M2MError
import com.nortafen.m2m.internal.network.OkNetworkTask

/** Runs an action held back by the permission check once the forced init has answered, either way. */
class BootCheckTask(private val action: () -> Unit) : OkNetworkTask.SuccessListener, OkNetworkTask.ErrorListener {
    override fun onSuccess() = action()

    override fun onError(error: M2MError) = action()
}
