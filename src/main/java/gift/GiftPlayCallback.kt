/*
 * Dismisses the owning gift dialog when the SVGA animation finishes. Start and progress events are
 * ignored.
 */
package gift

import com.opensource.svgaplayer.SVGACallback

internal class GiftPlayCallback(val dialog: GiftPlayDialog) : SVGACallback {

    override fun onStarted() {}

    override fun onFinished() {
        dialog.dismissAfterPlay()
    }

    override fun onProgressUpdate(frameIndex: Int, percentage: Double) {}
}
