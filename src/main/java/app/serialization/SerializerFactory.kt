/*
 * Function object that maps a class and its type arguments to a serializer, so a lookup can be
 * passed where a two-argument function is expected.
 */
package app.serialization

import app.serialization.builtins.nullable
import app.serialization.modules.EmptySerializersModule
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Looks up the serializer of a parametrized class; kind 0 returns it as is, any other kind returns its nullable form.
 */
internal class SerializerFactory(private val kind: Int) :
    Lambda<KSerializer<*>?>(2), (KClass<Any>, List<KType>) -> KSerializer<*>? {

    fun serializerFor(c_: KClass<Any>, types: List<KType>): KSerializer<*>? {
        // The lookup always uses the empty module, so no contextual or polymorphic registrations
        // can take part.
        val module = EmptySerializersModule
        return when (kind) {
            0 -> {
                // The !! throws NullPointerException if no argument serializers come back, instead
                // of returning null.
                val args = module.serializersForParameters(types, true)!!
                // Returns null when the class has no parametrized serializer for these arguments.
                c_.parametrizedSerializerOrNull(types, args)
            }
            else -> {
                val args = module.serializersForParameters(types, true)!!
                // The safe call keeps a null result as null rather than wrapping it.
                c_.parametrizedSerializerOrNull(types, args)?.nullable
            }
        }
    }

    /**
     * Lets each instance be called as a plain function with the same result.
     */
    override fun invoke(p1: KClass<Any>, p2: List<KType>): KSerializer<*>? = kotlin.run { serializerFor(p1, p2) }

    companion object {
        @JvmField
        val nonNullable = SerializerFactory(0)

        @JvmField
        val nullable = SerializerFactory(1)
    }
}
