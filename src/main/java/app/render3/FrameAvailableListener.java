/*
 * Raises the renderer's frameAvailable flag whenever the SurfaceTexture reports a new frame;
 * several frames before it is read leave it simply true.
 */
package app.render3;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final SphericalRenderer renderer;

    public FrameAvailableListener(SphericalRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.renderer.frameAvailable.set(true);
    }
}
