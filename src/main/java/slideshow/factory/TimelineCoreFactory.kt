/*
 * Supplier that builds a new GLRenderer for the held TimelineSurfaceView on each invoke call.
 */
package slideshow.factory

import app.render.GLRenderer
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView

class TimelineCoreFactory(
    private val view: TimelineSurfaceView
) : () -> GLRenderer
{

    override fun invoke(): GLRenderer {
        return GLRenderer(view)
    }

}
