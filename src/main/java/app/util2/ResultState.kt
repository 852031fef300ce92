/*
 * Either no value, or one value; EmptyState fits every T.
 */
package app.util2

sealed class ResultState<out T>{
    object EmptyState : ResultState<Nothing>()
    class DataState<T>(val value: T) : ResultState<T>()
}
