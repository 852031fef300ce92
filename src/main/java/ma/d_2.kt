/*
 * Exposes one shared empty kotlinx SerializersModule as a static field.
 */
package ma

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule


object d_2 {
    @JvmField
    val a: SerializersModule = EmptySerializersModule()
}
