/*
 * Tracks URL downloads and passes their progress to listeners. enqueue skips a URL that is already
 * queued or already has a valid stored path. Otherwise it submits a DownloadRunnable to the shared
 * pool and marks the URL in queuedKeys. Worker threads report through onProgress, which keeps the
 * latest ProgressResult per URL in progressByKey, flags completed or failed URLs in finishedKeys,
 * and starts the main-thread runnable when the map was empty. Each run of the runnable passes the
 * whole map to every listener, then removes finished URLs from all three maps and posts itself
 * again after 300 ms while entries remain.
 */
package download;

import android.content.SharedPreferences;


import app.buffer.CollectionUtils2;
import app.model2.DownloadListResponse;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.executor.ExecutorFactory;
import handler.MainThread;
import localstore.ItemRepository;
import music.bgm.storage.BgmDownloadCache;

import com.alibaba.fastjson.JSON;

import download4.ProgressListener;
import download4.ProgressResult;
import download4.ResultMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager2 implements ResultMarker<DownloadListResponse.DownloadItem> {
   public static DownloadManager2 instance;
   public DownloadManager2.Downloader2 downloader;
   public List<ProgressListener> listeners;
   public Map<String, Boolean> finishedKeys;
   public Map<String, ProgressResult<DownloadListResponse.DownloadItem>> progressByKey;
   public Map<String, Boolean> queuedKeys;
   public Runnable runnable;
   public SharedPreferences sharedPreferences;
   public final ItemRepository store;

   public DownloadManager2() {
      this.progressByKey = new ConcurrentHashMap();
      this.finishedKeys = new ConcurrentHashMap();
      this.queuedKeys = new ConcurrentHashMap();
      this.runnable = new Runnable() {
         @Override
         public void run() {
            DownloadManager2 manager = DownloadManager2.this;
            // The snapshot is taken before listeners run, so a URL that finishes during the
            // callbacks stays in the maps and is reported on the next tick before it is removed.
            List<String> doneKeys = new ArrayList(manager.finishedKeys.keySet());
            if (CollectionUtils2.isNotEmpty(manager.listeners)) {
               Iterator listenerIterator = manager.listeners.iterator();

               while(listenerIterator.hasNext()) {
                  ((ProgressListener)listenerIterator.next()).onResults(manager.progressByKey);
               }
            }

            // This block shares a lock with onProgress. Without it, onProgress could see a
            // non-empty map and skip posting while this run empties the map and stops, leaving the
            // new download unpolled.
            synchronized (manager) {
            if ((manager.finishedKeys != null && !manager.finishedKeys.isEmpty())) {
               // Iterating the snapshot removes only URLs whose final result the listeners above
               // have already been given.
               Iterator keyIterator = doneKeys.iterator();

               while(keyIterator.hasNext()) {
                  String key = (String)keyIterator.next();
                  manager.progressByKey.remove(key);
                  manager.queuedKeys.remove(key);
                  manager.finishedKeys.remove(key);
               }
            }

            // Keep polling while downloads are still reporting progress
            if ((manager.progressByKey != null && !manager.progressByKey.isEmpty())) {
               MainThread.handler.postDelayed(manager.runnable, 300L);
            }
            }

         }
      };
      // The downloader reports back to this manager, and DownloadRunnable casts its listener to
      // DownloadManager2.
      DownloadManager2.SimpleDownloader simpleDownloader = new DownloadManager2.SimpleDownloader();
      this.downloader = simpleDownloader;
      // Mode 0 is private. The same preferences hold the MD5-keyed local paths and are also handed
      // to the BGM cache.
      this.sharedPreferences = AppHelper.getApplication().getSharedPreferences("base_download", 0);
      BgmDownloadCache cache = new BgmDownloadCache(this.sharedPreferences);
      this.store = ItemRepository.Companion.create(cache);
      simpleDownloader.listener = this;
   }

   public static DownloadManager2 getInstance() {
      // The instance is created on the first call, and later calls return that same object.
      if (instance == null) {
         instance = new DownloadManager2();
      }

      return instance;
   }

   public void addListener(ProgressListener listener) {
      // The list is created on the first add, so listeners stays null until then.
      if (this.listeners == null) {
         this.listeners = new ArrayList();
      }

      // Duplicates by equals are ignored, so a listener added twice is notified once per tick.
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

   }

   public void enqueue(String url) {
      // queuedKeys is keyed by the raw URL, while stored paths are keyed by the URL's MD5.
      if (!this.queuedKeys.containsKey(url) && !this.isDownloaded(url)) {
         DownloadListResponse.DownloadItem item = new DownloadListResponse.DownloadItem();
         item.url = url;
         DownloadManager2.SimpleDownloader simpleDownloader = (DownloadManager2.SimpleDownloader)this.downloader;
         Objects.requireNonNull(simpleDownloader);
         // The task runs on the static pool that every SimpleDownloader shares.
         DownloadManager2.SimpleDownloader.executor.execute(new DownloadRunnable(simpleDownloader, item));
         // The polling runnable clears this entry once the URL's completed or failed progress has
         // been delivered, after which the URL can be enqueued again if no valid path was stored.
         this.queuedKeys.put(url, true);
      }

   }

   public String getLocalPath(String url) {
      // The key is the MD5 of the url, the same key that isDownloaded and onProgress use.
      return this.sharedPreferences.getString(CollectionUtils2.md5(url), (String)null);
   }

   public boolean isDownloaded(String url) {
      // A stored path that fails FileUtils.isValidUrl is removed from preferences, so later
      // getLocalPath calls return null for that URL.
      String localPath = this.sharedPreferences.getString(CollectionUtils2.md5(url), (String)null);
      boolean valid = FileUtils.isValidUrl(localPath);
      if (localPath != null && !valid) {
         this.sharedPreferences.edit().remove(CollectionUtils2.md5(url)).apply();
      }

      return valid;
   }

   public boolean isQueued(String url) {
      return this.queuedKeys.containsKey(url);
   }

   public void onProgress(String url, ProgressResult<DownloadListResponse.DownloadItem> progress) {
      Objects.toString(progress.result);
      synchronized (this) {
      // An empty map means the polling loop has stopped, because the runnable posts itself again
      // only while entries remain. The first tick is posted after 16 ms.
      if ((this.progressByKey == null || this.progressByKey.isEmpty())) {
         MainThread.handler.postDelayed(this.runnable, 16L);
      }

      this.progressByKey.put(url, progress);
      }
      // The URL is only flagged here. The runnable removes it after listeners have seen this final
      // result.
      if (progress.isComplete() || progress.isFailed()) {
         this.finishedKeys.put(url, true);
      }

      DownloadListResponse.DownloadItem item = (DownloadListResponse.DownloadItem)progress.result;
      // Intermediate reports carry no item, so nothing is persisted for them.
      if (item == null) {
         return;
      }

      // Items flagged downloaded go to the BGM cache's JSON list. Other items have their localPath
      // stored under the URL's MD5, where getLocalPath and isDownloaded read it.
      if (item.downloaded) {
         ItemRepository repository = this.store;
         Objects.requireNonNull(repository);
         BgmDownloadCache cache = repository.source;
         Objects.requireNonNull(cache);
         ArrayList merged = new ArrayList();
         List<DownloadListResponse.DownloadItem> downloadedBgms = cache.getDownloadedBgms();
         String json;
         if (downloadedBgms != null) {
            // An empty stored list is handled like a missing one. Example: stored list [A, B] with
            // item A gives [B, A], and a missing or empty list gives [A]. remove drops one entry
            // equal to the item, so a re-download is not listed twice.
            if (downloadedBgms.isEmpty()) {
               downloadedBgms = null;
            }

            // Move the item to the end of the stored list
            if (downloadedBgms != null) {
               downloadedBgms.remove(item);
               downloadedBgms.add(item);
               merged.addAll(downloadedBgms);
            } else {
               merged.add(item);
            }

            json = JSON.toJSONString(merged);
         } else {
            merged.add(item);
            json = JSON.toJSONString(merged);
         }

         cache.setDownloadedBGMsJSONString(json);
      } else {
         String localPath = item.localPath;
         this.sharedPreferences.edit().putString(CollectionUtils2.md5(url), localPath).apply();
      }

   }

   /**
    * This interface is empty. The manager's downloader field has this type, and enqueue casts it
    * to SimpleDownloader.
    */
   public interface Downloader2 {
   }

   public static class SimpleDownloader implements Downloader2 {
      /**
       * The pool is static, so one pool created with size 5 is shared by every SimpleDownloader.
       */
      public static ThreadPoolExecutor executor = (ThreadPoolExecutor)ExecutorFactory.newFixedExecutor(5, "Hook-StaticE-Fix-mobi/renvitec/module/audiorecord/download/SimpleDownloadManager$SimpleURLConnectionDownloader");
      /**
       * This listener receives every progress report from DownloadRunnable, and the manager's
       * constructor sets it to the manager.
       */
      public ResultMarker<DownloadListResponse.DownloadItem> listener;
      public File targetFile;
   }
}
