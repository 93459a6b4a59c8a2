/*
 * Supplies two chained navigation option callbacks: NAVIGATE_TO_SPLASH pops the back stack up to
 * the splash route and passes POP_UP_TO_SPLASH, which marks that pop-up inclusive so the splash
 * entry is removed as well.
 */
package app.profile

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Index 0 makes a pop-up inclusive; any other index pops up to the splash route.
class NavigationConfig(
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // Each branch casts its argument, so a builder of the other type throws
        // ClassCastException.
        when (index) {
            0 -> {
                val builder = obj as PopUpToBuilder
                builder.inclusive = true
            }
            else -> {
                val builder = obj as NavOptionsBuilder
                builder.popUpTo("splash_route", POP_UP_TO_SPLASH)
            }
        }
    }
    companion object {
        val POP_UP_TO_SPLASH: NavigationConfig = NavigationConfig(0)
        val NAVIGATE_TO_SPLASH: NavigationConfig = NavigationConfig(1)
    }
}
