/*
 * Plays one episode at a time in a full-screen ExoPlayer. A deep link gives the content and
 * episode ids, and the play URL request fills `playInfo`, whose media source goes into a one-entry
 * `mediaSourceQueue`. On a playback error, or when a line is too slow to start,
 * `switchToBackupUrl` swaps that entry for a backup URL of the same definition type. Each load,
 * resume or line switch appends a `PlaybackReport` to `playRecords`, and `onDestroy` uploads the
 * whole list. `releasePlayer` saves the player's position and play flag, and `onResume` rebuilds
 * the player and re-prepares the kept queue from them. `initPlayer` must run before `loadEpisode`,
 * because a play-URL response that arrives with no player is dropped.
 */
package mobi.renvitec.module.videoplayer;

import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import video.player.TipsUpdater;
import belnotra.BasePageActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.share5.ShareChannels;

import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;
import ads3.AdShowParams;

import animation.AnimationInfo;

import app.audio.AudioPlayerController;

import app.callback.ActionCallback;

import app.click3.ClickRouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.toon.novel.ease.R;

import app.audio.source.UpstreamDataSourceFactory;

import post.create.ObserverDispatcher;

import app.fiction.model.EpisodeListResponse;

import app.content5.FavoriteItem;
import app.content5.HistoryDao;
import app.content5.WatchedEpisodeCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.beldavik.ui.ActionClickListener;

import mobi.renvitec.module.basereader.utils.ReadContentTracker;
import mobi.renvitec.module.points.PointsManager;
import mobi.renvitec.share.models.ShareContent;

import app.nav.Router;

import video.player.MediaSourceBuilder;
import video.player.PlaybackReport;
import video.player.PlayUrlTag;
import video.player.PlayerConfig;
import video.player.PlayerResultConsumer;
import video.player.UiVisibilityListener;

import share5.ShareHelper;
import share5.ShareTargetResolver;

import app.share.listener.ShareListener;

import app.share.channel.InstagramSharePicChannel;
import app.share.channel.ShareChannel;
import app.share.channel.ShareChannelHolder;

import app.splitinstall.SplitUtils;

import app.statusbar.BaseUtils;

import tracking.ShareTracker;

import ugc.UgcEpisodeApi;

import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.FontManager;
import app.util2.LanguageManager;
import app.util2.NavBarUtil;

public class VideoPlayerActivity extends BasePageActivity implements View.OnClickListener {
    /**
     * Matches a path ending in two digit segments, with an optional trailing slash; `find()` lets
     * any prefix come before them, so "/x/12/345/" gives group 1 = "12" (content id) and group 2 =
     * "345" (episode id).
     */
    public static final Pattern pathPattern = Pattern.compile("/(\\d+)/(\\d+)/?$");
    /**
     * Result of the last successful play-URL load. `loadEpisode` sets it to null while the next
     * one loads, and sharing, ads, history and the definition controls all check it first.
     */
    public MediaSourceBuilder playInfo;
    /**
     * Playlist built from one source per load. `switchToBackupUrl` replaces the entry at the
     * current window index, and `onResume` re-prepares the same queue on a newly built player.
     */
    public ConcatenatingMediaSource mediaSourceQueue;
    public View controllerContainer;
    /**
     * Cache-backed source provider, paired in `loadEpisode` with the listener that receives
     * play-URL results.
     */
    public DataSourceProvider dataLoader;
    /**
     * Episode order used by `getNextEpisodeId`, `updateEpisodeInfo` and `onPause`; each of them
     * checks it for null first.
     */
    public EpisodeListResponse episodeList;
    /**
     * Episode being loaded or played. It is also the request id that play-URL responses must
     * match, so a response for an earlier episode is ignored.
     */
    public int episodeId;
    public int contentId;
    /**
     * Carried across player recreation: `releasePlayer` saves the player's value and `initPlayer`
     * applies it to the new player.
     */
    public boolean playWhenReady = true;

    /**
     * Every `PlaybackReport` created on load, resume or backup switch is appended here, and the
     * full list is posted as JSON in `onDestroy`.
     */
    public ArrayList<PlaybackReport> playRecords = new ArrayList<>();
    /**
     * Most recent report. The state listener appends status lines to it, `onPause` marks it paused
     * and a new load stamps its end time.
     */
    public PlaybackReport playRecord;
    public PlayerView playerView;
    public ExoPlayer player;

    public DefaultTrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;

    public ImageButton nextButton;
    public TextView titleView11;
    public TextView definitionText;
    public MGTVideoPlayerEpisodeControlView episodeControlView;
    public MGTVideoSettingView settingView;
    public FrameLayout adFrame;
    public View adContainer;
    public TextView skipAdButton;
    public TextView likeView;
    public TextView bufferingHintView;

    /**
     * Cleared when either close view is tapped. After that, a paused READY state no longer shows
     * the ad container or requests the mid-roll ad.
     */
    public boolean autoPlayEnabled = true;
    /**
     * Written by `releasePlayer` and used by `onResume` to seek the rebuilt player back to the
     * same window.
     */
    public int savedWindowIndex;
    /**
     * Position in ms to return to. `releasePlayer` and `switchToBackupUrl` set it, and the next
     * READY state while playing seeks to it once and sets it back to 0.
     */
    public long savedPosition;
    /**
     * Set once the skip button is tapped; from then on, buffering no longer schedules the delayed
     * check that shows the button.
     */
    public boolean adSkipped;
    /**
     * Set true on any READY state. It gates the ad call in `onDestroy` and stops the line-switch
     * timeout from acting.
     */
    public boolean hasStartedPlayback = false;

    /**
     * Requested when playback reaches READY and `playInfo` allows ads.
     */
    public final AdPosition preRollAdKey = AdPosition.Companion.getVIDEO_INTERSTITIAL();
    /**
     * Requested when the player is READY but paused, auto-play is on and ads are allowed.
     */
    public final AdPosition midRollAdKey = AdPosition.Companion.getVIDEO_BANNER();

    /**
     * Created on the thread that builds the activity. It carries the tip, skip-button and
     * line-switch timers so that `removeAllCallbacks` can cancel them together.
     */
    public Handler handler = new Handler();

    public final ReadContentTracker readContentTracker = new ReadContentTracker();

    /**
     * A null token matches every pending runnable and message on `handler`. `onPause` and
     * `loadEpisode` call this so that timers from the previous episode or session cannot fire
     * later.
     */
    public void removeAllCallbacks() {
        // remove all delayed messages
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns "" until a play URL has loaded. Otherwise it fills the format resource with the app
     * name, the content title and `getShareUrl()`, in that order.
     */
    public final String getShareText() {
        if (playInfo == null) {
            return "";
        }
        String title = playInfo.info.contentTitle;
        String contentFormatStr = getResources().getString(R.string.a73);
        String appName = getResources().getString(SplitUtils.createByType(3).getTitleRes());

        return String.format(contentFormatStr, appName, title, getShareUrl());
    }

    /**
     * Built from the current language, `contentId` and `episodeId`, so it follows the episode
     * being shown, including while a new one loads.
     */
    public String getShareUrl() {
        return "https://comics.example/" + LanguageManager.getLanguage(this) + "/cartoon/" + contentId + "/" + episodeId;
    }

    /**
     * Shows the error panel with the numeric code appended to the prefix text. Codes are either
     * the negative local values used in this class or the result code from the play-URL response.
     */
    public void showErrorCode(int errorCode) {
        findViewById(R.id.abi).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.abe)).setText(getResources().getString(R.string.bol) + errorCode);
    }

    public void hideAdView() {
        adContainer.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the view's layout space while hiding it.
     */
    public final void hideEpisodeLoading() {
        View loadingView = findViewById(R.id.ace);
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts on a new `Handler` rather than the `handler` field, so `removeAllCallbacks` does not
     * cancel it. With a delay of 0 it still runs on a later pass of the loop, not within the
     * calling method.
     */
    public final void clearToastDelayed(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.cb9).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.cba)).setText("");
            }
        }, delay);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.aa6) {
            episodeControlView.setVisibility(View.VISIBLE);
            playerView.setControllerAutoShow(false);
            playerView.showController();
        } else if (vId == R.id.aa5) {
            episodeControlView.setVisibility(View.GONE);
            playerView.setControllerAutoShow(true);
        } else if (vId == R.id.c1w) {
            settingView.setVisibility(View.VISIBLE);
            playerView.setControllerAutoShow(false);
            playerView.showController();
        } else if (vId == R.id.c1y) {
            settingView.setVisibility(View.GONE);
            playerView.setControllerAutoShow(true);
        } else if (vId == R.id.bf5) {
            finish();
        } else if (vId == R.id.a4j) {
            skipAdButton.setVisibility(View.GONE);
            adSkipped = true;
        } else if (vId == R.id.bgp) {
            playNext();
        } else if (vId == R.id.wi) {
            // Hands the ids and the title currently on screen to the router, which opens the
            // target page in the app's language.
            Bundle bundle = new Bundle();
            bundle.putString("episodeId", String.valueOf(episodeId));
            bundle.putString("contentId", String.valueOf(contentId));
            bundle.putString("navTitle", titleView11.getText().toString());
            Router.openPageWithLanguage(v.getContext(), bundle);
        } else if (vId == R.id.c28) {
            // Sharing needs `playInfo` for the cover image, so a tap before the play URL has
            // loaded does nothing.
            if (playInfo == null) {
                return;
            }
            ShareContent shareContent = new ShareContent();
            shareContent.url = getShareUrl();
            shareContent.content = getShareText();
            shareContent.contentAndUrl = getShareText();
            shareContent.imgUrl = playInfo.info.contentImageUrl;
            // The share panel offers these three types; the extra "instagram" channel is
            // registered just below.
            List<String> shareTypes = Arrays.asList("facebook", "whatsapp", "clipboard");
            ShareListener shareListener = new ShareListener() {
                @Override
                public void onShareStart(String type) {
                }

                @Override
                public void onShareCancel(String type) {
                }

                @Override
                public void onShareFail(String type, String errorMsg) {
                }

                @Override
                public void onShareSuccess(String type, Object data) {
                    if (type.equals("facebook")) {
                        ShareTracker.report(getShareUrl(), contentId, episodeId);
                    }
                }
            };
            // The channel is created once, the first time it is needed, stored in the holder and
            // re-registered under "instagram" on each share tap.
            if (ShareChannelHolder.channel == null) {
                ShareChannelHolder.channel = new InstagramSharePicChannel();
            }
            ShareChannel instagramChannel = ShareChannelHolder.channel;
            ShareChannels.registerChannel("instagram", instagramChannel);
            ShareHelper.showSharePanel(this, shareTypes, new ShareTargetResolver() {
                @Override
                public Object resolveShareTarget(String type) {
                    return shareContent;
                }
            }, shareListener);
            // Playback pauses while the share panel is open; this handler does not resume it.
            player.setPlayWhenReady(false);
        } else if (vId == R.id.cb8) {
            // Both close views hide the ad view and turn auto-play off; this one also clears the
            // tip text at once.
            clearToastDelayed(0);
            hideAdView();
            autoPlayEnabled = false;
        } else if (vId == R.id.d36) {
            hideAdView();
            autoPlayEnabled = false;
        } else if (vId == R.id.b5f) {
            HashMap<String, String> params = new HashMap<>();
            // `_language` is sent only when the page language is non-empty.
            if (!TextUtils.isEmpty(pageLanguage)) {
                params.put("_language", pageLanguage);
            }
            HashMap<String, String> body = new HashMap<>();
            body.put("content_id", String.valueOf(contentId));
            body.put("episode_id", String.valueOf(episodeId));
            // The new like state is the inverse of the view's state at click time, and it is
            // captured for the callback. If the view is not selected, the request goes to the like
            // endpoint and a success shows a toast. If it is selected, it goes to the unlike
            // endpoint.
            boolean selected = !likeView.isSelected();
            ApiRequests.postJsonCallback("POST", selected ? "/api/content/like" : "/api/content/unlike", params, body, new ApiRequests.JsonResponseListener() {
                @Override
                public void onJsonResponse(JSONObject result, int requestId, Map<String, List<String>> map) {
                    // The view changes only when the response has status "success"; a null result
                    // or any other status leaves it as it was.
                    if (result != null && "success".equals(result.getString("status"))) {
                        if (selected) {
                            VideoPlayerActivity.this.makeShortToast(R.string.b19);
                        }
                        VideoPlayerActivity.this.likeView.setSelected(selected);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BaseUtils.setStatusBarColor(this, 0, null);

        setContentView(R.layout.fh);

        titleView11 = findViewById(R.id.titleTextView);
        Cache cache = PlayerConfig.cache;

        okhttp3.OkHttpClient httpClient = ApiRequests.httpClient;
        // Network requests reuse the app's shared OkHttp client with the player's user agent. The
        // factory is wrapped in `UpstreamDataSourceFactory` and then in
        // `DefaultDataSource.Factory`, which handles local schemes such as file and content and
        // passes network URIs to the wrapped factory.
        OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(httpClient);
        okHttpFactory.setUserAgent(PlayerConfig.userAgent);
        DataSource.Factory upstreamDataSourceFactory = new UpstreamDataSourceFactory(okHttpFactory);

        Context context = AppHelper.getContext();
        upstreamDataSourceFactory = new DefaultDataSource.Factory(context, upstreamDataSourceFactory);

        // SimpleCache locks its directory, and a second instance on the same folder in one process
        // throws. The cache is therefore created once, under the class lock, and shared through
        // PlayerConfig.
        synchronized (PlayerConfig.class) {
            if (PlayerConfig.cache == null) {
                File externalFilesDir = AppHelper.getApplication().getApplicationContext().getExternalFilesDir(null);
                // Falls back to internal app storage when external files storage is not available
                // (null). `NoOpCacheEvictor` means cached media is never evicted by size.
                File downloadRoot = externalFilesDir == null ? AppHelper.getApplication().getApplicationContext().getFilesDir() : externalFilesDir;
                File downloadDir = new File(downloadRoot, "comic_video_downloads");
                PlayerConfig.cache = new SimpleCache(downloadDir, new NoOpCacheEvictor());
            }
            cache = PlayerConfig.cache;
        }

        // Cached spans are read from files and anything missing comes from the upstream chain; the
        // one factory is kept in `dataSourceFactory` and also given to `dataLoader`.
        CacheDataSource.Factory cacheDataSourceFactory =
                new CacheDataSource.Factory()
                        .setCache(cache) // SimpleCache
                        .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                        .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                        .setUpstreamPriority(2)
                        .setEventListener(null);
        dataSourceFactory = cacheDataSourceFactory;

        dataLoader = new DataSourceProvider(cacheDataSourceFactory);

        bufferingHintView = findViewById(R.id.d3e);

        skipAdButton = findViewById(R.id.a4j);
        skipAdButton.setOnClickListener(new ActionClickListener(this, 3));

        adFrame = findViewById(R.id.d38);
        adContainer = findViewById(R.id.d37);

        View tipCloseView = findViewById(R.id.d36);
        tipCloseView.setOnClickListener(new ClickRouter(this, 26));

        controllerContainer = findViewById(R.id.cdn);
        nextButton = findViewById(R.id.bgp);
        definitionText = findViewById(R.id.c1w);

        nextButton.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        findViewById(R.id.wi).setOnClickListener(this);
        findViewById(R.id.c28).setOnClickListener(this);
        findViewById(R.id.bf5).setOnClickListener(this);

        playerView = findViewById(R.id.bn6);
        // The spinner appears only when the player buffers while it is meant to be playing.
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        SubtitleView subtitleView = playerView.getSubtitleView();
        Typeface ff = FontManager.getRobotoRegular(this);
        // Captions use white text in the app font with a black outline, on a transparent
        // background and window.
        subtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, ff));

        likeView = findViewById(R.id.b5f);
        likeView.setOnClickListener(this);
        episodeControlView = findViewById(R.id.aa5);
        episodeControlView.setOnClickListener(this);
        episodeControlView.setListener(new ActionCallback(this, 11));
        View bottomNavCloseView = findViewById(R.id.cb8);
        bottomNavCloseView.setOnClickListener(this);
        settingView = findViewById(R.id.c1y);
        settingView.setOnClickListener(this);
        settingView.setListener(new SettingListenerImpl(this));
        View episodeListView = findViewById(R.id.aa6);
        episodeListView.setOnClickListener(this);
        // When a navigation bar is visible, the episode-list button and the controller row move
        // left by its height so they are not covered by it.
        int bottomBarHeight = NavBarUtil.getVisibleNavBarHeight(this);
        if (bottomBarHeight > 0) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) episodeListView.getLayoutParams();
            margin.rightMargin += bottomBarHeight;
            episodeListView.setLayoutParams(margin);
            controllerContainer.setPadding(controllerContainer.getPaddingLeft(),
                    controllerContainer.getPaddingTop(),
                    controllerContainer.getPaddingRight() + bottomBarHeight,
                    controllerContainer.getPaddingBottom());
        }

        // The custom controller row mirrors the player controller's visibility.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                controllerContainer.setVisibility(visibility);
                if (visibility != View.VISIBLE) {
                    Activity activity = VideoPlayerActivity.this;
                    if (activity != null) {
                        View decorView = activity.getWindow().getDecorView();
                        // hide the status and navigation bars
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x706);
                    }
                }
            }
        });

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));

        // Built before the deep link is read, because the play-URL callback started by
        // `loadEpisode` returns early when `player` is null.
        initPlayer();

        // Stays 0 when there is no matching deep link; in that case no episode is loaded here and
        // `contentId` stays 0 for the episode fetch below.
        int initialEpisode = 0;
        Uri data = getIntent().getData();
        if (data != null && (data.getHost().equals("video") || data.getHost().equals(getString(R.string.bid)))) {
            Matcher matcher = pathPattern.matcher(data.getPath());
            if (matcher.find()) {
                // For a path "/12/345", `contentId` becomes 12 and `initialEpisode` becomes 345. A
                // digit run too long for an int makes `parseInt` throw.
                contentId = Integer.parseInt(matcher.group(1));
                episodeControlView.setContentId(contentId);
                initialEpisode = Integer.parseInt(matcher.group(2));

                titleView11.setText(data.getQueryParameter("episodeTitle"));
                FavoriteItem.clearUpdated(this, contentId);
                HistoryDao.deleteUpdatedMark(this, contentId);

                // The history stream is subscribed with the deep-link episode id passed to the
                // consumer.
                HistoryDao.observeHistory(contentId).subscribe(new PlayerResultConsumer(this, initialEpisode)::accept);
            }
        }

        UgcEpisodeApi.fetchEpisodes(contentId, new ObserverDispatcher(this, 4));

        if (initialEpisode != 0) { loadEpisode(initialEpisode); }

        // Pauses the app's audio player so it does not play over the video.
        AudioPlayerController.getInstance().pausePlayback();

        readContentTracker.track(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasStartedPlayback) {
            AdService.Companion.getInstance().canShow(preRollAdKey, new AdShowParams(null));
        }
        ApiRequests.postCompressedJson("/api/track/animationPlayReport", JSON.toJSONString(playRecords), null, null, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timing that `onResume` starts with the same `contentId` and 3.
        PointsManager.getInstance().stopTaskTiming(contentId, 3);

        if (player != null) {
            long duration = player.getDuration();
            // History is written only when the duration is known and both the episode list and the
            // play info are present. The weight comes from the matching episode in the list and
            // stays 0 if none matches, and the position is stored as int ms.
            if (duration != C.TIME_UNSET && episodeList != null && playInfo != null) {
                int weight = 0;
                for (EpisodeListResponse.EpisodeInfo episode : episodeList.data) {
                    if (episode.id == episodeId) {
                        weight = episode.weight;
                        break;
                    }
                }

                HistoryDao.recordRead(this, contentId, 3, playInfo.info.contentTitle, playInfo.info.contentImageUrl, episodeId, titleView11.getText().toString(), (int) player.getCurrentPosition(), weight, 0, 0, 0, false);
            }
        }

        // On API 24 and higher a paused activity can still be visible in multi-window mode, so the
        // player is released in `onStop`. At API 23 and lower it is released here.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        episodeControlView.setVisibility(View.GONE);
        settingView.setVisibility(View.GONE);
        // The current report is closed as paused, with an end time; `onResume` starts a separate
        // resumed report.
        if (playRecord != null) {
            playRecord.paused = true;
            playRecord.timeEnd = System.currentTimeMillis();
        }
        removeAllCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        PointsManager.getInstance().startTaskTiming(contentId, 3);
        if (player == null) {
            initPlayer();
            if (mediaSourceQueue != null) {
                boolean haveStartPosition = savedWindowIndex != C.INDEX_UNSET;
                if (haveStartPosition) {
                    player.seekTo(savedWindowIndex, savedPosition);
                }
                player.prepare(mediaSourceQueue, !haveStartPosition, false);
                // The new resumed report takes its URL and definition type from the tag of the
                // source at the saved window index, when that tag is a `PlayUrlTag`.
                MediaSource mediaSource = mediaSourceQueue.getMediaSource(savedWindowIndex);
                Object tag = null;
                if (mediaSource != null) {
                    MediaItem item = mediaSource.getMediaItem();
                    MediaItem.LocalConfiguration properties = item != null ? item.playbackProperties : null;
                    tag = properties != null ? properties.tag : null;
                }

                PlayUrlTag playUrlTag = tag instanceof PlayUrlTag ? (PlayUrlTag) tag : null;
                playRecord = new PlaybackReport();
                playRecord.resumed = true;
                playRecord.episodeId = episodeId;
                playRecord.timeStart = System.currentTimeMillis();
                if (playUrlTag != null) {
                    playRecord.url = playUrlTag.url;
                    playRecord.definitionType = playUrlTag.type;
                }
                playRecord.contentId = contentId;
                playRecords.add(playRecord);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the API 23 and lower branch in `onPause`, so the player is released exactly
        // once per pause or stop cycle.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Hands the settings panel this activity, whose player and sources its choices change.
     */
    public static class SettingListenerImpl implements MGTVideoSettingView.SettingListener {
        public final VideoPlayerActivity activity;

        public SettingListenerImpl(VideoPlayerActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Status lines have the form "epoch ms,position ms,code", where 2 and 3 match the values of
     * `Player.STATE_BUFFERING` and `STATE_READY`, for example "1700000000000,42000,2".
     */
    public class PlayerEventListener implements Player.Listener {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onRenderedFirstFrame() {
            playRecord.timeFirstFrame = System.currentTimeMillis();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Reaching the end moves to the next window or, failing that, the next episode in the
            // list.
            if (playbackState == Player.STATE_ENDED) {
                playNext();
            } else if (playbackState == Player.STATE_BUFFERING) {
                findViewById(R.id.abi).setVisibility(View.GONE);
                if (playRecord != null) {
                    String info = System.currentTimeMillis() + "," + player.getCurrentPosition() + ",2";
                    playRecord.status.add(info);

                    // For definition types above 2, the state is checked again after 3 s. The skip
                    // button appears only if the player still exists and is still buffering at
                    // that moment.
                    if (playRecord.definitionType > 2 && !adSkipped) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (player != null) {
                                    if (player.getPlaybackState() == Player.STATE_BUFFERING) {
                                        skipAdButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }, 3 * 1000L);
                    }
                }
            } else if (playbackState == Player.STATE_READY) {
                hasStartedPlayback = true;

                // The pre-roll ad is requested on every READY state of an ad-enabled episode,
                // whether playing or paused.
                if (playInfo != null && playInfo.info.shouldShowAd) {
                    AdService.Companion.getInstance().requestAd(preRollAdKey, new AdRequest2());
                }

                if (playRecord != null) {
                    String info = System.currentTimeMillis() + "," + player.getCurrentPosition() + ",3";
                    playRecord.status.add(info);
                }

                if (playWhenReady) {
                    findViewById(R.id.abi).setVisibility(View.GONE);
                    hideAdView();
                    bufferingHintView.setVisibility(View.GONE);
                    skipAdButton.setVisibility(View.GONE);
                    // A saved position is applied only if it is shorter than the duration, and is
                    // cleared either way. Saved 42000 with a duration of 60000 seeks to 42000;
                    // saved 90000 does not seek. An unknown duration (`C.TIME_UNSET`) also means
                    // no seek.
                    if (savedPosition > 0) {
                        if (savedPosition < player.getDuration()) {
                            player.seekTo(savedPosition);
                        }
                        savedPosition = 0;
                    }
                } else if (autoPlayEnabled && playInfo != null && playInfo.info.shouldShowAd) {
                    if (adFrame.getChildCount() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    AdService.Companion.getInstance().requestAd(midRollAdKey, new AdRequest2());
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // A backup line is tried first. An error code is shown only when no untried backup
            // remains: renderer errors show -1002, unexpected errors -999 and source errors -1001.
            // Remote errors and non-Exo exceptions show nothing.
            if (!switchToBackupUrl()) {
                if (error instanceof ExoPlaybackException) {
                    switch (((ExoPlaybackException) error).type) {
                        case ExoPlaybackException.TYPE_RENDERER:
                            showErrorCode(-1002);
                            break;
                        case ExoPlaybackException.TYPE_UNEXPECTED:
                            showErrorCode(-999);
                            break;
                        case ExoPlaybackException.TYPE_SOURCE:
                            showErrorCode(-1001);
                            break;
                        case ExoPlaybackException.TYPE_REMOTE:
                            break;
                    }
                }

            }
        }
    }

    /**
     * Builds a player with adaptive track selection and default selector parameters. Extension
     * renderers are turned on only when the app channel equals "withExtensions". The new player
     * gets the state listener, the saved play flag and an event logger, and is attached to the
     * view.
     */
    public final void initPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        Cache cache = PlayerConfig.cache;
        int extensionMode = "withExtensions".equals(AppHelper.AppConfig.channel) ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(AppHelper.getApplication().getApplicationContext()).setExtensionRendererMode(extensionMode);
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        DefaultTrackSelector.Parameters params = new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector.setParameters(params);
        player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        player.addListener(new PlayerEventListener());
        player.setPlayWhenReady(playWhenReady);
        player.addAnalyticsListener(new EventLogger(trackSelector));

        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                playRecord.timeFirstFrame = System.currentTimeMillis();
            }
        });
    }

    /**
     * Returns the id that follows the current episode in list order, or 0 when there is no list,
     * the list is empty, the current id is absent or it is last. For ids [5, 7, 9], current 7
     * gives 9 and current 9 gives 0. Callers treat 0 as "no next episode".
     */
    public final int getNextEpisodeId() {
        if (episodeList == null) { return 0; }
        if (episodeList.data.size() == 0) { return 0; }
        boolean meet = false;
        for (EpisodeListResponse.EpisodeInfo episode : episodeList.data) {
            if (episode.id == episodeId) {
                meet = true;
            } else if (meet) {
                return episode.id;
            }
        }
        return 0;
    }

    public void loadEpisode(int newEpisodeId) {
        // The request is skipped only if the same episode is already prepared; while the queue is
        // null, from loading or a failed load, the same id is requested again.
        if (newEpisodeId == episodeId && mediaSourceQueue != null) {
            return;
        }

        likeView.setSelected(false);

        removeAllCallbacks();

        // Set before the request so that a late response for the previous episode fails the
        // `requestId` check in the listener.
        episodeId = newEpisodeId;

        WatchedEpisodeCache.isEpisodeWatched(this, contentId, newEpisodeId);

        playInfo = null;
        mediaSourceQueue = null;
        // The player is emptied at once so the old episode stops while the new URL loads.
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        if (playRecord != null) {
            playRecord.timeEnd = System.currentTimeMillis();
        }
        View episodeLoadingView = findViewById(R.id.ace);
        episodeLoadingView.setVisibility(View.VISIBLE);
        // Runs with `playInfo` null, so the definition label and options are hidden until the load
        // succeeds.
        updateEpisodeInfo();
        clearToastDelayed(0);

        DataSourceProvider provider = dataLoader;
        DataSourceProvider.Listener playUrlListener = (requestId, resultCode, builder) -> {
            // Dropped when the player was released meanwhile or the response belongs to an episode
            // that is no longer current.
            if (player == null || requestId != episodeId) {
                return;
            }
            if (resultCode == 0) {
                playInfo = builder;
                likeView.setSelected(builder.info.isLiked);
                String tips = builder.info.tips;
                // Only a non-empty tip is scheduled. Both timers run on `handler`, so the next
                // `loadEpisode` or `onPause` cancels them.
                if (tips != null && tips.length() > 0) {
                    // tipsStartAt and tipsEndAt are in seconds, both counted from this callback.
                    handler.postDelayed(new TipsUpdater(this), builder.info.tipsStartAt * 1000L);
                    handler.postDelayed(() -> findViewById(R.id.cb9).setVisibility(View.GONE), builder.info.tipsEndAt * 1000L);
                }
                // The preferred definition comes from preferences, with a default of 0. A null
                // source ends the load with error -1004.
                MediaSource source = builder.createMediaSource2(PrefsUtil.getInt("SP_VIDEO_PREFERRED_DEFINITION", 0));
                if (source == null) {
                    hideEpisodeLoading();
                    showErrorCode(-1004);
                    return;
                }
                // The single source is wrapped in a concatenating source kept on the activity, so
                // a backup can replace it in the same playlist; position and state are kept.
                mediaSourceQueue = new ConcatenatingMediaSource(source);
                // Prepared without resetting position or state.
                player.prepare(mediaSourceQueue, false, false);
                updateDefinitionSettings();
                updateDefinitionUi();
                updateEpisodeInfo();
                // The episode is recorded as watched only after its source was prepared.
                WatchedEpisodeCache.markWatchedAsync(this, contentId, requestId);
                MediaItem mediaItem = source.getMediaItem();
                Object tag = mediaItem != null && mediaItem.playbackProperties != null ? mediaItem.playbackProperties.tag : null;
                PlayUrlTag urlTag = tag instanceof PlayUrlTag ? (PlayUrlTag) tag : null;
                // Each successful load starts a new record that replaces playRecord and is also
                // appended to playRecords.
                playRecord = new PlaybackReport();
                playRecord.episodeId = requestId;
                playRecord.timeStart = System.currentTimeMillis();
                if (urlTag != null) {
                    playRecord.url = urlTag.url;
                    playRecord.definitionType = urlTag.type;
                }
                playRecord.contentId = contentId;
                playRecords.add(playRecord);
                // The timeout is in seconds and 0 or less turns it off: a line that has not
                // started playing by then is switched to a backup.
                int switchTimeout = ConfigUtil.getIntOrDefault(this, "video_line_switch_timeout", 0);
                if (switchTimeout > 0) {
                    // After the delay, if no READY state has been reached, one backup line is
                    // tried; if none is left, -1004 is shown.
                    handler.postDelayed(() -> {
                        if (!hasStartedPlayback && !switchToBackupUrl()) {
                            showErrorCode(-1004);
                        }
                    }, switchTimeout * 1000L);
                }
            } else if (resultCode == -3001) {
                // A paid episode opens the purchase page; if starting it throws, the error is
                // swallowed. Loading is hidden either way.
                try {
                    android.content.Intent intent = new android.content.Intent(this, VideoVipPurchaseActivity.class);
                    intent.putExtra("episodeId", episodeId);
                    startActivityForResult(intent, 10001);
                } catch (Throwable e) {
                }
                hideEpisodeLoading();
            } else {
                hideEpisodeLoading();
                showErrorCode(resultCode);
            }
        };
        // Throws if called before `onCreate` has set `dataLoader`.
        Objects.requireNonNull(provider);
        HashMap<String, String> params = new HashMap<>();
        params.put("episode_id", "" + newEpisodeId);
        // `RequestCallback` passes the result to the listener with the new episode id as
        // `requestId`.
        ApiRequests.get("/api/animation/playUrl", params, new RequestCallback(provider, newEpisodeId, playUrlListener), AnimationInfo.class);

    }

    public void playNext() {
        // Cleared first so the next window or episode does not seek to a position saved for the
        // current one.
        this.savedPosition = 0;
        if (player == null) {
            return;
        }
        // A queue built by `loadEpisode` has one entry, so this usually falls through to the next
        // episode in the list; with no next episode nothing happens.
        if (player.hasNext()) {
            player.seekTo(player.getNextWindowIndex(), 0);
        } else {
            int nextEpisodeId = getNextEpisodeId();
            if (nextEpisodeId != 0) {
                loadEpisode(nextEpisodeId);
            }
        }
    }

    /**
     * Swaps the current queue entry for the first untried backup URL that has the same definition
     * type as the current line, and returns false when there is no player or no such backup.
     * `playInfo.httpHeaders` serves as the set of tried URLs. Because `playInfo` is replaced on
     * each load, every backup is tried at most once per load.
     */
    public boolean switchToBackupUrl() {
        if (player == null) {
            return false;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        MediaSource currentSource = mediaSourceQueue.getMediaSource(currentWindowIndex);
        Objects.requireNonNull(playInfo);
        Object currentTagObject = null;
        if (currentSource != null) {
            MediaItem currentItem = currentSource.getMediaItem();
            MediaItem.LocalConfiguration currentProperties = currentItem != null ? currentItem.playbackProperties : null;
            currentTagObject = currentProperties != null ? currentProperties.tag : null;
        }
        PlayUrlTag currentTag = currentTagObject instanceof PlayUrlTag ? (PlayUrlTag) currentTagObject : null;
        MediaSource selected = null;
        out:
        for (AnimationInfo.AnimationData.PlayUrl playUrl : playInfo.data.playUrls) {
            if (playUrl.type == currentTag.type) {
                for (String backup : playUrl.backupUrls) {
                    if (playInfo.httpHeaders.get(backup) == null) {
                        MediaSource backupSource = playInfo.createSourceForUri(Uri.parse(backup), currentTag.sourceIndex);
                        Object backupTagObject = null;
                        if (backupSource != null) {
                            MediaItem backupItem = backupSource.getMediaItem();
                            MediaItem.LocalConfiguration backupProperties = backupItem != null ? backupItem.playbackProperties : null;
                            backupTagObject = backupProperties != null ? backupProperties.tag : null;
                        }
                        PlayUrlTag tag = backupTagObject instanceof PlayUrlTag ? (PlayUrlTag) backupTagObject : null;
                        if (tag != null) {
                            // The new tag takes the current type and name, so the definition UI is
                            // unchanged after the swap, and it records the backup URL.
                            tag.type = currentTag.type;
                            tag.name = currentTag.name;
                            tag.url = backup;
                        }
                        // mark this backup url as tried
                        playInfo.httpHeaders.put(backup, "1");
                        if (backupSource != null) {
                            selected = backupSource;
                            break out;
                        }
                    }
                }
            }
        }
        if (selected != null) {
            // Only the first switch saves the position: chained switches keep the position where
            // the original line failed. Failing at 42000 ms saves 42000. The backup is prepared
            // from the start, and the next READY while playing seeks back to 42000.
            if (savedPosition == 0) {
                savedPosition = player.getCurrentPosition();
            }
            // Remove and add at the same index keep the entry's place in the playlist.
            mediaSourceQueue.removeMediaSource(currentWindowIndex);
            mediaSourceQueue.addMediaSource(currentWindowIndex, selected);
            player.prepare(mediaSourceQueue, true, false);
            MediaItem selectedItem = selected.getMediaItem();
            MediaItem.LocalConfiguration selectedProperties = selectedItem != null ? selectedItem.playbackProperties : null;
            Object selectedTagObject = selectedProperties != null ? selectedProperties.tag : null;
            PlayUrlTag playUrlTag = selectedTagObject instanceof PlayUrlTag ? (PlayUrlTag) selectedTagObject : null;
            playRecord = new PlaybackReport();
            playRecord.episodeId = episodeId;
            playRecord.timeStart = System.currentTimeMillis();
            if (playUrlTag != null) {
                playRecord.url = playUrlTag.url;
                playRecord.definitionType = playUrlTag.type;
            }
            // Flagged as a backup line so reports can tell it from the primary URL.
            playRecord.isBackup = true;
            playRecord.contentId = contentId;
            playRecords.add(playRecord);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the play flag, window index and position (never below 0), then releases the player.
     * Afterwards `player` and `trackSelector` are null until `initPlayer` runs again, and
     * callbacks that outlive the player check for null.
     */
    public final void releasePlayer() {
        if (player != null) {
            if (player != null) {
                playWhenReady = player.getPlayWhenReady();
                savedWindowIndex = player.getCurrentWindowIndex();
                savedPosition = Math.max(0, player.getContentPosition());
            }
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Reads the tag of the current queue entry to select its definition in the settings panel and
     * show its name. It needs a live player and a prepared queue, which `loadEpisode` has just set
     * up when it calls this.
     */
    public void updateDefinitionUi() {
        int currentWindowIndex = player.getCurrentWindowIndex();
        MediaSource currentSource = mediaSourceQueue.getMediaSource(currentWindowIndex);
        if (currentSource != null) {
            MediaItem item = currentSource.getMediaItem();
            MediaItem.LocalConfiguration properties = item != null ? item.playbackProperties : null;
            Object tagObject = properties != null ? properties.tag : null;
            PlayUrlTag tag = tagObject instanceof PlayUrlTag ? (PlayUrlTag) tagObject : null;
            settingView.setSelectedDefinition(tag.type);
            definitionText.setText(tag.name);
        }
    }

    /**
     * With no play info, the label and every definition and subtitle option are hidden. Otherwise
     * the panel gets the play URLs and subtitle languages. The first language, if any, is selected
     * and set as the preferred text language, and an empty list leaves the track selection
     * unchanged.
     */
    public final void updateDefinitionSettings() {
        if (playInfo == null) {
            definitionText.setVisibility(View.GONE);
            for (TextView definitionView : settingView.definitionViews) {
                definitionView.setVisibility(View.GONE);
            }
            for (TextView subtitleView : settingView.subtitleViews) {
                subtitleView.setVisibility(View.GONE);
            }
        } else {
            definitionText.setVisibility(View.VISIBLE);
            settingView.setPlayingSources(playInfo.data.playUrls);
            settingView.setPlayingSubtitleLanguages(playInfo.subtitleLanguages);
            ArrayList<String> languages = playInfo.subtitleLanguages;
            if (languages.size() != 0) {
                settingView.setSelectedLanguage(languages.get(0));
                trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(languages.get(0)));
            }
        }
    }

    public final void updateEpisodeInfo() {
        // The next button is enabled at full opacity only when a next episode exists, and is
        // dimmed to 0.3 otherwise.
        boolean hasNextEpisode = getNextEpisodeId() != 0;
        nextButton.setEnabled(hasNextEpisode);
        float alpha = hasNextEpisode ? 1.0f : 0.3f;
        nextButton.setAlpha(alpha);
        if (episodeList != null) {
            for (EpisodeListResponse.EpisodeInfo episode : episodeList.data) {
                if (episode.id == episodeId) {
                    titleView11.setText(episode.title);
                    int commentTotal = episode.commentCount;
                    // A count of 0 shows nothing, 1000 or more shows "999+" (so 1000 becomes
                    // "999+"), and other counts show as is (999 becomes "999").
                    if (commentTotal == 0) {
                        ((TextView) findViewById(R.id.we)).setText("");
                    } else if (commentTotal >= 1000) {
                        ((TextView) findViewById(R.id.we)).setText("999+");
                    } else {
                        ((TextView) findViewById(R.id.we)).setText(commentTotal + "");
                    }
                    break;
                }
            }
        }
        // Definition settings are refreshed on every call, so a load in progress, with null
        // `playInfo`, hides them. The panel then highlights the current episode.
        updateDefinitionSettings();
        episodeControlView.setEpisodePlaying(episodeId);
    }
}
