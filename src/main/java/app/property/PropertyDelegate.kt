/*
 * Pairs a getter and a setter so implementations can back Kotlin delegated properties.
 */
package app.property

import kotlin.reflect.KProperty

interface PropertyDelegate<in T, V> {

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
