/*
 * Contract for a loader that takes typed requests, with readiness, reset and release.
 */
package app.dialog4

interface Loader {
    fun request(type: Int, logInfo: String, priority: Int = -1)

    fun isReady(): Boolean
    fun reset()
    fun release()

}
