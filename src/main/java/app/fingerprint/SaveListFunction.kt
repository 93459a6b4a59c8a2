/*
 * Applies transform to a holder and a value, checks every non-null item of the resulting list
 * against the holder's registry, and returns a copy of the list, or null when it is empty.
 */
package app.fingerprint

import java.util.ArrayList

/** Saves a value as a list, rejecting items that the holder's registry cannot save. */
class SaveListFunction(val transform: (SaveableHolder, Any?) -> Any?) : (Any?, Any?) -> Any? {

    public override fun invoke(action: Any?, target: Any?): Any? {
        val holder = action as SaveableHolder
        val result = transform.invoke(holder, target) as List<*>

        var i = 0
        val length = result.size
        while (i < length) {
            val item = result[i]
            if (item != null) {
                val registry = holder.registry
                // Null items are skipped; with no registry every item passes; a rejected item
                // makes require throw IllegalArgumentException.
                require(registry == null || registry.canBeSaved(item)) { "item can't be saved" }
            }
            i++
        }

        return if (result.isNotEmpty()) ArrayList(result) else null
    }
}
