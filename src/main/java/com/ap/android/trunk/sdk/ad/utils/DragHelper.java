package com.ap.android.trunk.sdk.ad.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;

/**
 * A see-through layer laid over a splash ad where the ad lies on screen: a tap on it is a click
 * on the ad, and a press that moves drags the layer along.
 */
public final class DragHelper {
    /** Tag of the layer, by which the splash finds and removes it from the root when it leaves. */
    public static final String VIEW_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Context context;
    /** Where the layer's top-left corner sits in the root, updated when a drag ends. */
    public int originX;
    public int originY;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public DragHelper(Context context) {
        this.context = context;
    }

    /** Puts the view's top-left corner at (x, y) of its parent. */
    public static void moveTo(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }

    /** A press that moves less than the touch slop is a click; a longer move drags the layer. */
    public static final class DragTouchListener implements View.OnTouchListener {
        private final DragHelper helper;
        private final AdActionTracker.ClickEventListener clickListener;
        private final ViewLayoutInfo info = new ViewLayoutInfo();
        private float downRawX;
        private float downRawY;
        private boolean dragging;

        public DragTouchListener(DragHelper helper, AdActionTracker.ClickEventListener clickListener) {
            this.helper = helper;
            this.clickListener = clickListener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragging = false;
                    info.left = (int) event.getX();
                    info.top = (int) event.getY();
                    info.startX = downRawX;
                    info.startY = downRawY;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(helper.context).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        moveTo(v, helper.originX + (int) dx, helper.originY + (int) dy);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    info.right = (int) event.getX();
                    info.bottom = (int) event.getY();
                    info.endX = event.getRawX();
                    info.endY = event.getRawY();
                    info.width = v.getWidth();
                    info.height = v.getHeight();
                    if (dragging) {
                        helper.originX = (int) v.getX();
                        helper.originY = (int) v.getY();
                    } else if (clickListener != null) {
                        clickListener.onClick(info);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
