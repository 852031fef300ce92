package serializers

import kotlinx.serialization.KSerializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType

/**
 * The serializers made for one class, keyed by the type arguments they were made for.
 */
internal class ClassSerializerMap<T : Any> {
    @JvmField
    val cache = ConcurrentHashMap<List<KType>, Result<KSerializer<T>?>>()
}
