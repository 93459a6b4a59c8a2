/*
 * Stateless function returning a NavBackStackEntry's f field, shared as the single INSTANCE built
 * with arity 1.
 */
package app.platform

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

class BackStackEntryIdGetter(arity: Int) : Lambda<Any?>(arity), (NavBackStackEntry) -> Any? {
    override fun invoke(entry: NavBackStackEntry): Any? = entry.f

    companion object {
        @JvmField
        val INSTANCE = BackStackEntryIdGetter(1)
    }
}
