/*
 * Memoizes a serializer factory per Java class and type-argument list, in two levels: a
 * ClassSerializerMap per class, then a Result per argument list. A lookup that loses a putIfAbsent
 * race adopts the entry already stored, so callers of one key share the same Result.
 */
package serializers

import kotlinx.serialization.KSerializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class SerializerCache<T : Any>(
    @JvmField val factory: (KClass<Any>, List<KType>) -> KSerializer<T>?
) : SerializerProvider<T> {
    @JvmField
    val serializerMap = ConcurrentHashMap<Class<*>, ClassSerializerMap<T>>()

    override fun get(
        kClass: KClass<Any>,
        list: List<KType>
    ): Any? {
        val javaClass = kClass.java
        // first, check class-level cache
        var cache = serializerMap[javaClass]
        if (cache == null) {
            cache = ClassSerializerMap()
            val concurrentCache = serializerMap.putIfAbsent(javaClass, cache)
            if (concurrentCache != null) cache = concurrentCache
        }

        var result = cache.cache[list]
        if (result == null) {
            // Under contention the factory may run more than once for a key, but only the first
            // stored Result is kept. A thrown exception is cached as a failure, and a null
            // serializer is cached as success(null).
            result = try {
                Result.success(factory.invoke(kClass, list))
            } catch (e: Throwable) {
                Result.failure(e)
            }
            val concurrentResult = cache.cache.putIfAbsent(list, result)
            if (concurrentResult != null) result = concurrentResult
        }

        return result
    }
}
