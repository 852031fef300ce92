/*
 * Pair of callbacks for a view entering and leaving fullscreen.
 */
package youtube.player.listener

interface FullscreenListener {
    fun onEnterFullscreen()

    fun onExitFullscreen()
}
