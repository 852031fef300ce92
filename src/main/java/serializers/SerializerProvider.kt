package serializers

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Gives the serializer for a class with the given type arguments, as a Result: the serializer
 * (null when there is none) or the failure that creating it threw.
 */
internal interface SerializerProvider<T : Any> {
    fun get(kClass: KClass<Any>, list: List<KType>): Any?
}
