/*
 * A callback contract with suspending success and error handlers.
 */
package app.diagnostics2

interface ResultHook<T> {
    suspend fun onSuccess(result: T?)
    suspend fun onError(e: Exception)
}
