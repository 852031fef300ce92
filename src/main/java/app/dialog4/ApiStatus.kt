/*
 * Progress states of an ApiLiveData request, starting at Idle.
 */
package app.dialog4

enum class ApiStatus {
    Success, Failed, Loading, Idle
}
