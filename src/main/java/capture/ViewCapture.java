package capture;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.dialog4.BitmapExtensionKt;

/**
 * Draws a view into a bitmap once it is laid out and hands it to the callback, while the owner is
 * still at least started; a destroyed owner gets nothing. A null view is reported as a null
 * picture.
 */
public final class ViewCapture {
    public final View view;
    public final LifecycleOwner owner;
    public final CaptureMode mode;
    public final CaptureCallback callback;
    public final Object tag;

    public ViewCapture(View view, LifecycleOwner owner, CaptureMode mode, CaptureCallback callback, Object tag) {
        this.view = view;
        this.owner = owner;
        this.mode = mode;
        this.callback = callback;
        this.tag = tag;
    }

    public void start() {
        if (view == null) {
            callback.onCaptured(null);
            return;
        }
        view.post(() -> {
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                Bitmap bitmap = BitmapExtensionKt.captureView(view);
                callback.onCaptured(bitmap);
            }
        });
    }
}
