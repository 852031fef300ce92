/*
 * Keeps one process-wide ExoPlayer download setup for audio: a lazily built database provider, an
 * on-disk SimpleCache that never evicts, and a DownloadManager running four downloads at once that
 * is also handed to DownloadRegistry. Callers ask getMediaItem for a URI. The first request for a
 * URI builds a DownloadRequest keyed by the URI string, sends it to this service and records it in
 * requestMap, and later requests reuse that holder. Every static method here is synchronized on
 * the class, so the shared fields change under one lock. The service uses no foreground
 * notification id and uses the platform job scheduler from API 21 on.
 */
package renvitec.mobi.mgtdownloader.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import ba.Clipboard;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.toon.novel.ease.R;

import app.util2.AppHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.common.event.EventReporter;

import app.executor.ExecutorFactory;

import handler.MainThread;

import app.audio.source.DownloadRegistry;
import app.audio.source.DownloadRequestHolder;
import app.audio.source.MediaDataSourceFactories;

public class AudioDownloadService extends DownloadService {

  public static DownloadManager downloadManager;
  public static DownloadNotificationHelper notificationHelper;
  public static DatabaseProvider databaseProvider;
  public static Cache cache;
  /**
   * Maps each URI to its request holder; a URI is added only after sendAddDownload returns without
   * throwing, and this class never removes an entry.
   */
  public static final Map<Uri, DownloadRequestHolder> requestMap = new HashMap<>();

  /**
   * Passes no foreground notification id, the default update interval, the "download_channel"
   * channel with its name resource, and 0 for the channel description resource.
   */
  public AudioDownloadService() {
    super(
        FOREGROUND_NOTIFICATION_ID_NONE,
        DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        "download_channel",
        R.string.bi3,
        0);
  }

  public static synchronized DownloadRequestHolder startDownload(
      Context context, Uri uriTo, boolean stopAtStart) {
    // The URI string is the download id, so the same URI always names the same download.
    DownloadRequest request = new DownloadRequest.Builder(uriTo.toString(), uriTo).build();
    DownloadRequestHolder requestHolder = new DownloadRequestHolder(request);
    // The stopped flag is kept on the holder, not in the DownloadRequest itself.
    requestHolder.setStopped(stopAtStart);
    try {
      addDownload(context, uriTo, requestHolder);
      // addDownload swallows failures; a missing entry means the request was not handed over.
      if (requestMap.get(uriTo) != requestHolder) {
        throw new IllegalStateException("sendAddDownload failed");
      }
    } catch (IllegalStateException e) {
      // On failure the error is printed and reported, an event is posted, and one retry is
      // scheduled on the main thread after 500 ms; the holder is returned at once, before that
      // retry runs.
      e.printStackTrace();
      EventReporter.reportString("audio_download_error", "error_message", e.toString());
      org.greenrobot.eventbus.EventBus.getDefault().post(new Clipboard());
      // delay and retry
      MainThread.mainHandler.postDelayed(
          () -> addDownload(context, uriTo, requestHolder),
          500);
    }
    return requestHolder;
  }

  public static synchronized void addDownload(
      Context context, Uri uriTo, DownloadRequestHolder requestHolder) {
    try {
      // The false flag sends the request without starting the service in the foreground.
      DownloadService.sendAddDownload(
          context, AudioDownloadService.class, requestHolder.getRequest(), false);
      // Reached only when sendAddDownload did not throw, which is the entry startDownload checks
      // for.
      requestMap.put(uriTo, requestHolder);
    } catch (Throwable e) {
      EventReporter.reportString(
          "audio_download_error", "error_message", "sendAddDownload error:" + e.toString());
    }
  }

  public static synchronized void initDownloadManager(Context context) {
    // Built once; later calls keep the first manager and ignore their context.
    if (downloadManager == null) {
      downloadManager = new DownloadManager(context,
          getDatabaseProvider(context),
          getCache(context),
          MediaDataSourceFactories.createHttpDataSourceFactory(),
          ExecutorFactory.newFixedExecutor(
              4, "Hook-StaticE-Fix-renvitec/mobi/mgtdownloader/audio/AudioDownloadService"));
      downloadManager.setMaxParallelDownloads(4);
      DownloadRegistry registry = DownloadRegistry.INSTANCE;
      DownloadManager downloadManager = AudioDownloadService.downloadManager;
      // DownloadRegistry gets the same manager instance that the service itself returns.
      DownloadRegistry.INSTANCE.setDownloadManager(downloadManager);
    }
  }

  public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
    if (databaseProvider == null) {
      // The context of the first call is kept for the life of the process.
      databaseProvider = new ExoDatabaseProvider(context);
    }
    return databaseProvider;
  }

  public static synchronized Cache getCache(Context context) {
    if (cache == null) {
      // fall back to internal storage when external storage is unavailable
      File externalFilesDir =
          AppHelper.getApplication().getApplicationContext().getExternalFilesDir(null);
      File downloadDirectory = new File(
          externalFilesDir == null
              ? AppHelper.getApplication().getApplicationContext().getFilesDir()
              : externalFilesDir,
          "downloads");
      cache =
          new SimpleCache(
              downloadDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
    }
    return cache;
  }

  public synchronized static MediaItem getMediaItem(Context context, Uri uri,
      boolean canStartDownload) {
    DownloadRequestHolder downloadRequestHolder = requestMap.get(uri);
    // The first request for this URI creates and sends a new download.
    if (downloadRequestHolder == null) {
      // start download
      downloadRequestHolder = startDownload(context, uri, canStartDownload);
    } else if (!downloadRequestHolder.getStopped()) {
      // For a known URI, a holder that is not stopped takes canStartDownload as its new stopped
      // flag, while a stopped holder stays stopped; for example, a running holder with
      // canStartDownload true becomes stopped.
      downloadRequestHolder.setStopped(canStartDownload);
    }

    return downloadRequestHolder.getRequest().toMediaItem();
  }

  public synchronized static MediaItem getMediaItemForUrl(Context context, String url) {
    // Always passes true as canStartDownload.
    return getMediaItem(context, Uri.parse(url), true);
  }


  @Override
  public DownloadManager getDownloadManager() {
    // Makes sure the shared manager exists before the service uses it.
    initDownloadManager(this);
    return downloadManager;
  }

  @Override
  public Notification getForegroundNotification(List<Download> downloads,
      int notMetRequirements) {
    DownloadNotificationHelper helper;
    // The helper is created once under the class lock, and the notification is built outside it.
    synchronized (AudioDownloadService.class) {
      if (notificationHelper == null) {
        notificationHelper = new DownloadNotificationHelper(this, "download_channel");
      }
      helper = notificationHelper;
    }
    // The notification has no content intent and uses "downloading" as its message.
    return helper.buildProgressNotification(
        this,
        R.drawable.abt,
        null,
        "downloading",
        downloads,
        notMetRequirements);
  }

  @Override
  @SuppressLint("MissingPermission")
  public Scheduler getScheduler() {
    // Below API 21 no scheduler is returned; 1 is the job id given to PlatformScheduler.
    return Util.SDK_INT >= 21 ? new PlatformScheduler(AppHelper.getApplication(), 1) : null;
  }
}
