/*
 * Declares a hook that maps a list of serializers to one serializer or null; nested a_3 always
 * returns null and equals every other a_3.
 */
package ma

import kotlinx.serialization.KSerializer

abstract class a_2 {
    abstract fun a(p0: List<KSerializer<*>>): KSerializer<*>?

    class a_3 : a_2() {
        override fun equals(other: Any?): Boolean = other is a_3

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun a(p0: List<KSerializer<*>>): KSerializer<*>? {
            return null
        }
    }

    class b_2 : a_2() {
        override fun a(p0: List<KSerializer<*>>): KSerializer<*>? {
            throw NullPointerException()
        }
    }
}
