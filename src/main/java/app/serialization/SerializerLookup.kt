package app.serialization

import app.serialization.builtins.nullable
import app.serialization.internal.BUILTIN_SERIALIZERS
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Looks up the serializer of a class, falling back to the built-in ones; kind 0 returns it as is, any other kind returns its nullable form.
 */
internal class SerializerLookup(private val kind: Int) :
    Lambda<KSerializer<*>?>(1), (KClass<*>) -> KSerializer<*>? {

    @Suppress("UNCHECKED_CAST")
    fun serializerFor(c_: KClass<*>): KSerializer<*>? = when (kind) {
        // The class's own serializer wins; the built-in table is consulted only when it is null.
        // If both are null, either kind returns null, never a nullable wrapper.
        0 -> c_.serializerOrNull() ?: BUILTIN_SERIALIZERS[c_]
        else -> ((c_.serializerOrNull() ?: BUILTIN_SERIALIZERS[c_]) as KSerializer<Any>?)?.nullable
    }

    override fun invoke(p1: KClass<*>): KSerializer<*>? = kotlin.run { serializerFor(p1) }

    companion object {
        @JvmField
        val nonNullable = SerializerLookup(0)

        @JvmField
        val nullable = SerializerLookup(1)
    }
}
