package app.barrage

import android.view.View
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGACallback

class SvgaRemoveCallback(private val container: ViewGroup, private val view: View) : SVGACallback{
    override fun onStarted() {
        // nothing to do when start
    }

    override fun onProgressUpdate(total: Int, progress: Double) {
        // nothing to do when progress update
    }

    /**
     * Detaches the overlay once playback ends, so overlays do not pile up on the decor view.
     */
    override fun onFinished() {
        container.removeView(view)
    }
}
