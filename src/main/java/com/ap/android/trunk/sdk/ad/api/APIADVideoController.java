package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;

import java.io.File;

/**
 * The video of an API native ad: a NativeVideoTextureView, centred in its own layout, that plays
 * the ad's downloaded video file (APIBaseAD.getVideoPath) with the options it was given.
 */
public final class APIADVideoController implements APNativeVideoController {

    /** How the video plays: silent or with sound, and whether it starts over at its end. */
    public static final class VideoOptions {
        public boolean muted = true;
        public boolean looping;
    }

    private final APINativeBase nativeAd;
    private final APIAD ad;
    private final String placementId;
    private final Context context;
    private final VideoOptions options;
    private NativeVideoTextureView videoView;
    private View rootView;

    public APIADVideoController(APINativeBase nativeAd, APIAD ad, String placementId, Context context, VideoOptions options) {
        this.nativeAd = nativeAd;
        this.ad = ad;
        this.placementId = placementId;
        this.context = context;
        this.options = options != null ? options : new VideoOptions();
    }

    /** The video's view, the video sized width x height in it; made once. */
    public View getVideoView(int width, int height) {
        if (rootView == null) {
            videoView = new NativeVideoTextureView(context, nativeAd, ad, nativeAd.videoCallback);
            videoView.setNative(true);
            videoView.muted = options.muted;
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layout.addView(videoView, new ViewGroup.LayoutParams(width, height));
            rootView = layout;
        }
        return rootView;
    }

    @Override
    public View getVideoView() {
        return getVideoView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Plays the ad's video file: from its start on the first play, else on from where it paused. */
    @Override
    public void play(boolean firstPlay) {
        getVideoView();
        String path = ad.getVideoPath();
        if (path == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        videoView.paused = false;
        if (firstPlay || videoView.mediaPlayer == null || !uri.equals(videoView.videoUri)) {
            videoView.videoUri = uri;
            videoView.prepare(options.looping);
        } else if (!videoView.mediaPlayer.isPlaying()) {
            videoView.mediaPlayer.setLooping(options.looping);
            videoView.resume();
        }
        videoView.looping = options.looping;
        videoView.startProgressTimer();
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void mute() {
        options.muted = true;
        if (videoView != null) {
            videoView.mute();
        }
    }

    @Override
    public void unmute() {
        options.muted = false;
        if (videoView != null) {
            videoView.unmute();
        }
    }
}
