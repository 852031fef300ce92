package com.ap.android.trunk.sdk.ad.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;

/**
 * Watches the touches on an ad's views and reports a click, with where the view lay and where it
 * was pressed and let go, to its listener.
 */
public final class AdActionTracker {
    public interface AdActionListener {
        void onAction(ViewLayoutInfo viewLayoutInfo);
    }

    public final String adId;
    public final String slotId;
    private final AdActionListener listener;
    /** The integration and ad type whose preload state the splash checks; set by the splash. */
    public APADIntegrationHandler adSlot;
    public APAdType adConfig;

    public AdActionTracker(String adId, String slotId, AdActionListener listener) {
        this.adId = adId;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Reports each tap on the view as a click. */
    @SuppressLint("ClickableViewAccessibility")
    public void bind(final View view) {
        if (view == null) {
            return;
        }
        final ViewLayoutInfo info = new ViewLayoutInfo();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        info.left = (int) event.getX();
                        info.top = (int) event.getY();
                        info.startX = event.getRawX();
                        info.startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        info.right = (int) event.getX();
                        info.bottom = (int) event.getY();
                        info.endX = event.getRawX();
                        info.endY = event.getRawY();
                        info.width = v.getWidth();
                        info.height = v.getHeight();
                        if (listener != null) {
                            listener.onAction(info);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
}
