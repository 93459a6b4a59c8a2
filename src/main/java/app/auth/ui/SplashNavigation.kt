/*
 * Each instance is one navigation-option step chosen by type. Types 0 and 2 mark a pop-up-to
 * inclusive. Type 1 pops up to the splash route using instance 0, and any other type does the same
 * using instance 2.
 */
package app.auth.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

/** Navigation option builders around the splash route, selected by [type]. */
class SplashNavigation(private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * A builder of the wrong kind for the type throws ClassCastException.
     */
    override fun invoke(builder: Any?) {
        when (type) {
            0 -> (builder as PopUpToBuilder).inclusive = true
            1 -> (builder as NavOptionsBuilder).popUpTo("splash_route", popUpToInclusive)
            2 -> (builder as PopUpToBuilder).inclusive = true
            else -> (builder as NavOptionsBuilder).popUpTo("splash_route", popUpToInclusiveAlt)
        }
    }

    companion object {
        val popUpToInclusive = SplashNavigation(0)
        val leaveSplash = SplashNavigation(1)
        val popUpToInclusiveAlt = SplashNavigation(2)
    }
}
