/*
 * Describes values of an open class hierarchy rooted at baseClass as a two-element structure: a
 * string type tag followed by a contextual value. Encoding and decoding come from the abstract
 * polymorphic base, so this class supplies only the base class, the descriptor and a readable
 * name.
 */
package app.serialization

import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialKind
import app.serialization.descriptors.buildSerialDescriptor
import app.serialization.descriptors.serialDescriptor
import app.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {

    /**
     * Built on first access; publication mode may run the builder on several threads at once but
     * keeps a single result.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN) {
            element("type", serialDescriptor<String>())
            // The value element's name includes the base class's simple name, so each hierarchy
            // gets its own name.
            element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                SerialKind.CONTEXTUAL))}
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
