package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;

/** The view that holds a native video ad's player view, as the network wrapper makes it. */
public class APAdNativeVideoView extends FrameLayout {
    /** The playback states that the wrappers report. */
    public enum VideoState {
        BUFFERING, PLAYING, RESUMED, PAUSED, COMPLETED, FAILED
    }

    /** The app's listener for all native video views. */
    public static APAdNativeVideoViewListener listener;

    public APAdNativeVideoView(Context context, AdNativeWrapBase wrap) {
        super(context);
        APNativeVideoController controller = wrap == null ? null : wrap.getVideoController();
        View videoView = controller == null ? null : controller.getVideoView();
        if (videoView != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
