/*
 * Runs one app-wide audio player. requestPlay and playWithCallback map a URL, ask for audio focus
 * and, when focus is granted, call prepareMedia. prepareMedia picks a media item (local pcm file,
 * direct URL, stored URL or download-service item) and gives it to a lazily built ExoPlayer. The
 * player's callbacks turn state changes and errors into notifications for weakly held event
 * listeners, a one-shot PlaybackCallback, a single retry and a buffering-time analytics event.
 * While playing, updateProgress reposts itself on the main handler every 100 ms to feed progress
 * listeners. currentUrl is the shared gate: notifications are skipped while it is null, and stop
 * clears it only after telling listeners.
 */
package mobi.renvitec.module.audioplayer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.toon.novel.ease.R;

import app.util2.FileUtils;
import app.util2.StringUtils2;
import app.util2.AppHelper;
import app.util2.ActionHandler;

import app.buffer.CollectionUtils2;

import app.callback4.ResultCallback;

import app.audioplayer.FocusChangeTask;
import app.audioplayer.UiResultCallback;
import app.audioplayer.PlayerResultCallback;
import app.audioplayer.TimeoutAwareLoadErrorPolicy;
import app.audioplayer.AudioFocusManager2;

import app.callbacks4.ResultHandler;
import sync.ValueResultCallback;
import app.observer.DataResultCallback;
import community.publish.ResultDispatcher;

import app.audio.source.MediaDataSourceFactories;

import handler.MainThread;

import download4.ContentMediaDownloader;

import app.dispatch.TaskRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import renvitec.mobi.mgtdownloader.audio.AudioDownloadService;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.network.NetworkStatus;
import app.audioplayer.SessionResultCallback;
import mobi.renvitec.common.service.KeepAliveConnection;
import mobi.renvitec.common.service.KeepAliveService;

/**
 * The constructor also registers this class as an audio-focus listener; focus changes are passed
 * to the main thread instead of being handled in the calling thread.
 */
public class AudioPlayerManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Created on the first getInstance call and then shared, so every caller uses the same player
     * and listener lists.
     */
    public static AudioPlayerManager instance;
    public static final String TAG = AudioPlayerManager.class.getSimpleName();
    public String currentUrl;
    public String title;
    public ExoPlayer player;
    public boolean playWhenReady;
    /**
     * Total milliseconds of playback counted by updateAccumulatedPosition; stop resets it to 0.
     */
    public long accumulatedPosition;
    /**
     * Player position in ms at the last accumulation, which is the base for the next delta; seekTo
     * moves it to the seek target so the jump is not counted.
     */
    public long lastPosition;
    public MediaMetadataCompat mediaMetadata;
    public PlaybackCallback playbackCallback;
    public KeepAliveService keepAliveService;
    public ServiceConnection serviceConnection;
    /**
     * Last player state other than buffering, starting at 1 (idle); play uses 4 (ended) to rewind,
     * and the ready handler compares it to tell a fresh start from a resume after a stall.
     */
    public int playbackState = 1;
    /**
     * Held weakly so registering does not keep a listener alive; collected entries are pruned in
     * addListener and removeListener and skipped when notifying.
     */
    public final ArrayList<WeakReference<AudioEventListener>> listeners = new ArrayList<>();
    /**
     * Held strongly, unlike event listeners, so an entry stays until removeProgressListener is
     * called.
     */
    public final ArrayList<AudioProgressListener> progressListeners = new ArrayList<>();
    /**
     * Kept as one instance so updateProgress can remove a pending tick before posting the next,
     * which keeps a single 100 ms loop.
     */
    public final Runnable progressRunnable = this::updateProgress;
    public final PlaybackErrorState errorState = new PlaybackErrorState();
    public final NetworkMonitor networkMonitor = new NetworkMonitor();
    /**
     * Shared by the player this class builds, so every item loads through the cache data source
     * factory and the load error policy set in the constructor.
     */
    public final MediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(MediaDataSourceFactories.createCacheDataSourceFactory());
    public final SharedPreferences preferences;

    /**
     * Tracks connectivity and the player's flags so that playback that stalled while buffering can
     * be restarted after the network returns.
     */
    public class NetworkMonitor {
        public boolean playing;
        /**
         * Set only while the player reports buffering and cleared by every other state change, so
         * a reconnect resumes only a stall that is still going on.
         */
        public boolean resumeOnReconnect;
        public boolean playWhenReady;
        public boolean networkAvailable = true;

        public NetworkMonitor() {
            NetworkStatus.instance.addListener(new NetworkStatus.NetworkListener() {
                @Override
                public void onNetworkInfoChanged(NetworkInfo networkInfo) {
                    NetworkMonitor networkMonitor = NetworkMonitor.this;
                    boolean wasAvailable = networkMonitor.networkAvailable;
                    // A null NetworkInfo counts as offline. Example: a change to disconnected and
                    // then back to connected while buffering and not playing posts the task once,
                    // on the second change; a change from connected to connected posts nothing.
                    networkMonitor.networkAvailable = networkInfo != null && networkInfo.isConnected();
                    // Resume playback that stalled while buffering once the network comes back
                    if (networkMonitor.networkAvailable && !wasAvailable && !networkMonitor.playing && networkMonitor.resumeOnReconnect) {
                        MainThread.runOnMainThread(new TaskRunnable(networkMonitor, 7));
                    }
                }
            });
        }
    }

    /**
     * state holds the latest raw player state, including buffering, which playbackState leaves
     * out. lastStateTime is when buffering began. retryCount is how many automatic retries remain;
     * requestPlay and every ready state reset it to 1.
     */
    public static class PlaybackErrorState {
        public int state;
        public Long lastStateTime;
        public int retryCount = 1;

        private PlaybackErrorState() {
        }
    }

    /**
     * An inner class, so it is built through a manager instance (manager.new). Both codes default
     * to 1; the failures raised in this class pass 0 and 0.
     */
    public class AudioPlayException extends Exception {
        public int code = 1;
        public int extra = 1;

        public AudioPlayException(Throwable cause) {
            super(cause);
        }

        public AudioPlayException(Throwable cause, int code, int extra) {
            super(cause);
            this.code = code;
            this.extra = extra;
        }
    }

    public AudioPlayerManager() {
        // Installed before any player exists, so every item loaded through sourceFactory uses this
        // policy.
        this.sourceFactory.setLoadErrorHandlingPolicy(new TimeoutAwareLoadErrorPolicy(2));
        AudioFocusManager2.getInstance().listeners.add(this);
        // Mode 0 is Context.MODE_PRIVATE; prepareMedia looks up stored URLs here under the md5
        // helper's value for the requested URL.
        this.preferences = AppHelper.getApplication().getSharedPreferences("base_download", 0);
    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /**
     * Does nothing while currentUrl is null, so notifications must go out before currentUrl is
     * cleared. Walks the list from the end and skips collected listeners without removing them.
     */
    public final void notifyListeners(ResultCallback<AudioEventListener> resultCallback) {
        synchronized (this.listeners) {
            if (this.currentUrl != null) {
                for (int size = this.listeners.size() - 1; size >= 0; size--) {
                    WeakReference<AudioEventListener> weakReference = this.listeners.get(size);
                    if (weakReference.get() != null) {
                        resultCallback.onResult(weakReference.get());
                    }
                }
            }
        }
    }

    /**
     * Walks from the end so removals do not shift indices not yet visited. Prunes collected
     * entries on the way and returns early if the same instance (by identity) is already
     * registered, so a listener is never added twice. Collected entries that sit before the
     * duplicate are not pruned.
     */
    public void addListener(AudioEventListener audioEventListener) {
        synchronized (this.listeners) {
            for (int size = this.listeners.size() - 1; size >= 0; size--) {
                WeakReference<AudioEventListener> weakReference = this.listeners.get(size);
                if (weakReference.get() == null) {
                    this.listeners.remove(size);
                } else if (weakReference.get() == audioEventListener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<>(audioEventListener));
        }
    }

    /**
     * Null is rejected with an exception; a listener that is already present (by equals) is not
     * added again.
     */
    public void addProgressListener(AudioProgressListener audioProgressListener) {
        if (audioProgressListener != null) {
            synchronized (this.progressListeners) {
                if (!this.progressListeners.contains(audioProgressListener)) {
                    this.progressListeners.add(audioProgressListener);
                }
            }
            return;
        }
        throw new IllegalArgumentException("AudioLoadListener cannot be null");
    }

    /**
     * Returns at once when keepAliveService is already set. Otherwise binds with auto-create, so
     * the system starts the service if needed. The config carries the current title, which
     * setTitle later updates in place.
     */
    public void bindKeepAliveService() {
        if (this.keepAliveService != null) {
            return;
        }
        KeepAliveService.KeepAliveConfig keepAliveConfig = new KeepAliveService.KeepAliveConfig();
        keepAliveConfig.title = this.title;
        keepAliveConfig.subTitle = AppHelper.getString3(R.string.as6);
        keepAliveConfig.colorRes = R.color.po;
        keepAliveConfig.iconRes = 0;
        keepAliveConfig.transparentIconRes = 0;
        keepAliveConfig.largeIconRes = R.drawable.gz;
        Context context = AppHelper.getApplication();
        // Keeps the bound service and gives it this player as its callback, which it asks whether
        // anything plays before it goes foreground.
        ResultCallback callback = new SessionResultCallback(this, 0);
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra("PARAM_FOR_SERVICE", keepAliveConfig);
        KeepAliveConnection connection = new KeepAliveConnection(callback);
        // 1 = Context.BIND_AUTO_CREATE
        context.bindService(intent, connection, 1);
        this.serviceConnection = connection;
    }

    /**
     * Whole seconds, truncated: 2999 ms gives 2. Returns 0 before the player exists.
     */
    public int getCurrentPositionSeconds() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return ((int) exoPlayer.getCurrentPosition()) / 1000;
        }
        return 0;
    }

    /**
     * Truncated to whole seconds like the position; returns 0 when no player exists yet.
     */
    public int getDurationSeconds() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return ((int) exoPlayer.getDuration()) / 1000;
        }
        return 0;
    }

    /**
     * Builds the player on first use and binds the keep-alive service first, so a player never
     * exists without that service being requested. Synchronized so that concurrent first calls
     * create only one player; the listener below is attached once, for the player's lifetime.
     */
    public synchronized ExoPlayer getPlayer() {
        if (this.player == null) {
            bindKeepAliveService();
            this.player = new SimpleExoPlayer.Builder(AppHelper.getContext()).setMediaSourceFactory(this.sourceFactory).build();
            this.player.addListener(new Player.Listener() {
                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    // The start of loading is reported unless the last settled state is ready.
                    if (isLoading) {
                        AudioPlayerManager manager = AudioPlayerManager.this;
                        if (manager.playbackState != 3) {
                            manager.notifyListeners(new ResultHandler(manager.currentUrl, 2));
                        }
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Copies the playing flag so the network monitor knows whether a reconnect
                    // needs to resume anything.
                    AudioPlayerManager.this.networkMonitor.playing = isPlaying;
                }

                @Override
                public void onPlayerError(PlaybackException playbackException) {
                    Exception sourceException = null;
                    // ExoPlayer error types 0, 1 and 2 are source, renderer and unexpected errors;
                    // the matching cause is picked so listeners get the underlying exception, and
                    // any other type leaves it null.
                    if (playbackException instanceof ExoPlaybackException) {
                        ExoPlaybackException exoPlaybackException = (ExoPlaybackException) playbackException;
                        int type = exoPlaybackException.type;
                        if (type == 0) {
                            sourceException = exoPlaybackException.getSourceException();
                        } else if (type == 1) {
                            sourceException = exoPlaybackException.getRendererException();
                        } else if (type == 2) {
                            sourceException = exoPlaybackException.getUnexpectedException();
                        }
                    }
                    AudioPlayerManager manager = AudioPlayerManager.this;
                    boolean retried = false;
                    synchronized (manager.listeners) {
                        // One automatic retry: with retryCount at 1, the first error retries and
                        // drops it to 0, and a second error before the player reaches ready falls
                        // through to the failure path. Reaching ready sets the count back to 1.
                        if (manager.currentUrl != null && manager.errorState.retryCount > 0) {
                            for (int size = manager.listeners.size() - 1; size >= 0; size--) {
                                WeakReference<AudioEventListener> weakReference = manager.listeners.get(size);
                                if (weakReference.get() != null) {
                                    weakReference.get().onRetry();
                                }
                            }
                            manager.errorState.retryCount--;
                            // Reading: the retry prepares the same item again at the position reached and plays on.
                            final long retryPosition = manager.player != null ? manager.player.getCurrentPosition() : 0L;
                            // The new prepare runs one second later on the main handler. The
                            // position is taken now, before the delay, so the retry resumes where
                            // playback was when the error happened.
                            MainThread.mainHandler.postDelayed(() -> {
                                manager.prepareMedia(manager.currentUrl, retryPosition);
                                manager.play();
                            }, 1000L);
                            retried = true;
                        }
                    }
                    if (retried) {
                        return;
                    }
                    // Reached only when no retry is left or currentUrl is null; listeners get the
                    // cause wrapped with codes 0 and 0.
                    synchronized (manager.listeners) {
                        if (manager.currentUrl != null) {
                            for (int size = manager.listeners.size() - 1; size >= 0; size--) {
                                WeakReference<AudioEventListener> weakReference = manager.listeners.get(size);
                                if (weakReference.get() != null) {
                                    weakReference.get().onError2(manager.currentUrl, manager.new AudioPlayException(sourceException, 0, 0));
                                }
                            }
                        }
                    }
                    // The callback is cleared before onError runs, so it fires at most once for
                    // each playWithCallback.
                    PlaybackCallback playbackCallback = manager.playbackCallback;
                    if (playbackCallback != null) {
                        manager.playbackCallback = null;
                        playbackCallback.onError();
                    }
                    // Cleared after notifying because the loops above skip while it is null; with
                    // it null, the next requestPlay for the same URL prepares afresh instead of
                    // only seeking.
                    AudioPlayerManager.this.currentUrl = null;
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int state) {
                    AudioPlayerManager manager = AudioPlayerManager.this;
                    NetworkMonitor networkMonitor = manager.networkMonitor;
                    // Cleared on every change and set again only in the buffering branch.
                    networkMonitor.resumeOnReconnect = false;
                    networkMonitor.playWhenReady = playWhenReady;
                    // States: 2 = buffering, 3 = ready, 4 = ended
                    if (state == 4) {
                        if (manager.playbackState != 4) {
                            // Ended is reported once, because repeated ended callbacks find
                            // playbackState already set to 4.
                            manager.notifyListeners(new ValueResultCallback(manager.currentUrl, 1));
                        }
                    } else if (state == 2) {
                        manager.notifyListeners(new ResultDispatcher(manager.currentUrl, 2));
                        // The buffering start time, used for the analytics duration when ready
                        // follows.
                        manager.errorState.lastStateTime = System.currentTimeMillis();
                        manager.networkMonitor.resumeOnReconnect = true;
                    } else if (state == 3) {
                        manager.notifyListeners(ActionHandler.audioReadyListener);
                        // Fires onStart only for a fresh start; playbackState never stores 2, so
                        // it holds the state from before buffering. Example: idle, buffering, then
                        // ready while set to play leaves playbackState at 1, so it fires. A stall
                        // in mid-play (ready, buffering, ready) leaves 3 and playWhenReady true,
                        // so it does not. Resuming after pause fires because the stored
                        // playWhenReady was false.
                        if (playWhenReady && (!manager.playWhenReady || (manager.playbackState != 2 && manager.playbackState != 3))) {
                            manager.notifyListeners(new DataResultCallback(manager.currentUrl, 4));
                            PlaybackCallback playbackCallback = manager.playbackCallback;
                            if (playbackCallback != null) {
                                playbackCallback.onStart();
                            }
                        }
                        if (playWhenReady) {
                            // Restarts the 100 ms progress loop, which stops itself once playback
                            // is no longer active.
                            manager.updateProgress();
                        }
                        // errorState.state still holds the previous state here, so this runs only
                        // on a change from buffering to ready. Example: buffering began at t=10000
                        // and ready arrives at t=12500, so a duration of 2500 is logged.
                        if (manager.errorState.state == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("file_url", manager.currentUrl);
                            bundle.putLong("duration", System.currentTimeMillis() - manager.errorState.lastStateTime);
                            manager.errorState.lastStateTime = System.currentTimeMillis();
                            EventReporter.logEvent("audio_player_buffer_duration", bundle);
                        }
                    }
                    // Stored after the comparisons above, which need the previous value.
                    manager.playWhenReady = playWhenReady;
                    // Buffering is left out so that playbackState keeps the last settled state.
                    if (state != 2) {
                        manager.playbackState = state;
                    }
                    if (state == 3) {
                        manager.errorState.retryCount = 1;
                    }
                    // Updated last so the buffering check above saw the previous state.
                    manager.errorState.state = state;
                }
            });
        }
        return this.player;
    }

    /**
     * True only with a current URL, a player that is neither idle (1) nor ended (4), and
     * playWhenReady set. Buffering while set to play counts as active; a paused player in the
     * ready state does not.
     */
    public boolean isActive() {
        ExoPlayer exoPlayer;
        return (this.currentUrl == null || (exoPlayer = this.player) == null || exoPlayer.getPlaybackState() == 1 || this.player.getPlaybackState() == 4 || !this.player.getPlayWhenReady()) ? false : true;
    }

    public void pause() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setPlayWhenReady(false);
        // Only playWhenReady is dropped and the media stays prepared, so play resumes from the
        // same position.
        notifyListeners(new UiResultCallback(this, 0));
    }

    public void play() {
        ExoPlayer player = getPlayer();
        // playbackState 4 means the item ended, so play rewinds to the start instead of staying at
        // the end.
        if (this.playbackState == 4) {
            player.seekTo(0L);
        }
        player.setPlayWhenReady(true);
        notifyListeners(AudioEventListener::onPlay);
    }

    /**
     * The callback is stored before requestPlay so a denied focus request reports to it; -1 means
     * no seek. play still runs when focus was denied.
     */
    public synchronized void playWithCallback(String url, PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
        requestPlay(url, -1L);
        play();
    }

    public void prepareMedia(String url, long positionMs) {
        // An active item that has not ended is stopped first, which notifies listeners and clears
        // currentUrl before the new URL is set.
        if (isActive() && getPlayer().getPlaybackState() != 4) {
            stop();
        }
        // Reset to idle so the ready handler treats the coming ready state as a fresh start.
        this.playbackState = 1;
        this.currentUrl = url;
        ExoPlayer player = getPlayer();
        Uri uri = Uri.parse(url);
        MediaItem mediaItem;
        File file;
        // A "pcm" uri points at a local file after its 6-character prefix
        if (uri.getScheme() != null && uri.getScheme().startsWith("pcm")
                && (file = new File(uri.toString().substring(6))).isFile()) {
            // The cache key joins the file's absolute path with the md5 helper's value for the
            // file, so the same path with a different value does not reuse old cached data.
            String fileKey = CollectionUtils2.md5(file);
            mediaItem = new MediaItem.Builder().setUri(uri).setCustomCacheKey(file.getAbsolutePath() + fileKey).build();
        } else {
            mediaItem = null;
        }
        // Second choice: a URL that the helper accepts is played directly.
        if (mediaItem == null && FileUtils.isValidUrl(url)) {
            mediaItem = MediaItem.fromUri(url);
        }
        // Last choices: a URL stored under the md5 helper's key for the request, or else an item
        // from the download service, with calls to it serialized on its class. A stored value that
        // fails validation is removed so it is not tried again.
        if (mediaItem == null) {
            String storedValue = this.preferences.getString(CollectionUtils2.md5(url), null);
            boolean valid = FileUtils.isValidUrl(storedValue);
            if (storedValue != null && !valid) {
                this.preferences.edit().remove(CollectionUtils2.md5(url)).apply();
            }
            if (valid) {
                mediaItem = MediaItem.fromUri(storedValue);
            } else {
                Context context = AppHelper.getContext();
                synchronized (AudioDownloadService.class) {
                    mediaItem = AudioDownloadService.getMediaItem(context, uri, true);
                }
            }
        }
        player.setMediaItem(mediaItem);
        getPlayer().prepare();
        // A negative position skips the seek, so -1 starts at the player's default position.
        if (positionMs >= 0L) {
            getPlayer().seekTo(positionMs);
        }
    }

    /**
     * Adds the distance moved since the last call. Example: lastPosition 5000 and current 7000
     * adds 2000 and makes 7000 the new base.
     */
    public final void updateAccumulatedPosition() {
        long currentPosition = getPlayer().getCurrentPosition();
        this.accumulatedPosition = (currentPosition - this.lastPosition) + this.accumulatedPosition;
        this.lastPosition = currentPosition;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are handed to the main thread through FocusChangeTask.
        MainThread.runOnMainThread(new FocusChangeTask(this, focusChange));
    }

    /**
     * Removes every entry for this instance (by identity) along with collected entries; null is
     * rejected with an exception.
     */
    public void removeListener(AudioEventListener audioEventListener) {
        if (audioEventListener != null) {
            synchronized (this.listeners) {
                for (int size = this.listeners.size() - 1; size >= 0; size--) {
                    WeakReference<AudioEventListener> weakReference = this.listeners.get(size);
                    if (weakReference.get() == null || weakReference.get() == audioEventListener) {
                        this.listeners.remove(size);
                    }
                }
            }
            return;
        }
        throw new IllegalArgumentException("AudioEventListener cannot be null");
    }

    /**
     * Null is rejected; removing a listener that is not present changes nothing.
     */
    public void removeProgressListener(AudioProgressListener audioProgressListener) {
        if (audioProgressListener != null) {
            synchronized (this.progressListeners) {
                this.progressListeners.remove(audioProgressListener);
            }
            return;
        }
        throw new IllegalArgumentException("AudioProgressListener cannot be null");
    }

    /**
     * A null or empty URL only stops playback. Any other URL is first mapped to a local URL by the
     * content downloader, and that mapped form is what currentUrl holds and is compared against.
     */
    public void requestPlay(String url, long positionMs) {
        if (url != null && !url.isEmpty()) {
            String resolveLocalUrl = ContentMediaDownloader.INSTANCE.resolveLocalUrl(url);
            if (!resolveLocalUrl.equals(this.currentUrl)) {
                stop();
            }
            // Each new request gets one automatic retry again.
            this.errorState.retryCount = 1;
            AudioFocusManager2 focusManager = AudioFocusManager2.getInstance();
            int focusState = focusManager.focusState;
            // Request audio focus unless it is already granted (1 = AUDIOFOCUS_REQUEST_GRANTED)
            if (focusState != 1) {
                // API 26 and later need an AudioFocusRequest: content type 2 (music), usage 1
                // (media), gain 1 (AUDIOFOCUS_GAIN). Older versions pass stream 3 (STREAM_MUSIC)
                // and gain 1.
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setContentType(2).setUsage(1).build();
                    AudioFocusRequest request = new AudioFocusRequest.Builder(1).setAudioAttributes(attributes)
                            .setOnAudioFocusChangeListener(focusManager.focusListener).setWillPauseWhenDucked(true).build();
                    focusManager.focusState = focusManager.audioManager.requestAudioFocus(request);
                } else {
                    focusManager.focusState = focusManager.audioManager.requestAudioFocus(focusManager.focusListener, 3, 1);
                }
                // The result is cached on the focus manager, so later requests skip asking while
                // focus stays granted.
                focusState = focusManager.focusState;
            }
            if (focusState == 1) {
                // A new URL is prepared; the same URL only seeks when a position is given, which
                // keeps the loaded media.
                if (!resolveLocalUrl.equals(this.currentUrl)) {
                    prepareMedia(resolveLocalUrl, positionMs);
                } else if (positionMs >= 0) {
                    getPlayer().seekTo(positionMs);
                }
            } else {
                // Focus was denied. A different URL has already cleared currentUrl through stop,
                // so listeners hear of the denial only when the request was for the URL already
                // loaded; the playback callback is told in either case and then cleared.
                synchronized (this.listeners) {
                    if (this.currentUrl != null) {
                        for (int size = this.listeners.size() - 1; size >= 0; size--) {
                            WeakReference<AudioEventListener> weakReference = this.listeners.get(size);
                            if (weakReference.get() != null) {
                                weakReference.get().onError2(this.currentUrl, new AudioPlayException(null, 0, 0));
                            }
                        }
                    }
                }
                PlaybackCallback playbackCallback = this.playbackCallback;
                if (playbackCallback != null) {
                    this.playbackCallback = null;
                    playbackCallback.onError();
                }
            }
        } else {
            stop();
        }
    }

    /**
     * Counts the time played up to now, then makes the target the new base so the jump is not
     * counted. Example: at 12000 ms with base 5000, seekTo(30) adds 7000 and sets the base to
     * 30000.
     */
    public void seekTo(int seconds) {
        updateAccumulatedPosition();
        long positionMs = this.lastPosition = seconds * 1000;
        getPlayer().seekTo(positionMs);
    }

    public void setPlaybackSpeed(float speed) {
        // Zero and negative speeds are ignored; getPlayer is called so the player exists before
        // its parameters are set.
        if (speed <= 0.0f) {
            return;
        }
        getPlayer();
        this.player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    /**
     * Kept for the next keep-alive binding and also written into the running service's config when
     * one is connected.
     */
    public void setTitle(String title) {
        this.title = title;
        KeepAliveService keepAliveService = this.keepAliveService;
        if (keepAliveService != null) {
            KeepAliveService.KeepAliveConfig keepAliveConfig = keepAliveService.config;
            if (keepAliveConfig != null) {
                keepAliveConfig.title = title;
            }
        }
    }

    /**
     * Removing any pending tick first keeps a single loop, however often this method is called.
     */
    public void updateProgress() {
        MainThread.mainHandler.removeCallbacks(this.progressRunnable);
        updateAccumulatedPosition();
        // When playback is not active, returns without rescheduling, which ends the loop. After
        // the item has ended, listeners still get one last update.
        if (!isActive()) {
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer == null || exoPlayer.getPlaybackState() != 4) {
                return;
            }
        }
        synchronized (this.progressListeners) {
            // Iterates over a copy so a listener can add or remove listeners during its callback
            // without breaking the loop.
            for (AudioProgressListener audioProgressListener : new ArrayList<>(this.progressListeners)) {
                int currentPosition = getCurrentPositionSeconds();
                int duration = getDurationSeconds();
                ExoPlayer exoPlayer = this.player;
                // Values are whole seconds; an AudioPositionListener also gets milliseconds.
                audioProgressListener.onProgress(currentPosition, duration, exoPlayer != null ? ((int) exoPlayer.getBufferedPosition()) / 1000 : 0);
                if (audioProgressListener instanceof AudioPositionListener) {
                    ((AudioPositionListener) audioProgressListener).onPosition(this.player.getCurrentPosition(), this.player.getDuration());
                }
            }
        }
        // No tick is posted after the end, so the loop stops there.
        if (this.player.getPlaybackState() != 4) {
            MainThread.mainHandler.postDelayed(this.progressRunnable, 100L);
        }
    }

    /**
     * Acts only when a URL is set. Listeners are notified before currentUrl is cleared, because
     * notifyListeners skips while it is null; the position counters are reset for the next item.
     */
    public synchronized void stop() {
        if (StringUtils2.isNotEmpty(this.currentUrl)) {
            getPlayer().stop();
            getPlayer().clearMediaItems();
            MediaMetadataCompat mediaMetadataCompat = this.mediaMetadata;
            if (mediaMetadataCompat != null) {
                Uri mediaUri = mediaMetadataCompat.getDescription().getMediaUri();
                // Cached metadata is dropped only when it describes the URL being stopped.
                if (mediaUri != null && mediaUri.toString().equals(this.currentUrl)) {
                    this.mediaMetadata = null;
                }
            }
            String url = this.currentUrl;
            notifyListeners(new PlayerResultCallback(url, 0));
            this.currentUrl = null;
            this.accumulatedPosition = 0L;
            this.lastPosition = 0L;
        }
    }

    /**
     * A progress listener that implements this also gets position and duration in milliseconds on
     * each tick.
     */
    public interface AudioPositionListener extends AudioProgressListener {
        void onPosition(long positionMs, long durationMs);
    }

    public interface AudioProgressListener {
        void onProgress(int positionSeconds, int durationSeconds, int bufferedSeconds);
    }

    /**
     * onPlay, onRetry and onError2 are called directly by this class; the other notifications pass
     * through the callback objects given to notifyListeners.
     */
    public interface AudioEventListener {
        void onPlay();

        void onLoad(String url);

        void onBuffering(String url);

        void onPrepared(String url);

        void onSourceChanged(String url);

        void onStop2(String url);

        void onRetry();

        void onError2(String url, AudioPlayException exception);

        void onReady();

        void onPause2(String url);
    }

    /**
     * Registered by playWithCallback. onStart fires when a fresh start reaches ready; onError
     * fires once, after which the callback is cleared.
     */
    public interface PlaybackCallback {
        void onComplete();

        void onError();

        void onStart();
    }
}
