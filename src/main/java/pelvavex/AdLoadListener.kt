/*
 * A callback for an ad load's result and its timeout.
 */
package pelvavex

interface AdLoadListener {
    fun onLoadResult(ok: Boolean)

    fun onTimeout()
}
