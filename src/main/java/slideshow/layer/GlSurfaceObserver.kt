package slideshow.layer

import android.opengl.GLSurfaceView
import java.util.Observable
import java.util.Observer
import sharedstore.SharedStoreHolder
import z60.b_2
import z60.k_2

class GlSurfaceObserver : Observer {
    var filterHolder: SharedStoreHolder? = null
    var glView: GLSurfaceView? = null

    private var lastUpdate = 0L
    private var needsRender = false

    /**
     * Releases the store's first layer and stops any pending render.
     */
    fun detach() {
        b_2.b().n(this)
        filterHolder?.store?.firstLayer?.release()
        needsRender = false
    }

    @k_2
    fun onFilterResourceReady(event: FilterResourceReadyEvent) {
        // Nothing happens when glView is null.
        glView?.requestRender()
    }

    override fun update(observable: Observable?, arg: Any?) {
        TODO("Not yet implemented")
    }
}
