/*
 * Draws a scene of chained filter layers on a GLSurfaceView. The GL thread calls onSurfaceCreated
 * first, which prepares the current scene with a new texture, blending and EventBus registration.
 * onSurfaceChanged and onDrawFrame follow, for sizing and for drawing each frame. Drawing and
 * sizing happen only while scene is set, and each step reaches the layers through the scene's
 * filterHolder store.
 */
package app.render

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import filter.FilterFactory
import java.util.Observable
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import slideshow.layer.GlSurfaceObserver

class GLRenderer(val view: GLSurfaceView) :
    BaseRenderer(view.context) {

    /**
     * The scene being drawn; while it is null, frames and size changes are ignored.
     */
    var scene: GlSurfaceObserver? = null

    var pendingScene: GlSurfaceObserver? = null

    override fun onDrawFrame(gl: GL10) {
        scene?.let {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // Framebuffer 0 is the default one of the window, so layers draw to the surface unless
            // they bind another.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            it.filterHolder?.store?.let { store ->
                val time = it.lastUpdate
                // Render every layer of the chain, starting at the first one and following each
                // layer's parent; every layer draws from the texture it was given.
                var layer = store.firstLayer
                while (layer != null) {
                    // Every layer receives the scene's lastUpdate together with its own time.
                    layer.render(time, layer.time)
                    layer = layer.parent
                }
            }
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        scene?.let {
            // Only the first layer is told the new width and height.
            it.filterHolder?.store?.firstLayer?.onSizeChanged(width, height)
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // Any pending scene is detached, whether or not a current scene exists.
        pendingScene?.detach()
        scene?.let {
            // A scene already marked for rendering is detached before it is set up again on the
            // new surface.
            if (it.needsRender) {
                it.detach()
            }
            it.needsRender = true
            // 创建纹理
            val textures = IntArray(1)
            it.glView = view
            GLES20.glGenTextures(1, textures, 0)
            // The single texture name generated above goes to the first layer through
            // onTimeChanged.
            it.filterHolder?.store?.firstLayer?.onTimeChanged(textures[0])
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(1, 771)
            // Registration happens after the texture and blend state are ready.
            org.greenrobot.eventbus.EventBus.getDefault().register(it)
        }
    }

    override fun update(observable: Observable, data: Any?) {
        if (observable is FilterFactory) {
        }
    }
}
