/*
 * A GLSurfaceView that renders a timeline scene only when asked. setSegment swaps the renderer's
 * scene and records its timestamp as the total length. setProgress turns a 0–1 fraction of that
 * length into a scene time and requests one frame.
 */
package mobi.renvitec.community.slideshow.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import slideshow.factory.TimelineCoreFactory
import slideshow.factory.TimelineLayerFactory
import slideshow.layer.GlSurfaceObserver

class TimelineSurfaceView(context: Context, attributeSet: AttributeSet) : GLSurfaceView(context, attributeSet) {

    private val textureRenderer by lazy(TimelineCoreFactory(this))
    private val timeLine by lazy(TimelineLayerFactory(this))

    init {
        setEGLContextClientVersion(2)
        // Passing false asks for a config without a depth buffer.
        setEGLConfigChooser(false)
        // GLSurfaceView needs the renderer set before renderMode can be changed.
        setRenderer(textureRenderer)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    fun setSegment(segment: GlSurfaceObserver) {
        textureRenderer.run {
            if (scene != segment) {
                // The replaced scene is kept as pendingScene instead of being dropped.
                pendingScene = scene
                scene = segment
            }
        }
        timeLine.apply {
            renderer = textureRenderer
            // A missing scene or holder leaves the length at 0, so every progress then maps to
            // time 0.
            lastFrameTime = textureRenderer.scene?.filterHolder?.timestamp ?: 0L
        }
    }

    fun setProgress(progress: Float) {
        timeLine.run {
            // An unchanged fraction triggers no render.
            if (zoom != progress) {
                zoom = progress
                // With lastFrameTime 10000 and progress 0.25, time is 2500.
                val time = (lastFrameTime * progress).toLong()
                val end = System.currentTimeMillis()
                // No earlier render time is kept, so this check always passes.
                if (end - 0L > 16) {
                    renderer?.let {
                        it.scene?.lastUpdate = time
                    }
                    surfaceView?.requestRender()
                }
            }
        }
    }

    fun getTotalDuration() = timeLine.lastFrameTime

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
    }
}
