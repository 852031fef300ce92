package diskcache2;

import java.io.File;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/**
 * Opens an OkHttp DiskLruCache on the real file system. Its constructor is internal to Kotlin, so
 * DiskCacheStore calls it through here.
 */
final class DiskLruCacheOpener {
    private DiskLruCacheOpener() {
    }

    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize,
                             TaskRunner taskRunner) {
        return new DiskLruCache(FileSystem.SYSTEM, directory, appVersion, valueCount, maxSize,
                taskRunner);
    }
}
