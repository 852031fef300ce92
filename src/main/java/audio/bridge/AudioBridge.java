/*
 * Exposes audio playback and the floating audio window to web pages as JavaScript bridge methods.
 * Every method acts on the shared AudioPlayerController singleton. Most methods answer the page by
 * serialising a small result object to JSON and passing it, with the two leading string arguments,
 * to WebViewJsUtil.runCallbackWeak. The bridge keeps the listeners it registers so later calls can
 * remove them: registerAudioProgressListener must run before progress reaches the page, and
 * unregisterAudioProgressListener undoes it. playAudio keeps its playback callback in a field
 * because the controller holds it only weakly.
 */
package audio.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import app.audio.AudioPlayerController;
import app.audio.PlayModeSettings;
import app.buffer.CollectionUtils2;
import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.JsCallback;
import app.jsbridge2.JsMethod;
import app.model.entry.AudioEntry;
import app.model.entry.EntryCard;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;

import belnotra.BasePageActivity;

import app.callback2.SharedListeners;

import floatwindow.AudioFloatWindow;

import app.jsparams.AudioRequest;
import app.jsresults.PlayingResult;
import app.jsresults.SuccessResult;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.lang.ref.WeakReference;

public class AudioBridge extends BaseJsBridge {
    /**
     * Strong reference to the latest playback callback. The controller stores the callback in a
     * WeakReference, so without this field it could be collected and the state replies would stop.
     */
    public AudioPlayerManager.PlaybackCallback playCallback;
    /**
     * Player progress listener added by registerAudioProgressListener, kept so that a later call
     * can remove it.
     */
    public AudioPlayerManager.AudioProgressListener progressListener;
    /**
     * Player event listener added alongside progressListener and kept for the same reason.
     */
    public AudioPlayerManager.AudioEventListener infoListener;
    /**
     * Page callback that progress reports go to; it is null before registration and after
     * unregistering.
     */
    public JsCallback jsCallback;

    /**
     * Reply for window and listener calls. manageState stays 0 unless a method sets it, and
     * showFloatWindow uses -1 when no window was shown.
     */
    public static class FloatWindowState extends SuccessResult {
        public int manageState;
    }

    /**
     * Playback state sent to the page: 1 on start, 2 on completion and -1 on error.
     */
    public static class PlayStateParams extends SuccessResult {
        public int playState;
    }

    /**
     * Snapshot filled by getPlayingParams; playingUrl starts as an empty string rather than null.
     */
    public static class PlayingParams extends SuccessResult {
        public int currentPlayingTime;
        public int playMode;
        public String playingUrl = "";
        public int playingIndex;
        public int totalTime;
    }

    public static class ProgressParams extends SuccessResult {
        public int bufferedTime;
        public int currentPlayingTime;
        public boolean isPlaying;
        public int playingIndex;
        public int totalTime;
    }

    public AudioBridge(BasePageActivity basePageActivity, WebView webView) {
        super(basePageActivity, webView);
    }

    @JsMethod(uiThread = true)
    public void closeFloatWindow(String str, String str2) {
        AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(0);
    }

    @JsMethod(uiThread = true)
    public void continueAudio(String str, String str2) {
        // Resumes playback through replay and sends no reply.
        AudioPlayerController.getInstance().replay();
    }

    /**
     * Passes jsCallback to the controller, which sends the current progress. Both registered
     * listeners call this on every progress tick and on buffering, pause, source change, stop and
     * error.
     */
    public void reportProgress() {
        AudioPlayerController.getInstance().reportProgress(this.jsCallback);
    }

    @JsMethod(uiThread = true)
    public void getPlayingParams(String str, String str2) {
        PlayingParams playingParams = new PlayingParams();
        AudioPlayerController instance = AudioPlayerController.getInstance();
        playingParams.playingUrl = instance.getAudioPlayer().currentUrl;
        playingParams.currentPlayingTime = instance.getAudioPlayer().getCurrentPositionSeconds();
        playingParams.playingIndex = instance.getPlayingIndex();
        playingParams.totalTime = instance.getAudioPlayer().getDurationSeconds();
        // The play mode settings are created on first use and stay on the controller, so reading
        // mode below never meets null.
        if (instance.playMode == null) {
            instance.playMode = new PlayModeSettings();
        }
        playingParams.playMode = instance.playMode.mode;
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(playingParams));
    }

    @JsMethod(uiThread = true)
    public void isPlaying(String str, String str2, AudioRequest audioRequest) {
        boolean playing;
        // Without a url, the page is asking whether anything is playing at all.
        if (StringUtils2.isEmpty(audioRequest.audioUrl)) {
            playing = AudioPlayerController.getInstance().getAudioPlayer().isActive();
        } else {
            AudioPlayerController instance = AudioPlayerController.getInstance();
            String audioUrl = audioRequest.audioUrl;
            // Only the url that is loaded right now can be reported as playing
            playing = StringUtils2.isNotEmpty(audioUrl) && audioUrl.equals(instance.getAudioPlayer().currentUrl)
                    && instance.getAudioPlayer().isActive();
        }
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(new PlayingResult(playing)));
    }

    @JsMethod(uiThread = true)
    public void pauseAudio(String str, String str2) {
        AudioPlayerController.getInstance().pausePlayback();
    }

    @JsMethod(uiThread = true)
    public void playAudio(String str, String str2, AudioEntry audioEntry) {
        // A non-empty url list starts a new playlist. A null entry or an empty list only adjusts
        // the playlist already loaded.
        if (audioEntry != null && CollectionUtils2.isNotEmpty(audioEntry.audioUrls)) {
            // Each playback event becomes a PlayStateParams reply on the same page callback, so
            // one call can get several replies over time.
            this.playCallback = new AudioPlayerManager.PlaybackCallback() {
                public final void notifyState(int playState) {
                    PlayStateParams playStateParams = new PlayStateParams();
                    playStateParams.playState = playState;
                    WebViewJsUtil.runCallbackWeak(AudioBridge.this.webViewRef, str, str2, JSON.toJSONString(playStateParams));
                }

                @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.PlaybackCallback
                public void onComplete() {
                    notifyState(2);
                }

                @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.PlaybackCallback
                public void onError() {
                    notifyState(-1);
                }

                @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.PlaybackCallback
                public void onStart() {
                    notifyState(1);
                }
            };
            AudioPlayerController controller = AudioPlayerController.getInstance();
            Context context = this.activityRef.get();
            AudioPlayerManager.PlaybackCallback callback = this.playCallback;
            if (CollectionUtils2.isNotEmpty(audioEntry.audioUrls)) {
                AudioEntry currentEntry = controller.audioPlaylist;
                // Values left at -1 are taken over from the same playlist when it is already loaded
                if (currentEntry != null && currentEntry.audioUrls.equals(audioEntry.audioUrls)) {
                    if (audioEntry.audioPlayingIndex == -1) {
                        audioEntry.audioPlayingIndex = currentEntry.audioPlayingIndex;
                    }
                    if (audioEntry.directToTime == -1) {
                        audioEntry.directToTime = currentEntry.directToTime;
                    }
                    if (audioEntry.audioPlayMode == -1) {
                        audioEntry.audioPlayMode = currentEntry.audioPlayMode;
                    }
                }
                // Order: stop the old playback, then install the new entry and callback before
                // starting.
                controller.release();
                controller.audioPlaylist = audioEntry;
                controller.listenerRef = new WeakReference<>(callback);
                // playCurrent runs before setPlayMode and before the seek, so both act on the
                // entry that just started.
                controller.playCurrent(context);
                controller.setPlayMode(audioEntry.audioPlayMode);
                int directToTime = audioEntry.directToTime;
                // A directToTime of -1 means no seek is done.
                if (directToTime != -1) {
                    controller.audioPlaylist.directToTime = directToTime;
                    controller.getAudioPlayer().seekTo(directToTime);
                }
            }
            // This branch sends no direct reply; the page hears back only through the playback
            // callback.
            return;
        }
        FloatWindowState floatWindowState = new FloatWindowState();
        AudioPlayerController controller = AudioPlayerController.getInstance();
        Context context = this.activityRef.get();
        if (audioEntry != null) {
            controller.setPlayMode(audioEntry.audioPlayMode);
            int audioPlayingIndex = audioEntry.audioPlayingIndex;
            // A new index is applied only when a playlist is loaded, and playback then restarts at
            // that index through playCurrent.
            if (audioPlayingIndex != -1 && controller.audioPlaylist != null) {
                controller.audioPlaylist.audioPlayingIndex = audioPlayingIndex;
                controller.playCurrent(context);
            }
            int directToTime = audioEntry.directToTime;
            if (directToTime != -1 && controller.audioPlaylist != null) {
                controller.audioPlaylist.directToTime = directToTime;
                controller.getAudioPlayer().seekTo(directToTime);
            }
        }
        // This reply always carries manageState 0.
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(floatWindowState));
    }

    @JsMethod(uiThread = true)
    public void registerAudioProgressListener(String str, String str2) {
        // The new callback replaces the old one, and listeners from an earlier registration are
        // removed first so they do not stack up on the player.
        this.jsCallback = new JsCallback(str, str2, this.webViewRef, null);
        if (this.progressListener != null) {
            AudioPlayerController.getInstance().getAudioPlayer().removeProgressListener(this.progressListener);
        }
        if (this.infoListener != null) {
            AudioPlayerController.getInstance().getAudioPlayer().removeListener(this.infoListener);
        }
        // Progress ticks and the events handled below all lead into reportProgress; play, load,
        // retry, ready and prepared events are ignored.
        this.progressListener = new ProgressListener(this);
        AudioPlayerController.getInstance().getAudioPlayer().addProgressListener(this.progressListener);
        this.infoListener = new AudioPlayerManager.AudioEventListener() {
            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onBuffering(String str3) {
                AudioBridge.this.reportProgress();
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onPause2(String str3) {
                AudioBridge.this.reportProgress();
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onSourceChanged(String str3) {
                AudioBridge.this.reportProgress();
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onStop2(String str3) {
                AudioBridge.this.reportProgress();
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onError2(String str3, AudioPlayerManager.AudioPlayException audioPlayException) {
                AudioBridge.this.reportProgress();
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onPlay() {
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onLoad(String str3) {
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onRetry() {
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onReady() {
            }

            @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioEventListener
            public void onPrepared(String str3) {
            }
        };
        AudioPlayerController.getInstance().getAudioPlayer().addListener(this.infoListener);
        // The controller also keeps the page callback for its own progress reports.
        AudioPlayerController.getInstance().progressListener = this.jsCallback;
    }

    @JsMethod(uiThread = true)
    public void releaseAudio(String str, String str2) {
        // release runs first, so the check below sees the url state after releasing.
        AudioPlayerController.getInstance().release();
        AudioPlayerManager audioPlayer = AudioPlayerController.getInstance().getAudioPlayer();
        // The media player is only dropped when no url is loaded any more
        if (audioPlayer.player != null && StringUtils2.isEmpty(audioPlayer.currentUrl)) {
            audioPlayer.player.release();
            audioPlayer.player = null;
        }
    }

    @JsMethod(uiThread = true)
    public void setFloatWindowImg(String str, String str2, EntryCard entryCard) {
        AudioFloatWindow.AudioFloatWindowHolder.instance.setCoverImage(entryCard.imageUrl);
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(new FloatWindowState()));
    }

    @JsMethod(uiThread = true)
    public void showFloatWindow(String str, String str2, EntryCard entryCard) {
        FloatWindowState floatWindowState = new FloatWindowState();
        // -1 reports that no window was shown, and it stays -1 when entryUrl is empty.
        floatWindowState.manageState = -1;
        if (!TextUtils.isEmpty(entryCard.entryUrl)) {
            String str3 = entryCard.entryUrl;
            String str4 = entryCard.imageUrl;
            if (StringUtils2.isEmpty(entryCard.imageUrl)) {
                str4 = "res:///2131231396";
            }
            // The activity is the preferred context, and the application context is used once the
            // activity is gone. The window opens with the entry url, the cover and
            // SharedListeners.first.
            AudioFloatWindow.AudioFloatWindowHolder.instance.showFloatWindow(this.activityRef.get() != null ? this.activityRef.get() : AppHelper.getApplication(), str3, str4, 1, SharedListeners.first);
            floatWindowState.manageState = 0;
        }
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(floatWindowState));
    }

    @JsMethod(uiThread = true)
    public void stopAudio(String str, String str2) {
        // Unlike releaseAudio, this leaves the media player object in place.
        AudioPlayerController.getInstance().release();
    }

    @JsMethod(uiThread = true)
    public void unregisterAudioProgressListener(String str, String str2) {
        // Everything that registerAudioProgressListener set is cleared, and the page still gets a
        // reply.
        AudioPlayerController.getInstance().progressListener = null;
        this.jsCallback = null;
        if (this.progressListener != null) {
            AudioPlayerController.getInstance().getAudioPlayer().removeProgressListener(this.progressListener);
            this.progressListener = null;
        }
        if (this.infoListener != null) {
            AudioPlayerController.getInstance().getAudioPlayer().removeListener(this.infoListener);
            this.infoListener = null;
        }
        WebViewJsUtil.runCallbackWeak(this.webViewRef, str, str2, JSON.toJSONString(new FloatWindowState()));
    }
}
