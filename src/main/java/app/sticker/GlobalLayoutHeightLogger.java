/*
 * Logs a quality event once, at the first global layout, if the observed view has not been given a
 * positive height. StickerAdapter registers it on the first item view it creates. It reads the
 * height and then unregisters itself.
 */
package app.sticker;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class GlobalLayoutHeightLogger implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StickerAdapter.GlobalLayoutGuard guard;
    public final View view;

    @Override
    public void onGlobalLayout() {
        final int h = view.getMeasuredHeight();
        int b = h;
        // A zero or negative measured height is the failure case. The raw value goes out as the
        // message, so a height of 0 is logged as "0".
        if (b <= 0) {
            // This throws if the adapter passed a null guard. That happens before anything is
            // logged.
            Objects.requireNonNull(guard);
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setBizType("IM.StickerPageItemHeight");
            fields.setDescription("invalid height");
            fields.setMessage(String.valueOf(h));
            AppQualityLogger.logQuality(fields);
        }
        // Removing the listener on every path, not only after logging, keeps this to one check per
        // view.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public GlobalLayoutHeightLogger(StickerAdapter.GlobalLayoutGuard globalLayoutGuard, View view) {
        this.guard = globalLayoutGuard;
        this.view = view;
    }
}
