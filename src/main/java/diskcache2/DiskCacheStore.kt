/*
 * Disk cache keyed by the MD5 of a URL or request key, backed by OkHttp's DiskLruCache. load reads
 * an entry as bytes, a UTF-8 string or a Java-serialized object, depending on the requested class.
 * It stores the result in a PendingValue, marks that value loaded, and dispatches a delivery task
 * to each subscriber on the main or a background thread. edit writes through a caller-supplied
 * block and then commits, or aborts if anything fails. Both load and edit update the shared
 * RequestStats, and the DiskLruCache is opened only on the first access to cache.
 */
package diskcache2

import app.buffer.CollectionUtils2
import app.data.subscribe.DeliverCachedData
import app.data.subscribe.PendingValue
import app.timing2.ErrorCountMessage
import app.timing2.RequestStats
import diskcache.Logger
import handler.WorkerHelper
import app.executor.NamedThreadFactory
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.concurrent.TaskRunner
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.charset.Charset

class DiskCacheStore(var directory: Logger) {

    var stats: RequestStats = RequestStats(directory)

    /**
     * maxSize is scaled by 1024, so 512 becomes 524288 bytes. A zero or negative size throws
     * IllegalArgumentException on the first access to cache, not at construction.
     */
    private val lazyCache = lazy<DiskLruCache> {
        val file = File(directory.path)
        val maxSize = directory.maxSize * 1024L
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        // Background cache work (cleanup) runs on threads named after MangaLruCache.
        val taskRunner = TaskRunner(TaskRunner.RealBackend(NamedThreadFactory(null, "MangaLruCache")))
        DiskLruCacheOpener.open(file, 1, 1, maxSize, taskRunner)
    }

    val cache: DiskLruCache
        get() = lazyCache.value

    /**
     * Appends ".0" to the directory path and key with no separator, so "/c/" and "abc" give
     * "/c/abc.0". This means directory.path must already end with a separator.
     */
    fun buildEntryPath(key: String): String {
        return directory.path + key + "." + 0

    }

    /**
     * Closing the buffered source also closes the snapshot, which releases the entry's read lock
     * in the cache.
     */
    class SnapshotSource(source: Source, private val snapshot: DiskLruCache.Snapshot) : ForwardingSource(source) {
        override fun close() {
            snapshot.close()
            super.close()
        }
    }

    /**
     * Returns null both for a missing key and for an IOException from get. The caller owns the
     * returned source and must close it.
     */
    fun openSnapshot(key: String): BufferedSource? {
        val cache = this.cache
        var snapshot: DiskLruCache.Snapshot? = null
        try {
            snapshot = cache.get(key)
        } catch (e: IOException) {
        }
        return if (snapshot != null) {
            val source = snapshot.getSource(0)
            SnapshotSource(source, snapshot).buffer()
        } else {
            null
        }
    }

    fun <T : Any> load(url: String, clz: Class<T>, dataSource: PendingValue<T>) {
        val cacheKey = CollectionUtils2.md5(url)

        // The branch is chosen by exact class. Any other class that is not Serializable yields
        // null without touching the disk.
        val valueWrapped = when (clz) {
            ByteArray::class.java -> {
                var snapshot: BufferedSource? = null
                var bytes: ByteArray? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    if (snapshot != null) {
                        bytes = snapshot.readByteArray()
                    }
                    // A value that does not match T after the cast becomes null instead of
                    // throwing.
                    bytes as? T
                } catch (e: IOException) {
                    null
                } finally {
                    snapshot?.close()
                }
            }
            String::class.java -> {
                var snapshot: BufferedSource? = null
                var string: String? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    if (snapshot != null) {
                        val charset = Charset.forName("UTF-8")
                        string = snapshot.readString(charset)
                    }
                    string as? T
                } catch (e: IOException) {
                    null
                } finally {
                    snapshot?.close()
                }
            }
            else -> if (Serializable::class.java.isAssignableFrom(clz)) {
                var snapshot: BufferedSource? = null
                var stream: InputStream? = null
                var obj: T? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    stream = snapshot?.inputStream()
                    if (stream != null) {
                        val input = ObjectInputStream(stream)
                        obj = input.readObject() as? T
                    }
                } catch (e: IOException) {
                } finally {
                    snapshot?.close()
                    stream?.close()
                }
                obj
            } else null
        }

        buildEntryPath(cacheKey)
        // A null read leaves any value already held by dataSource in place.
        valueWrapped?.let { dataSource.value = it }
        // loaded is set before the delivery tasks are created, so every subscriber sees the
        // finished state.
        dataSource.loaded = true
        for (pair in dataSource.subscribers) {
            val listener = pair.first
            val onMainThread = pair.second
            val task = DeliverCachedData(dataSource, listener)
            if (onMainThread) {
                WorkerHelper.runOnMainThread(task)
            } else {
                WorkerHelper.post(kotlinx.coroutines.GlobalScope, task)
            }
        }
        // A hit is decided by dataSource.value after the read, so a value that was present before
        // the call counts as a hit even if nothing was read from disk.
        if (dataSource.value != null) {
            stats.hit++
            stats.dirty = true
        } else {

            stats.miss++
            stats.dirty = true
        }
    }

    /**
     * Edits through this store are serialized on the instance, so the size recorded after each
     * edit reflects that edit alone.
     */
    @Synchronized
    fun edit(requestKey: String, write: (BufferedSink) -> Unit): String? {
        val cacheKey = CollectionUtils2.md5(requestKey)

        var thrown: Throwable? = null
        var editor: DiskLruCache.Editor? = null
        var path: String? = null
        try {
            // DiskLruCache.edit returns null while another editor holds the same entry.
            editor = cache.edit(cacheKey)
        } catch (t: Throwable) {
            thrown = t
        }

        if (thrown == null) {
            // Without an editor nothing is written, but the current size is still recorded in stats.
            if (editor == null) {
                stats.record(size())
                return null
            }

            try {
                val sink = editor.newSink(0).buffer()
                // If the write block throws, the sink is closed quietly and the error is rethrown
                // to the outer catch, which leads to the abort path.
                try {
                    write(sink)
                } catch (t: Throwable) {
                    try {
                        sink.close()
                    } catch (e: IOException) {
                    }
                    throw t
                }

                sink.close()
                // The commit runs under the cache lock. A second commit throws, and only the
                // entry's current editor is committed.
                editor.commit()
                // The entry path is returned only after a successful commit.
                path = buildEntryPath(cacheKey)
            } catch (t: Throwable) {
                thrown = t
            }
        }
        return if (thrown == null) {
            stats.record(size())
            path
        } else {
            // A failed write counts an error and aborts the editor to drop the partial value. An
            // IOException from abort is ignored, and the current size is recorded in stats anyway.
            try {
                stats.errors++
                ErrorCountMessage(stats, thrown.message ?: "")
                editor?.abort()
            } catch (e: IOException) {
            } finally {
                stats.record(size())
            }
            null
        }
    }

    /**
     * Returns the number of bytes currently stored in the cache.
     */
    fun size(): Long {
        return cache.size()
    }
}
