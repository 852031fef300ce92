/*
 * Holds shared hooks for the image pipeline: a disk cache event listener that writes each event to
 * the debug log, a registry that keeps memory trimmables in a list, and a stats tracker that
 * counts cache hits, misses and disk read failures. The static instances are created once at class
 * load and shared by everything that reads these fields. Within this class the counters are only
 * incremented and the trimmables are only stored.
 */
package app.imagecache;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.facebook.imagepipeline.cache.MemoryCache;

import java.util.ArrayList;
import java.util.List;

public class ImageCacheHelper {
    /**
     * One logger instance is shared, since it keeps no state of its own.
     */
    public static final CacheEventListener cacheEventListener = new CacheEventLogger();
    public static TrimmableRegistry trimmableRegistry = new TrimmableRegistry();

    /**
     * Logs every disk cache event (key, sizes, failure) under the "ImageCache" tag.
     */
    public static class CacheEventLogger implements CacheEventListener {
        /**
         * Builds one line per event; for example a hit with item size 1200 and cache size 50000 of
         * limit 100000 logs "hit key=<id> item=1200 cache=50000/100000", and the error and reason
         * parts are added only when the event carries them.
         */
        public static void log(String what, CacheEvent event) {
            android.util.Log.d("ImageCache", what + " key=" + event.getResourceId() + " item=" + event.getItemSize()
                    + " cache=" + event.getCacheSize() + "/" + event.getCacheLimit()
                    + (event.getException() != null ? " error=" + event.getException() : "")
                    + (event.getEvictionReason() != null ? " reason=" + event.getEvictionReason() : ""));
        }

        public void onHit(CacheEvent event) { log("hit", event); }

        public void onMiss(CacheEvent event) { log("miss", event); }

        public void onWriteAttempt(CacheEvent event) { log("write attempt", event); }

        public void onWriteSuccess(CacheEvent event) { log("write success", event); }

        public void onReadException(CacheEvent event) { log("read exception", event); }

        public void onWriteException(CacheEvent event) { log("write exception", event); }

        public void onEviction(CacheEvent event) { log("eviction", event); }

        /**
         * Clearing has no event to describe, so it logs a fixed word.
         */
        public void onCleared() {
            android.util.Log.d("ImageCache", "cleared");
        }
    }

    public static class TrimmableRegistry implements MemoryTrimmableRegistry {
        /**
         * A plain ArrayList: registering the same trimmable twice keeps two entries, and
         * unregistering removes only its first occurrence, so the list may still hold it.
         */
        public List<MemoryTrimmable> trimmables = new ArrayList();

        public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
            this.trimmables.add(memoryTrimmable);
        }

        public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
            this.trimmables.remove(memoryTrimmable);
        }
    }

    public static class CacheStatsTracker implements ImageCacheStatsTracker {
        /**
         * A single shared tracker; its counters start at zero and only grow.
         */
        public static CacheStatsTracker defaultInstance = new CacheStatsTracker();
        public int bitmapHits;
        public int bitmapMisses;
        public int diskGetFails;
        public int diskHits;
        public int diskMisses;
        public int memoryHits;
        public int memoryMisses;

        /**
         * The staging area, cache registration and put callbacks are accepted and ignored, so only
         * the seven hit, miss and failure counters ever change.
         */
        public void onStagingAreaHit(CacheKey cacheKey) {
        }

        public void onStagingAreaMiss(CacheKey cacheKey) {
        }

        public void registerBitmapMemoryCache(MemoryCache<?, ?> memoryCache) {
        }

        public void registerEncodedMemoryCache(MemoryCache<?, ?> memoryCache) {
        }

        public void onBitmapCacheHit(CacheKey cacheKey) {
            this.bitmapHits++;
        }

        public void onBitmapCacheMiss(CacheKey cacheKey) {
            this.bitmapMisses++;
        }

        public void onMemoryCacheHit(CacheKey cacheKey) {
            this.memoryHits++;
        }

        public void onMemoryCacheMiss(CacheKey cacheKey) {
            this.memoryMisses++;
        }

        public void onDiskCacheHit(CacheKey cacheKey) {
            this.diskHits++;
        }

        public void onDiskCacheMiss(CacheKey cacheKey) {
            this.diskMisses++;
        }

        public void onDiskCacheGetFail(CacheKey cacheKey) {
            this.diskGetFails++;
        }

        public void onBitmapCachePut(CacheKey cacheKey) {
        }

        public void onMemoryCachePut(CacheKey cacheKey) {
        }

        public void onDiskCachePut(CacheKey cacheKey) {
        }
    }
}
