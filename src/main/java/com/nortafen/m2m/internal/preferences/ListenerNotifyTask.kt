package com.nortafen.m2m.internal.preferences

import com.nortafen.m2m.internal.State
import com.nortafen.m2m.internal.data.M2MError
import com.nortafen.m2m.internal.network.OkNetworkTask

/** Tells the host listener when a re-init with the server fails. */
class ListenerNotifyTask : OkNetworkTask.SuccessListener, OkNetworkTask.ErrorListener {
    override fun onSuccess() {
    }

    override fun onError(error: M2MError) = State.getInstance().listener.onError(error.details)
}
