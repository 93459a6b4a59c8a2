/*
 * Zero-argument action calling l on the held NavHostController; both kind values run that same
 * call.
 */
package app.platform

import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda

class NavControllerAction(val kind: Int, val controller: NavHostController) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> controller.l()
            else -> controller.l()
        }
    }
}
