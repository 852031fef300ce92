package com.ap.android.trunk.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;


import app.executor.NamedTimer;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeVideoCallback;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NativeVideoTextureView extends TextureView {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private boolean skipStatus;
    private int seekPosition;
    private Surface surface;
    public Uri videoUri;
    public boolean looping;
    public APINativeBase nativeAd;
    public NativeVideoCallback listener;
    public MediaPlayer mediaPlayer;
    private Timer progressTimer;
    public int[] progressMarks = { 25, 50, 70, 100 };
    // 视频宽高
    private int videoWidth;
    private int videoHeight;
    // 是否是原生模板出现的视频
    private boolean nativeMode;
    private boolean completed;
    // 是否暂停中
    public boolean paused = true;
    // 是否静音
    public boolean muted;
    private APIBaseAD ad;

    public NativeVideoTextureView(Context context, APINativeBase nativeAd, APIBaseAD ad,
                                  NativeVideoCallback callback) {
        super(context);
        this.nativeAd = nativeAd;
        this.listener = callback;
        this.ad = ad;
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                surface = new Surface(surfaceTexture);
                // 正在播放， 从前台切换到后台再转到前台时执行
                if (!paused) {
                    prepareVideo(NativeVideoTextureView.this, looping);
                }
            }

            /*
             * 在此Callback中作为视频暂停事件响应
             * */
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                try {
                    if (mediaPlayer != null) {
                        seekPosition = mediaPlayer.getCurrentPosition();
                        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + seekPosition);
                        // 暂停播放
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer = null;
                        // 停止刷度
                        cancelProgressTimer();
                    }

                } catch (Exception e) {
                    // 此处有可能抛出异常, 当surface 有问题时, 需要捕获异常
                    LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), e.toString());
                }

                return false;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                applyVideoTransform();
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }

        });
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        muted = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        muted = false;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /*
     * 根据flag 进行静音和取消静音
     * */
    public void setMutePlay(boolean flag) {
        LogUtils.v(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + flag);

        if (flag) {
            mute();
        } else {
            unmute();
        }
    }


    /**
     * 暂停中为true
     */
    public static boolean isPaused(NativeVideoTextureView ntv) {
        return ntv.paused;
    }

    public static boolean isCompleted(NativeVideoTextureView ntv) {
        return ntv.completed;
    }


    /**
     * nativeMode 为 true 时保持视频宽高比缩放；
     * 否则竖屏时填充，横屏时视频宽不小于高则填充，否则保持宽高比缩放
     */
    public void setNative(boolean isNative) {
        this.nativeMode = isNative;
    }

    /*
     * 设置是否跳过广告展示
     *  true 跳过
     * */
    public void setSkipStatus(boolean status) {
        skipStatus = status;
    }


    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }

        return -1;
    }

    public int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }

        return 0;
    }

    private void playVideo(Uri uri, boolean autoplay) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + uri
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + autoplay);
        paused = false;
        if (mediaPlayer != null) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (videoUri.equals(uri)) {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                setMutePlay(muted);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setLooping(autoplay);
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    mediaPlayer.setLooping(autoplay);
                    resume();
                    if (listener != null) {
                        double timePos = getCurrentPosition();
                        listener.onVideoResume(nativeAd, null, timePos);
                    }
                }
            } else {
                videoUri = uri;
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                release();
                prepare(autoplay);
            }
        } else {
            videoUri = uri;
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            prepare(autoplay);
        }
        this.videoUri = uri;
        this.looping = autoplay;
        startProgressTimer();
    }

    private void initSurfaceListener() {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                surface = new Surface(surfaceTexture);
                // 正在播放， 从前台切换到后台再转到前台时执行
                if (!paused) {
                    prepareVideo(NativeVideoTextureView.this, looping);
                }
            }

            /*
             * 在此Callback中作为视频暂停事件响应
             * */
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                try {
                    if (mediaPlayer != null) {
                        seekPosition = mediaPlayer.getCurrentPosition();
                        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + seekPosition);
                        // 暂停播放
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer = null;
                        // 停止刷度
                        cancelProgressTimer();
                    }

                } catch (Exception e) {
                    // 此处有可能抛出异常, 当surface 有问题时, 需要捕获异常
                    LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), e.toString());
                }

                return false;
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                applyVideoTransform();
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }

        });
    }

    private void applyVideoTransform() {
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        //确保view的size已经初始化完毕
        if (measuredWidth == 0 || measuredHeight == 0) {
            return;
        }

        //确保videosize已经初始化完毕
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        float ratioH = (float) getHeight() / (float) videoHeight;
        float ratioW = (float) getWidth() / (float) videoWidth;

        Matrix matrix = new Matrix();

        matrix.preTranslate((getWidth() - videoWidth) >> 1, (getHeight() - videoHeight) >> 1);
        matrix.preScale((float) videoWidth / getWidth(), (float) videoHeight / getHeight());

        // 如果是原生广告 , 只进行缩放
        if (nativeMode) {
            if (ratioW >= ratioH) {
                // 水平居中, 垂直满填充方式 ，即宽高比率一致
                matrix.postScale(ratioH, ratioH, getWidth() >> 1, getHeight() >> 1);
            } else {
                matrix.postScale(ratioW, ratioW, getWidth() >> 1, getHeight() >> 1);
            }
        } else {
            Context context = APCore.getContext();
            if (CoreUtils.isActivityPortrait(context)) {
                // 填充方式
                matrix.postScale(ratioW, ratioH, getWidth() >> 1, getHeight() >> 1);
            } else {
                if (videoWidth >= videoHeight) {
                    // 填充方式
                    matrix.postScale(ratioW, ratioH, getWidth() >> 1, getHeight() >> 1);
                } else {
                    if (ratioW >= ratioH) {
                        // 水平居中, 垂直满填充方式 ，即宽高比率一致
                        matrix.postScale(ratioH, ratioH, getWidth() >> 1, getHeight() >> 1);
                    } else {
                        matrix.postScale(ratioW, ratioW, getWidth() >> 1, getHeight() >> 1);
                    }
                }
            }
        }

        setTransform(matrix);

        postInvalidate();
    }

    private void setErrorListener() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        if (listener != null) {
                            listener.onVideoError(nativeAd, what + StringDecoder.decode(new byte[]{39},
                                    new byte[]{11, 23}) + extra);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
    }

    private void attachCompletionListener() {
        try {
            if (mediaPlayer != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
    }

    public final void startProgressTimer() {
        cancelProgressTimer();

        if (progressTimer == null) {
            progressTimer = new NamedTimer(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    "Hook-Timer-com/ap/android/trunk/sdk/ad/components/NativeVideoTextureView");
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportProgress();
                }
            }, 0, 1000);
        }
    }

    private void cancelProgressTimer() {

        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                progressTimer = null;
            } catch (Exception e) {
                LogUtils.w(TAG, "", e);
            }
        }
    }

    private void reportProgress() {
        // 播放中每隔一秒更新进度状态
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && listener != null) {
                int position = mediaPlayer.getCurrentPosition() / 1000;
                int duration = mediaPlayer.getDuration() / 1000;
                if (duration > 0) {
                    int progress = duration - position;
                    listener.onVideoProgress(nativeAd, duration, progress);
                    ad.onVideoProgressChanged(duration, progress);
                }
            }
        } catch (Throwable t) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
        }
    }

    private void setCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null && !isPaused(NativeVideoTextureView.this)) {
                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!isCompleted(NativeVideoTextureView.this)) {
                        completed = true;
                        // 广播实际播放结束消息
                        if (listener != null) {
                            listener.onVideoComplete(nativeAd);
                        }
                    }
                }
            }
        });
    }

    /*
     * 静音播放
     * */
    public final void mute() {

        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(0, 0);
                muted = true;
            } catch (Exception e) {
                LogUtils.w(TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /*
     * 取消静音
     * */
    public final void unmute() {

        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(1, 1);
                muted = false;
            } catch (Exception e) {
                LogUtils.w(TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }

    }


    public static void prepareVideo(NativeVideoTextureView ntv, boolean autoPlay) {
        ntv.prepare(autoPlay);
    }

    /**
     * Resume play video.
     */
    public final void resume() {
        try {

            if (mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(seekPosition);
                }
                mediaPlayer.start();
                paused = false;
            } else {
                prepare(looping);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
        ad.onVideoResumed();
    }

    /**
     * Pause play video.
     */
    public final void pause() {
        try {
            if (mediaPlayer != null) {
                // 记录当前播放进度
                seekPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                mediaPlayer.pause();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // 暂停状态
                paused = true;
                if (listener != null) {
                    double timePos = (double) seekPosition / duration;
                    listener.onVideoPause(nativeAd, null, timePos);
                }
            }
            cancelProgressTimer();
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }

        if (!skipStatus) {
            ad.onVideoPaused();
        }
    }

    /**
     * Release MediaPlayer.
     */
    public final void release() {
        try {
            videoWidth = 0;
            videoHeight = 0;
            cancelProgressTimer();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }

        mediaPlayer = null;
    }

    /**
     * Create a new MediaPlayer for videoUri and prepare it asynchronously.
     */
    public final void prepare(final boolean autoPlay) {

        if (mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        setMutePlay(muted);
        mediaPlayer.setLooping(autoPlay);
        setErrorListener();
        attachCompletionListener();
        try {
            mediaPlayer.setDataSource(getContext(), videoUri);
        } catch (IOException e) {
            LogUtils.w(TAG, e.toString());
            // 触发异常事件
            if (listener != null) {
                listener.onVideoError(nativeAd, e.getMessage());
            }
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // If the mediaplayer is currently playing
                if (mediaPlayer.isPlaying()) return;
                // If a paused state then no playback
                if (isPaused(NativeVideoTextureView.this)) return;
                if (seekPosition != 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    mediaPlayer.seekTo(seekPosition);
                }

                mediaPlayer.start();
                if (listener != null) {
                    listener.onVideoStart(nativeAd, (ViewLayoutInfo) null);
                    ad.onVideoStarted();
                }
            }
        });

        // 播放完成监听
        setCompletionListener();

        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // may occur IllegalStateException.
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                videoWidth = width;
                videoHeight = height;

                applyVideoTransform();
            }
        });
        startProgressTimer();
    }
}
