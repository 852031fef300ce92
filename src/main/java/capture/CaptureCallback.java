package capture;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

/**
 * Hands the captured picture (null when nothing could be drawn) to the action it wraps.
 */
public final class CaptureCallback {
    public final Function1<Bitmap, ?> action;

    public CaptureCallback(Function1<Bitmap, ?> action) {
        this.action = action;
    }

    public void onCaptured(Bitmap bitmap) {
        action.invoke(bitmap);
    }
}
