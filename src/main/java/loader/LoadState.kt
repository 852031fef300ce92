/*
 * Load lifecycle: loadCoroutine sets LOADED or LOAD_FAILED, and stop() sets STOPPED.
 */
package loader

enum class LoadState {
    INIT,
    LOADING,
    PRE_FETCH,
    LOADED,
    LOAD_FAILED,
    STOPPED
}
