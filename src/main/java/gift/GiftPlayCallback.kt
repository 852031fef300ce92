package gift

import app.reader.callback.LoadListener

/**
 * Closes the dialog when the SVGA animation finishes and ignores the other events.
 */
internal class GiftPlayCallback(val dialog: GiftPlayDialog) : LoadListener {

    override fun onStarted() {}

    override fun onFinished() {
        dialog.dismissAfterPlay()
    }

    override fun onProgressUpdate(frameIndex: Int, percentage: Double) {}
}
