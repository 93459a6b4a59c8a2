/*
 * Four-argument composable content whose kind picks one of two bodies. Kind 0 renders a navigation
 * destination through entryContent, using holder as the SaveableStateHolder and backStackState as
 * the back-stack State. Any other kind renders the element at index in the holder list,
 * dispatching on its type and passing backStackState as the ItemHandler.
 */
package app.platform

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import app.compose.composableLambda
import app.content.ScopedContent
import app.model2.Client
import app.model2.ItemHandler
import app.model2.Transaction
import app.ui.client
import app.ui.entryContent
import app.ui.transaction
import kotlin.jvm.internal.Lambda

class DestinationContent(val kind: Int, val holder: Any, val backStackState: Any) :
    Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val entriesSnapshot = (backStackState as State<*>).value as List<NavBackStackEntry>
                // Picks the last snapshot entry equal to the given one; if the entry has left the
                // back stack, nothing is rendered.
                val currentEntry = entriesSnapshot.lastOrNull { entry == it }
                if (currentEntry != null) {
                    entryContent(
                        currentEntry,
                        holder as SaveableStateHolder,
                        composableLambda(composer, -1425390790, ScopedContent(16, currentEntry, p1)),
                        composer,
                        456,
                    )
                }
            }
            else -> {
                val itemScope = p1
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val impl = composer as ComposerImpl
                // Compose change flags for the item scope and index parameters.
                var dirty = changed
                // Bits under 0xe cover itemScope and bits under 0x70 cover index. When the caller
                // left them zero, the composer is asked, giving 4 or 2 and 32 or 16.
                if ((changed and 0xe) == 0) {
                    dirty = (if (impl.g(itemScope)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (impl.e(index)) 32 else 16)
                }
                // Skipping needs the masked flags to equal 146. For example, changed 0x80 with
                // both parameters unchanged gives 0x80 or 2 or 16, which is 146; S then runs and
                // the body returns early only when E returns true.
                if ((dirty and 0x2db) == 146) {
                    if (impl.E()) {
                        impl.S()
                        return Unit
                    }
                }
                // Each type uses its own group key; any element that is neither a Client nor a
                // Transaction opens and closes an empty group.
                when (val content = (holder as List<*>)[index]) {
                    is Client -> {
                        impl.X(-542958851)
                        client(content, backStackState as ItemHandler, impl, 48)
                        impl.t(false)
                    }
                    is Transaction -> {
                        impl.X(-542958643)
                        transaction(content, backStackState as ItemHandler, impl, 48)
                        impl.t(false)
                    }
                    else -> {
                        impl.X(-542958503)
                        impl.t(false)
                    }
                }
            }
        }
        return Unit
    }
}
