/*
 * A zero-argument function that returns null on every call. One shared instance is exposed as
 * NullSupplierInstance.
 */
package ui.util

import kotlin.jvm.internal.Lambda

// Function that always returns null.
class NullSupplier : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val NullSupplierInstance = NullSupplier()
    }
}
