package com.ap.android.trunk.sdk.ad.api.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.File;

public final class NativeVideoController {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Context context;
    public final APINativeBase nativeAd;
    public View rootView;
    public final APIBaseAD ad;
    public final NativeVideoCallback videoCallback;
    public NativeVideoTextureView videoView;
    public boolean looping;
    public boolean nativeMode;

    public NativeVideoController(Context context, APINativeBase nativeAd, APIBaseAD ad, NativeVideoCallback videoCallback) {
        this.ad = ad;
        this.context = context;
        this.nativeAd = nativeAd;
        this.videoCallback = videoCallback;
    }

    private void setNativeMode(boolean nativeMode) {
        this.nativeMode = nativeMode;
    }

    private View getVideoLayout(int width, int height) {
        if (rootView == null) {
            videoView = new NativeVideoTextureView(context, nativeAd, ad, videoCallback);
            videoView.setNative(nativeMode);
            LinearLayout linearLayout = new LinearLayout(context);
            //设置view居中
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(videoView, new ViewGroup.LayoutParams(width, height));
            rootView = linearLayout;
        }
        return rootView;
    }

    private View createVideoLayout(int width, int height) {
        videoView = new NativeVideoTextureView(context, nativeAd, ad, videoCallback);
        videoView.setNative(nativeMode);
        LinearLayout linearLayout = new LinearLayout(context);
        //设置view居中
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(videoView, new ViewGroup.LayoutParams(width, height));
        return linearLayout;
    }

    private void playVideo(boolean looping) {
        this.looping = looping;
        NativeVideoTextureView videoView = this.videoView;
        Uri uri = Uri.fromFile(new File(ad.getVideoPath()));
        boolean looping1 = this.looping;
        String TAG = NativeVideoTextureView.TAG;
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + uri + StringDecoder.decode(new byte[]{}, new byte[]{}) + looping1);
        videoView.paused = false;
        if (videoView.mediaPlayer != null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!videoView.videoUri.equals(uri)) {
                videoView.videoUri = uri;
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                videoView.release();
                videoView.prepare(looping1);
            } else {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                videoView.setMutePlay(videoView.muted);
                if (videoView.mediaPlayer.isPlaying()) {
                    videoView.mediaPlayer.setLooping(looping1);
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    videoView.mediaPlayer.setLooping(looping1);
                    videoView.resume();
                    if (videoView.listener != null) {
                        double currentPosition = videoView.getCurrentPosition();
                        videoView.listener.onVideoResume(videoView.nativeAd, null, currentPosition);
                    }
                }
            }
        } else {
            videoView.videoUri = uri;
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            videoView.prepare(looping1);
        }
        videoView.videoUri = uri;
        videoView.looping = looping1;
        videoView.startProgressTimer();
    }

    private void resumeVideo() {
        videoView.mute();
    }

    private void pauseVideo() {
        videoView.unmute();
    }


    private void stopVideo() {
        videoView.pause();
    }

    private void skipVideo() {
        videoView.setSkipStatus(true);
    }
}
