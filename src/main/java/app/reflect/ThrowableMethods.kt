/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, on first use of
 * the object, and leaves it null if none matches.
 */
package app.reflect

import java.lang.reflect.Method

internal object ThrowableMethods {
    val addSuppressedMethod: Method?
    init {
        addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
