/*
 * Ties a video banner's playback to its lifecycle owner. On resume it posts play2 to the main
 * handler with a 100 ms delay, and on pause it calls pausePlayback at once. Every other lifecycle
 * event is ignored.
 */
package ads.video;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import handler.MainThread;

public final class ResumePauseObserver implements LifecycleEventObserver {
    
    /**
     * Banner that receives the play and pause calls; it is set once in the constructor.
     */
    public final VideoAdBanner target;
    @Override
    public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        final VideoAdBanner videoAdBanner = target;
        switch (event) {
            case ON_RESUME:
                // Resume slightly later so the banner is laid out again first.
                MainThread.mainHandler.postDelayed(videoAdBanner::play2, 100L);
                break;
            case ON_PAUSE:
                videoAdBanner.pausePlayback();
                break;
            default:
                break;
        }
    }
    public ResumePauseObserver(final VideoAdBanner target) {
        this.target = target;
    }
}
