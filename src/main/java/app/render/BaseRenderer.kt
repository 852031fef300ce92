/*
 * Abstract GL surface renderer that is also a java.util Observer and keeps a Context.
 */
package app.render

import android.content.Context
import android.opengl.GLSurfaceView
import java.util.Observer

abstract class BaseRenderer(val context: Context) :
    GLSurfaceView.Renderer,
    Observer
