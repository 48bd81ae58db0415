/*
 * Answers polymorphic lookups first from exact per-class maps and then from a per-base-class
 * fallback function, both when writing a value and when reading by serialized class name.
 */
package app.serialization

import kotlin.reflect.KClass

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

/**
 * Serializers module that resolves polymorphic serializers from fixed lookup maps.
 */
internal class SealedClassSerializer(
    private val subclassSerializer1: Map<KClass<*>, Any>,
    private val subclassSerializer2: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val subclassSerializer3: Map<KClass<*>, (Any) -> SerializationStrategy<*>?>,
    private val subclassSerializer4: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val subclassSerializer5: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>
) : SerializersModule() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>? {
        // A value that is not an instance of the base class gets null rather than a strategy of
        // the wrong type.
        if (!baseClass.isInstance(value)) return null
        // The exact runtime class is the key, so a subclass of a registered subclass misses here
        // and goes to the fallback.
        val registered = subclassSerializer2[baseClass]?.get(value::class) as? SerializationStrategy<T>
        if (registered != null) return registered
        // A base class with no fallback entry, or a fallback that returns null, means no
        // serializer is known.
        return (subclassSerializer3[baseClass] as? (T) -> SerializationStrategy<T>?)?.invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<T>? {
        // A null class name finds no entry here, leaving the fallback to receive null and pick a
        // default, if it has one.
        val registered = subclassSerializer4[baseClass]?.get(serializedClassName) as? KSerializer<out T>
        if (registered != null) return registered
        return (subclassSerializer5[baseClass] as? (String?) -> DeserializationStrategy<T>?)?.invoke(serializedClassName)
    }
}
