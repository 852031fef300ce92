package com.ap.android.trunk.sdk.ad.api;

import android.view.MotionEvent;
import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * the listener to MotionEvent
 *
 * @see ViewLayoutInfo
 */
final class APIBaseAD$6 implements View.OnTouchListener {
    public final APIBaseAD baseAd;
    public final View anchorView;
    public final ViewLayoutInfo layoutInfo;


    public APIBaseAD$6(APIBaseAD baseAd, View view) {
        this.baseAd = baseAd;
        this.anchorView = view;
        this.layoutInfo = new ViewLayoutInfo();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                layoutInfo.right = (int) event.getX();
                layoutInfo.bottom = (int) event.getY();
                layoutInfo.height = anchorView.getHeight();
                layoutInfo.width = anchorView.getWidth();
                String viewTag = (String) view.getTag();
                return baseAd.handleTouch(layoutInfo, viewTag != null && viewTag.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            case MotionEvent.ACTION_DOWN: {
                layoutInfo.left = (int) event.getX();
                layoutInfo.top = (int) event.getY();
                break;
            }

            default:
                break;
        }
        return true;
    }
}
