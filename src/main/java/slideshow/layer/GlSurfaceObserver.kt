/*
 * Links filter-resource events to a GLSurfaceView: each FilterResourceReadyEvent requests a redraw
 * of glView. detach unregisters from EventBus and releases the store's first layer, which also
 * releases its parents.
 */
package slideshow.layer

import android.opengl.GLSurfaceView
import java.util.Observable
import java.util.Observer
import sharedstore.SharedStoreHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GlSurfaceObserver : Observer {
    var filterHolder: SharedStoreHolder? = null
    var glView: GLSurfaceView? = null

    var lastUpdate = 0L
    var needsRender = false

    fun detach() {
        EventBus.getDefault().unregister(this)
        filterHolder?.store?.firstLayer?.release()
        needsRender = false
    }

    @Subscribe
    fun onFilterResourceReady(event: FilterResourceReadyEvent) {
        // Does nothing while glView is null.
        glView?.requestRender()
    }

    override fun update(observable: Observable?, arg: Any?) {
        TODO("Not yet implemented")
    }
}
