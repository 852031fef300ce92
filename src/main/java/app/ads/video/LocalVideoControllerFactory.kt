/*
 * Acts as a factory function that builds a fresh video player controller for the held view's
 * player view on each call.
 */
package app.ads.video

import mobi.renvitec.ads.local.video.AdVideoPlayerController
import mobi.renvitec.ads.local.video.ToonLocalVideoView

internal class LocalVideoControllerFactory(
    private val view: ToonLocalVideoView,
) : () -> AdVideoPlayerController {

    override fun invoke(): AdVideoPlayerController {
        return AdVideoPlayerController(view.playerView)
    }
}
