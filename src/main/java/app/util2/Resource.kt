/*
 * Result type that either carries a value or marks its absence.
 */
package app.util2

sealed class Resource<out T> {
    class Success<out T>(@JvmField val value: T) : Resource<T>()
    object Empty : Resource<Nothing>()
}
