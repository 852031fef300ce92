/*
 * Function object that returns a fresh SurfaceState bound to the held TimelineSurfaceView each
 * time it is invoked.
 */
package slideshow.factory

import app.render2.SurfaceState
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView

class TimelineLayerFactory(
    private val view: TimelineSurfaceView
) : () -> SurfaceState
{

    override fun invoke(): SurfaceState {
        return SurfaceState(view)
    }
}
