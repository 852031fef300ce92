/*
 * Mutable holder pairing a GL surface view with renderer, zoom and frame time.
 */
package app.render2

import android.opengl.GLSurfaceView
import app.render.GLRenderer

class SurfaceState(
    val surfaceView: GLSurfaceView
) {
    var renderer: GLRenderer? = null
    var zoom = 0f
    var lastFrameTime = 0L
}
