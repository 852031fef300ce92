/*
 * Callbacks fired when an activity starts and when it stops.
 */
package belnotra

interface BlockStateListener {
    fun onActivityStart()
    fun onActivityStop()
}
