package com.ap.android.trunk.sdk.ad.platform.pangle;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * 穿山甲视频操作类
 */
public final class PangleFeedVideoController implements APNativeVideoController {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 待操作的广告视频
     */
    private View videoView;

    private TTFeedAd feedAd;

    public PangleFeedVideoController(View videoView, TTFeedAd feedAd) {
        this.videoView = videoView;
        this.feedAd = feedAd;
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void pause() {
        try {
            feedAd.pause();
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void play(boolean firstPlay) {
        try {
            feedAd.play();
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public void mute() {
    }

    @Override
    public void unmute() {
    }
}
