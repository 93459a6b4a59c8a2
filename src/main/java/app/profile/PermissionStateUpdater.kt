/*
 * Recomputes a shared Boolean state as true only when both observed permission statuses are
 * Granted; the state is reached through a Ref, so whichever MutableState the holder points to at
 * call time is the one updated.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core2.PermissionStatus
import kotlin.jvm.internal.Ref

class PermissionStateUpdater(
    private val stateHolder: Ref.ObjectRef<MutableState<Boolean>>,
    private val firstPermission: State<PermissionStatus>,
    private val secondPermission: State<PermissionStatus>,
) {
    fun update() {
        val mutableState = stateHolder.element
        mutableState.value =
            firstPermission.value === PermissionStatus.Granted &&
                secondPermission.value === PermissionStatus.Granted
    }
}
