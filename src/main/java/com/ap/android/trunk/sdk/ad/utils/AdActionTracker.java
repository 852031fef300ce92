package com.ap.android.trunk.sdk.ad.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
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

    /**
     * A tap on the splash's touch layer: on the skip view it skips; anywhere else it is a click
     * on the ad, which is also reported to the tracker's listener.
     */
    public static final class ClickEventListener {
        public final AdActionTracker tracker;
        public final View skipView;
        public final APIBaseAD ad;
        public final ViewGroup container;

        public ClickEventListener(AdActionTracker tracker, View skipView, APIBaseAD ad, ViewGroup container) {
            this.tracker = tracker;
            this.skipView = skipView;
            this.ad = ad;
            this.container = container;
        }

        public void onClick(ViewLayoutInfo info) {
            Rect skipRect = new Rect();
            if (skipView.getGlobalVisibleRect(skipRect) && skipRect.contains((int) info.endX, (int) info.endY)) {
                skipView.performClick();
                return;
            }
            ad.handleTouch(info, false);
            if (tracker.listener != null) {
                tracker.listener.onAction(info);
            }
        }
    }

    /**
     * Keeps the touch layer above views added to the root after it; once the layer itself is
     * removed, the root is no longer watched.
     */
    public static final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        public final AdActionTracker tracker;
        public final View layer;
        public final ViewGroup root;

        public HierarchyChangeListener(AdActionTracker tracker, View layer, ViewGroup root) {
            this.tracker = tracker;
            this.layer = layer;
            this.root = root;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child != layer) {
                layer.bringToFront();
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (child == layer) {
                root.setOnHierarchyChangeListener(null);
            }
        }
    }

    /**
     * The frame laid over the skip view hands its touches to the skip view beneath, whose own
     * touch listener records them.
     */
    public static final class SkipTouchListener implements View.OnTouchListener {
        public final AdActionTracker tracker;
        public final View frame;
        public final View skipView;

        public SkipTouchListener(AdActionTracker tracker, View frame, View skipView) {
            this.tracker = tracker;
            this.frame = frame;
            this.skipView = skipView;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return skipView.dispatchTouchEvent(event);
        }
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
