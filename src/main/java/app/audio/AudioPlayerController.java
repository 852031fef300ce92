/*
 * Connects the shared AudioPlayerManager singleton to the app's episode and playlist model. It
 * decides which URL counts as current, starts playback with media metadata and a floating window,
 * and reacts to player events. The URL-tagged callbacks (onBuffering, onLoad, onPause2, onStop2,
 * onError2, onSourceChanged) do nothing unless their URL equals getCurrentUrl(), which prefers
 * currentEpisode over audioPlaylist. Start and stop events pair updatePlayTiming with
 * trackPlayDuration, so elapsed uptime collects in accumulatedPlayTime and goes out as a duration
 * event, while reportPlayDuration writes the player position into reading history. playEpisode
 * fetches an episode, switchEpisode installs it, playCurrent starts it, and onSourceChanged picks
 * what plays next.
 */
package app.audio;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.toon.novel.ease.R;

import app.nav.UrlBuilder;

import app.util2.ActivityTracker;
import app.util2.ApiRequests;
import app.util2.AbilityConfig;
import app.util2.AppContext;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.CommonUtils;

import app.content5.HistoryDao;

import app.fiction.model.AudioFile;
import app.fiction.model.BaseEpisode;
import app.fiction.model.EpisodeDetail;

import app.model.entry.AudioEntry;

import app.jsbridge2.JsCallback;

import audio.bridge.AudioBridge;
import audio.bridge.PlayModeConfig;

import audio.viewmodel.AudioViewModel;

import app.buffer.CollectionUtils2;

import app.callback.DispatchCallback;
import app.callback4.ContextCallback;

import app.splitinstall.SplitUtils;

import app.ui.popup.ToastCompat;

import floatwindow.AudioFloatWindow;
import floatwindow.AudioFloatWindow.AudioFloatWindowHolder;

import handler.WorkerHelper;

import app.audiofetch.AudioEpisodeLoader;


import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.event.EventTracker;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.points.PointsManager;

import valratia.TrackingConfig;

/**
 * One object fills three roles on the same player: a URL-tagged event listener, the
 * PlaybackCallback passed to playWithCallback, and the progress listener that receives onProgress
 * ticks.
 */
public class AudioPlayerController implements AudioPlayerManager.AudioEventListener, AudioPlayerManager.PlaybackCallback, AudioPlayerManager.AudioProgressListener {
    /**
     * Created by the first getInstance call, and the constructor then registers it with the
     * player.
     */
    public static AudioPlayerController instance;
    /**
     * While true, onComplete returns without forwarding to listenerRef.
     */
    public static boolean skipCompletion;
    /**
     * The episode whose file URL is current; it takes precedence over audioPlaylist in
     * getCurrentUrl. It is cleared by onError and by the no-playlist branch of onSourceChanged,
     * and replaced by switchEpisode.
     */
    public EpisodeDetail currentEpisode;
    /**
     * A plain URL list with its own audioPlayingIndex, used only when it has URLs; playCurrent
     * tries it before currentEpisode.
     */
    public AudioEntry audioPlaylist;
    /**
     * Created lazily; mode 1 makes onSourceChanged wrap the playlist back to index 0 at its end.
     */
    public PlayModeSettings playMode;
    /**
     * Receives a progress snapshot each time onSourceChanged advances the playlist index.
     */
    public JsCallback progressListener;
    /**
     * Weak, so a caller that is gone is skipped; onComplete, onError and onStart forward only
     * while the referent is alive.
     */
    public WeakReference<AudioPlayerManager.PlaybackCallback> listenerRef;

    /**
     * Uptime in ms when the current timing span began, or 0 when no span is running;
     * accumulatedPlayTime holds finished spans not yet sent by trackPlayDuration.
     */
    public long playStartTime;
    public long accumulatedPlayTime;

    /**
     * The ids that playCurrent last handed to the player, or 0 for playlist playback. Points
     * timing and reportPlayDuration use them, so they can outlive a change of currentEpisode.
     */
    public int playingContentId;
    public int playingEpisodeId;

    /**
     * The episode that switchEpisode replaced, kept so reportPlayDuration can still match the
     * playing ids after the swap.
     */
    public EpisodeDetail previousEpisode;

    /**
     * State for the one-time accumulated listening threshold kept by trackPlayDuration.
     */
    public final ListenTracker listenTracker = new ListenTracker();

    /**
     * Holds the last-episode prompt URL; it is reset before each playCurrent and on release.
     */
    public final PromptHelper promptHelper = new PromptHelper();

    public static AudioPlayerController getInstance() {
        if (instance == null) {
            instance = new AudioPlayerController();
        }
        return instance;
    }

    /**
     * Under the player's listeners lock, any existing entry for this object is removed before a
     * weak entry is inserted at index 0, so repeated construction leaves one entry at the front of
     * the list.
     */
    public AudioPlayerController() {
        final AudioPlayerManager audioPlayer = getAudioPlayer();
        synchronized (audioPlayer.listeners) {
            audioPlayer.removeListener(this);
            audioPlayer.listeners.add(0, new WeakReference(this));
        }
        getAudioPlayer().addProgressListener(this);
    }

    /**
     * Ids come from currentEpisode when it exists, otherwise from the playing ids, which are 0 and
     * 0 during playlist playback.
     */
    public final Bundle createEventBundle() {
        Bundle bundle = new Bundle();
        BaseEpisode baseEpisode = this.currentEpisode;
        if (baseEpisode != null) {
            bundle.putInt("contentId", baseEpisode.contentId);
            bundle.putInt("episodeId", this.currentEpisode.episodeId);
        } else {
            bundle.putInt("contentId", this.playingContentId);
            bundle.putInt("episodeId", this.playingEpisodeId);
        }
        return bundle;
    }

    public AudioPlayerManager getAudioPlayer() {
        return AudioPlayerManager.getInstance();
    }

    /**
     * Stored -1 is normalised to 0 and written back. With no playlist, or an index at or past the
     * list size, it returns 0 without changing the stored index; for example, 3 URLs at index 3
     * give 0.
     */
    public int getPlayingIndex() {
        AudioEntry playlist = this.audioPlaylist;
        if (playlist != null) {
            List<String> audioUrls = playlist.audioUrls;
            if (audioUrls != null) {
                int size = audioUrls.size();
                AudioEntry playlist2 = this.audioPlaylist;
                int playingIndex = playlist2.audioPlayingIndex;
                if (size > playingIndex) {
                    if (playingIndex == -1) {
                        playlist2.audioPlayingIndex = 0;
                    }
                    return playlist2.audioPlayingIndex;
                }
            }
        }
        return 0;
    }

    /**
     * Every URL-tagged callback is compared against this value; an empty string is returned when
     * neither source exists.
     */
    public final String getCurrentUrl() {
        EpisodeDetail episodeDetail = this.currentEpisode;
        if (episodeDetail != null) {
            return episodeDetail.data.fileUrl;
        }
        AudioEntry audioEntry = this.audioPlaylist;
        if (audioEntry != null && CollectionUtils2.isNotEmpty(audioEntry.audioUrls)) {
            return this.audioPlaylist.audioUrls.get(getPlayingIndex());
        }
        return "";
    }

    /**
     * Builds a snapshot from the player: position and duration in seconds, buffered position from
     * the player, the clamped playlist index and the active flag. A null callback is a no-op.
     */
    public void reportProgress(JsCallback jsCallback) {
        if (jsCallback == null) {
            return;
        }
        AudioBridge.ProgressParams progressParams = new AudioBridge.ProgressParams();
        progressParams.currentPlayingTime = getAudioPlayer().getCurrentPositionSeconds();

        progressParams.totalTime = getAudioPlayer().getDurationSeconds();
        Player player = getAudioPlayer().player;
        progressParams.bufferedTime = player != null ? (int) player.getBufferedPosition() / 1000 : 0;
        progressParams.playingIndex = getPlayingIndex();
        progressParams.isPlaying = getAudioPlayer().isActive();
        jsCallback.send(progressParams);
    }

    /**
     * True only when all three hold: the episode id matches, the player's loaded URL is the one
     * this controller would play, and the player is active.
     */
    public boolean isPlayingEpisode(int episodeId) {
        return isCurrentEpisode(episodeId)
                && getCurrentUrl().equals(getAudioPlayer().currentUrl)
                && getAudioPlayer().isActive();
    }

    public boolean isCurrentEpisode(int episodeId) {
        BaseEpisode baseEpisode = this.currentEpisode;
        return baseEpisode != null && baseEpisode.episodeId == episodeId;
    }

    /**
     * playEpisode uses this to replay locally instead of fetching again.
     */
    public boolean isCurrentContent(int contentId, int episodeId) {
        BaseEpisode baseEpisode = this.currentEpisode;
        return baseEpisode != null && baseEpisode.contentId == contentId && baseEpisode.episodeId == episodeId;
    }

    @Override
    public void onBuffering(String str) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        updatePlayTiming(true);
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_start", createEventBundle());
        AudioFloatWindowHolder.instance.startRotation();
        BaseEpisode baseEpisode = this.currentEpisode;
        if (baseEpisode != null) {
            // Captured in a final local, so the lambda compares against the episode that started,
            // even if currentEpisode changes before the history emits.
            EpisodeDetail startedEpisode = this.currentEpisode;
            // Listening counts as reading: a history that still names another episode moves to the
            // one that started playing.
            HistoryDao.observeHistory(baseEpisode.contentId).doOnNext(history -> {
                if (history.lastReadEpisodeId != startedEpisode.episodeId) {
                    HistoryDao.recordEpisodeResult(AppContext.INSTANCE.getApplication(), startedEpisode, 0, 0);
                }
            }).subscribe();
            // Points timing keyed by content id; the pause, stop, error and source-change paths
            // stop it through playingContentId.
            PointsManager.getInstance().startTaskTiming(this.currentEpisode.contentId, 5);
        }
    }

    @Override
    public void onComplete() {
        if (skipCompletion) {
            return;
        }
        WeakReference<AudioPlayerManager.PlaybackCallback> weakReference = this.listenerRef;
        if (weakReference != null && weakReference.get() != null) {
            this.listenerRef.get().onComplete();
        }
    }

    @Override
    public void onError2(String str, AudioPlayerManager.AudioPlayException audioPlayException) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        Bundle bundle = createEventBundle();
        bundle.putInt("errorCode", audioPlayException.code);
        bundle.putInt("extra", audioPlayException.extra);
        bundle.putString("error_message", audioPlayException.getLocalizedMessage());
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_error", bundle);
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (SplitUtils.isActivityAlive(activity)) {
            ToastCompat.makeText(activity, activity.getResources().getString(R.string.ajq) + "  " + audioPlayException.code, 0).show();
        }
        int contentId = this.playingContentId;
        if (contentId != 0) {
            PointsManager.getInstance().stopTaskTiming(contentId, 5);
        }
        AudioFloatWindowHolder.instance.cancelRotation();
        // updatePlayTiming(false) must run first so that the running span is folded into
        // accumulatedPlayTime before trackPlayDuration sends it; in the reverse order the last
        // span would wait for a later call.
        updatePlayTiming(false);
        trackPlayDuration();
    }

    @Override
    public void onLoad(String str) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_prepare", createEventBundle());
        EpisodeDetail episodeDetail = this.currentEpisode;
        if (episodeDetail != null && episodeDetail.data != null) {
            WorkerHelper.instance.runOrPostOnMain(new MainThreadTask(this, 0));
        }
    }

    @Override
    public void onPause2(String str) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        // Reads the player position before the timing and points state are torn down.
        reportPlayDuration();
        int contentId = this.playingContentId;
        if (contentId != 0) {
            PointsManager.getInstance().stopTaskTiming(contentId, 5);
        }
        AudioFloatWindowHolder.instance.cancelRotation();
        updatePlayTiming(false);
        trackPlayDuration();
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_pause", createEventBundle());
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onProgress(int position, int duration, int bufferedPercent) {
        AudioFloatWindowHolder.instance.updateProgress(position, duration);
        if (SystemClock.uptimeMillis() - this.playStartTime > 60000L) {
            updatePlayTiming(true);
            trackPlayDuration();
            reportPlayDuration();
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onSourceChanged(String str) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_complete", createEventBundle());
        reportPlayDuration();
        int playingContentId = this.playingContentId;
        if (playingContentId != 0) {
            PointsManager.getInstance().stopTaskTiming(playingContentId, 5);
        }
        AudioFloatWindowHolder.instance.cancelRotation();
        updatePlayTiming(false);
        trackPlayDuration();
        // Single-cycle mode replays the same source from position 0.
        if (PlayModeConfig.currentMode == PlayModeConfig.PlayMode.SINGLE_CYCLE) {
            getAudioPlayer().seekTo(0);
            getAudioPlayer().play();
        } else {
            AudioEntry playlist = this.audioPlaylist;
            if (playlist != null && CollectionUtils2.isNotEmpty(playlist.audioUrls)) {
                AudioEntry playlist2 = this.audioPlaylist;
                // The index advances before the bounds checks, so with 3 URLs, index 2 becomes 3
                // and the progress snapshot shows index 0 through getPlayingIndex's clamp.
                playlist2.audioPlayingIndex++;
                reportProgress(this.progressListener);
                if (this.playMode == null) {
                    this.playMode = new PlayModeSettings();
                }
                // In mode 1, running past the end resets the index to 0 and plays the first URL
                // again.
                if (this.playMode.mode == 1 && this.audioPlaylist.audioPlayingIndex >= this.audioPlaylist.audioUrls.size()) {
                    this.audioPlaylist.audioPlayingIndex = 0;
                    getAudioPlayer().seekTo(0);
                    getAudioPlayer().playWithCallback(this.audioPlaylist.audioUrls.get(getPlayingIndex()), this);
                    return;
                }
                // In any other mode, running past the end drops the playlist and signals
                // completion to the callback.
                if (this.audioPlaylist.audioUrls.size() <= this.audioPlaylist.audioPlayingIndex) {
                    this.audioPlaylist = null;
                    onComplete();
                } else {
                    getAudioPlayer().playWithCallback(this.audioPlaylist.audioUrls.get(getPlayingIndex()), this);
                    getPlayingIndex();
                }
            } else {
                // Without a playlist, the next episode is fetched with the same callback. If there
                // is no next episode and the content is not marked ended, a resolved prompt clip
                // plays instead.
                EpisodeDetail episodeDetail = this.currentEpisode;
                if (episodeDetail != null) {
                    int contentId = episodeDetail.contentId;
                    if (episodeDetail.next != null) {
                        playEpisode(AppContext.INSTANCE.getApplication(), contentId, this.currentEpisode.next.id, this.listenerRef.get());
                    } else if (!episodeDetail.isEnd) {
                        // Resolves the prompt URL from the ability config with four fallback
                        // rules; a null result means no prompt plays.
                        String promptUrl = AbilityConfig.resolveAbility("audio_book_last_episode_prompt",
                                java.util.Arrays.asList(new AbilityConfig.AbilityRule[]{new AbilityConfig.AbilityRule(null, "id", "https://media.example/koubo/id.mp3"),
                                        new AbilityConfig.AbilityRule(null, "vi", "https://media-alt.example/koubo/vi.mp3"),
                                        new AbilityConfig.AbilityRule(null, "es", "https://media.example/koubo/es.mp3"),
                                        new AbilityConfig.AbilityRule(null, "pt", "https://media.example/koubo/pt.mp3")}));
                        if (promptUrl != null) {
                            this.promptHelper.setPromptUrl(promptUrl);
                            // It is played with a null callback, and once currentEpisode is
                            // cleared and no playlist is set, getCurrentUrl returns an empty
                            // string, so this controller ignores the prompt's URL-tagged events.
                            AudioPlayerManager.getInstance().playWithCallback(promptUrl, null);
                        }
                    }
                    // Cleared in every branch here; for a next episode, switchEpisode installs it
                    // when the fetch returns.
                    this.currentEpisode = null;
                }
            }
        }
    }

    @Override
    public void onStop2(String str) {
        if (!str.equals(getCurrentUrl())) {
            return;
        }
        Bundle bundle = createEventBundle();
        int contentId = this.playingContentId;
        if (contentId != 0) {
            bundle.putInt("contentId", contentId);
            bundle.putInt("episodeId", this.playingEpisodeId);
            PointsManager.getInstance().stopTaskTiming(this.playingContentId, 5);
        }
        EventReporter.report(AppContext.INSTANCE.getApplication(), "audio_stop", bundle);
        reportPlayDuration();
        AudioFloatWindowHolder.instance.cancelRotation();
        updatePlayTiming(false);
        trackPlayDuration();
    }

    public void pausePlayback() {
        getAudioPlayer().pause();
    }

    /**
     * Three outcomes. A playlist with URLs plays its indexed URL and zeroes the playing ids.
     * Otherwise an episode with data is published as media metadata, played and shown in the
     * floating window. Otherwise the callback and playing ids are cleared.
     */
    public final void playCurrent(Context context) {
        // Clears any prompt URL left by onSourceChanged before a new source starts.
        this.promptHelper.reset();
        if (context == null) {
            context = AppContext.INSTANCE.getApplication();
        }
        AudioEntry audioEntry = this.audioPlaylist;
        if (audioEntry != null && CollectionUtils2.isNotEmpty(audioEntry.audioUrls)) {
            getAudioPlayer().playWithCallback(this.audioPlaylist.audioUrls.get(getPlayingIndex()), this);
            this.playingEpisodeId = 0;
            this.playingContentId = 0;
            if (!TextUtils.isEmpty(this.audioPlaylist.entryUrl)) {
                // The window appears only when the playlist has a non-empty entry URL.
                AudioFloatWindowHolder.instance.showFloatWindow(context == null ? AppContext.INSTANCE.getApplication() : context, this.audioPlaylist.entryUrl, "res:///2131231396", 1, new DispatchCallback(this, 5));
            }
            return;
        }
        EpisodeDetail episodeDetail = this.currentEpisode;
        if (episodeDetail != null && episodeDetail.data != null) {
            AudioPlayerManager audioPlayer = getAudioPlayer();

            AudioFile data = this.currentEpisode.data;
            SplitUtils.checkParameterNotNull(data, "audioInfo");
            BaseEpisode info = this.currentEpisode;
            String contentTitle = info.contentTitle;
            String episodeTitle = info.episodeTitle;
            String contentImageUrl = info.contentImageUrl;
            // Stored as the display description; content 12, episode 34 and weight 5 give a path
            // of audio-player/watch/12/34?episodeWeight=5.
            String watchUrl = String.format(Locale.ENGLISH, "%s://audio-player/watch/%d/%d?episodeWeight=%d", "novelease", this.currentEpisode.contentId, this.currentEpisode.episodeId, this.currentEpisode.episodeWeight);
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString("android.media.metadata.MEDIA_ID", String.valueOf(data.audioEpisodeId));
            // Duration is in seconds and the metadata expects ms, so 95 becomes 95,000.
            builder.putLong("android.media.metadata.DURATION", data.duration * 1000L);
            builder.putString("android.media.metadata.ALBUM_ART_URI", contentImageUrl);
            builder.putString("android.media.metadata.DISPLAY_ICON_URI", contentImageUrl);
            builder.putString("android.media.metadata.TITLE", contentTitle);
            builder.putString("android.media.metadata.DISPLAY_TITLE", contentTitle);
            builder.putString("android.media.metadata.DISPLAY_SUBTITLE", episodeTitle);
            builder.putString("android.media.metadata.MEDIA_URI", data.fileUrl);
            builder.putString("android.media.metadata.DISPLAY_DESCRIPTION", watchUrl);
            MediaMetadataCompat requireNonNullNamed = builder.build();
            SplitUtils.requireNonNullNamed(requireNonNullNamed, "Builder().apply {\n      …yerPageUrl)\n    }.build()");
            // Set before playWithCallback so the player has this episode's metadata when the new
            // source starts.
            audioPlayer.mediaMetadata = requireNonNullNamed;
            getAudioPlayer().playWithCallback(this.currentEpisode.data.fileUrl, this);
            BaseEpisode baseEpisode = this.currentEpisode;
            if (baseEpisode == null) {
                return;
            }
            // Recorded after starting playback; points, stop events and reportPlayDuration use
            // these ids.
            this.playingEpisodeId = baseEpisode.episodeId;
            this.playingContentId = baseEpisode.contentId;
            UrlBuilder urlBuilder = new UrlBuilder(context);
            urlBuilder.setHostFromResource(R.string.bgs);
            // The window link path is /contentId/episodeId, for example /12/34.
            urlBuilder.setPath(new StringBuilder("/").append(this.playingContentId).append("/").append(this.playingEpisodeId).toString());
            AudioFloatWindow audioFloatWindowHolder2 = AudioFloatWindowHolder.instance;
            String build = urlBuilder.build();
            EpisodeDetail episodeDetail2 = this.currentEpisode;
            // Cover choice: a positive fictionId uses the content image; otherwise the episode
            // image is used, or the default audio cover when that image is empty.
            String str2 = episodeDetail2 != null ?
                    (episodeDetail2.fictionId > 0 ? episodeDetail2.contentImageUrl :
                                    (StringUtils2.isEmpty(episodeDetail2.episodeImageUrl) ? AudioViewModel.Companion.getAudioDefaultCover() : this.currentEpisode.episodeImageUrl))
                    : "res:///2131231396";
            audioFloatWindowHolder2.showFloatWindow(context, build, str2, 1, new DispatchCallback(this, 5));
            return;
        }
        // With nothing to play, the callback and ids are dropped so later reports aren't
        // attributed to an old episode.
        this.listenerRef = null;
        this.playingEpisodeId = 0;
        this.playingContentId = 0;
    }

    /**
     * A non-positive episode id is ignored. The same content and episode replay without a fetch.
     * Otherwise the episode is fetched, and success goes to switchEpisode with the callback while
     * failure shows the server's error message in a toast.
     */
    public void playEpisode(Context context, int contentId, int episodeId, AudioPlayerManager.PlaybackCallback playbackCallback) {
        if (episodeId <= 0) {
            return;
        }
        if (isCurrentContent(contentId, episodeId)) {
            playCurrent(context);
        } else {
            AudioEpisodeLoader.fetchEpisode(contentId, episodeId, null, new ContextCallback(context) {
                @Override // app.callback4.ContextCallback
                public void handleData(Object obj, int code, Map map) {
                    EpisodeDetail episodeDetail = (EpisodeDetail) obj;
                    if (ApiRequests.isSuccessResponse(episodeDetail) && episodeDetail.data != null) {
                        AudioPlayerController.this.switchEpisode(getContext(), episodeDetail, playbackCallback);
                    } else {
                        ToastCompat.makeText(getContext(), CommonUtils.INSTANCE.getErrorMessageWithDefault(getContext(), episodeDetail), 0).show();
                    }
                }
            });
        }
    }

    /**
     * If the same episode's file is already loaded, playCurrent runs only when the player is
     * inactive, and listenerRef is left as it was. Otherwise the running span is flushed, the old
     * episode is remembered, the playlist is dropped, and the new episode and callback are
     * installed before playing.
     */
    public void switchEpisode(Context context, EpisodeDetail episodeDetail, AudioPlayerManager.PlaybackCallback playbackCallback) {
        if (episodeDetail != null && episodeDetail.data != null) {
            if (isCurrentEpisode(episodeDetail.episodeId) && this.currentEpisode.data.fileUrl.equals(getAudioPlayer().currentUrl)) {
                if (!getAudioPlayer().isActive()) {
                    playCurrent(context);
                }
            } else {
                updatePlayTiming(false);
                trackPlayDuration();
                // Kept so reportPlayDuration can still map the playing ids to an episode when they
                // no longer match currentEpisode.
                this.previousEpisode = this.currentEpisode;
                this.currentEpisode = null;
                // The playlist must be cleared, or getCurrentUrl and playCurrent would keep
                // preferring it over the new episode.
                this.audioPlaylist = null;
                this.currentEpisode = episodeDetail;

                this.listenerRef = new WeakReference<>(playbackCallback);
                playCurrent(context);
            }
        }
    }

    @Override
    public void onError() {
        this.currentEpisode = null;
        WeakReference<AudioPlayerManager.PlaybackCallback> weakReference = this.listenerRef;
        if (weakReference != null && weakReference.get() != null) {
            this.listenerRef.get().onError();
        }
    }

    @Override
    public void onStart() {
        WeakReference<AudioPlayerManager.PlaybackCallback> weakReference = this.listenerRef;
        if (weakReference != null && weakReference.get() != null) {
            this.listenerRef.get().onStart();
        }
    }

    @Override
    public void onPrepared(String str) {
    }

    /**
     * Looks up the episode that the playing ids belong to, checking previousEpisode before
     * currentEpisode. It does nothing for playlist playback (id 0), when no episode matches, or
     * when the position is 0; otherwise it posts the player position in seconds to
     * PlayedDurationTask.
     */
    public final void reportPlayDuration() {
        final EpisodeDetail episode;
        int contentId = this.playingContentId;
        if (contentId == 0) {
            return;
        }
        EpisodeDetail episodeDetail = this.previousEpisode;
        if (episodeDetail != null && contentId == episodeDetail.contentId && this.playingEpisodeId == episodeDetail.episodeId) {
            episode = episodeDetail;
        } else {
            EpisodeDetail episodeDetail2 = this.currentEpisode;
            episode = (episodeDetail2 == null || contentId != episodeDetail2.contentId || this.playingEpisodeId != episodeDetail2.episodeId) ? null : episodeDetail2;
        }
        if (episode == null) {
            return;
        }
        final int currentPositionSeconds = getAudioPlayer().getCurrentPositionSeconds();
        if (currentPositionSeconds > 0) {
            WorkerHelper.instance.runOrPostOnMain(new PlayedDurationTask(episode, currentPositionSeconds));
        }
    }

    /**
     * Adds any running span to the total, then starts a new span or marks none running. For
     * example, a start of 5,000, a now of 20,000 and an accumulated 1,000 give 16,000. Calling
     * with true while a span runs restarts it and keeps the elapsed time.
     */
    public final void updatePlayTiming(boolean playing) {
        long startTime = this.playStartTime;
        if (startTime > 0) {
            long accumulated = this.accumulatedPlayTime;
            this.accumulatedPlayTime = (SystemClock.uptimeMillis() - this.playStartTime) + accumulated;
        }
        this.playStartTime = playing ? SystemClock.uptimeMillis() : 0L;
    }

    public void replay() {
        playCurrent(ActivityTracker.getInstance().getCurrentActivity());
    }

    /**
     * -1 is ignored, and any other value requires audioPlaylist to be set. The raw value is stored
     * on the playlist, but only 0 or 1 reach playMode.mode.
     */
    public final void setPlayMode(int audioPlayMode) {
        if (audioPlayMode == -1) {
            return;
        }
        this.audioPlaylist.audioPlayMode = audioPlayMode;
        if (this.playMode == null) {
            this.playMode = new PlayModeSettings();
        }
        if (audioPlayMode >= 0 && audioPlayMode <= 1) {
            this.playMode.mode = audioPlayMode;
        }
    }

    public void release() {
        getAudioPlayer().stop();
        this.promptHelper.reset();
    }

    /**
     * Sends the accumulated ms once, resetting it to 0 first. The same amount feeds listenTracker
     * until its threshold is crossed, which marks a valid read unless the config stops it and
     * reports the event once. A flush is scheduled while deferredFlush is set, and that flag is
     * also sent as is_background.
     */
    public void trackPlayDuration() {
        final long duration = this.accumulatedPlayTime;
        if (duration <= 0) {
            return;
        }
        // With nothing identifiable, the total is kept and carried into the next call.
        if (this.currentEpisode == null && this.playingContentId <= 0) {
            return;
        }
        this.accumulatedPlayTime = 0L;
        Bundle bundle = createEventBundle();
        bundle.putLong("duration", duration);
        bundle.putBoolean("is_background", EventReporter.deferredFlush);
        EventReporter.reportBundle("audio_player_duration_track", bundle);
        final ListenTracker listenTracker = this.listenTracker;
        if (!listenTracker.reported) {
            if ((listenTracker.accumulatedDuration += duration) >= listenTracker.threshold) {
                if (!TrackingConfig.EMPTY.stopTrackValidRead) {
                    TrackingConfig.EMPTY.validReadForLogin = true;
                    PrefsUtil.putBoolean("valid_read_for_login", true);
                }
                int machineId = EventReporter.machineId;
                mobi.renvitec.common.event.EventReporter.reportSimple("accumulated_play_minutes_20");
                listenTracker.reported = true;
            }
            // The save runs on every call before the threshold is reached, including the crossing
            // call, so the final total is persisted; after that, neither accumulation nor saving
            // happens.
            listenTracker.handler.execute(new SaveListenDurationTask(listenTracker));
        }
        if (EventReporter.deferredFlush) {
            int defaultLimit = EventTracker.defaultLimit;
            EventTracker.InstanceHolder.instance.scheduleFlush();
        }
    }
}
