/*
 * Wraps a value as Success or Failed, both exposing it as value with an optional Int msg.
 */
package app.model

sealed class Result<R>(val value: R) {
    data class Success<T>(val success: T, val msg: Int? = null): Result<T>(success)
    data class Failed<T>(val failed: T, val msg: Int?): Result<T>(failed)
}
