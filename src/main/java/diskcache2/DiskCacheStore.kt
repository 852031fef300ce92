package diskcache2

import app.buffer.CollectionUtils2
import app.data.subscribe.DeliverCachedData
import app.data.subscribe.PendingValue
import app.executor.MonitoredThreadPool
import app.timing2.ErrorLogMessage
import app.timing2.RequestStats
import diskcache.Logger
import handler.WorkerHelper
import threading.NamedThreadFactory
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.charset.Charset
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Wraps a disk LRU cache whose folder and size limit come from directory. Hits, misses, errors and
 * size are tracked in stats.
 */
class DiskCacheStore(var directory: Logger) {

    var stats: RequestStats = RequestStats(directory)

    /**
     * The folder and worker pool are only created on first use. If the initializer throws, for
     * example on a non-positive size, the next access runs it again.
     */
    private val lazyCache = lazy<DiskLruCache> {
        val file = File(directory.path)
        // The configured size is in kilobytes, so 512 becomes 524288 bytes.
        val maxSize = directory.maxSize * 1024L
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        // Core size 0 and at most one thread, so background cache work runs one task at a time. An
        // idle thread ends after 60 seconds.
        val executor = MonitoredThreadPool(
            0, 1, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
            NamedThreadFactory("MangaLruCache"),
            "Hook-TPE-mobi/renvitec/module/base/diskcache/inner/ToonDiskLruCache", true)
        // Each entry holds one value, which is why sources and sinks always use index 0.
        DiskLruCache(
            g60.b_2.a,
            file,
            1, 1, maxSize, executor)
    }

    fun getCache(): DiskLruCache {
        return lazyCache.value
    }

    /**
     * The path is joined without a separator, so directory.path must end with one. Key "abc" gives
     * "<path>abc.0".
     */
    fun buildEntryPath(key: String): String {
        return directory.path + key + "." + 0

    }

    /**
     * Closing the stream also closes the snapshot, so the entry is released together with it.
     */
    class SnapshotSource(source: m60.b0, private val snapshot: DiskLruCache.DiskLruSnapshot) : m60.k_2(source) {
        override fun close() {
            snapshot.close()
            super.close()
        }
    }

    /**
     * Returns null on a miss or when reading the entry throws IOException.
     */
    fun openSnapshot(key: String): m60.g_2? {
        val cache = getCache()
        var snapshot: DiskLruCache.DiskLruSnapshot? = null
        try {
            snapshot = cache.get(key)
        } catch (e: IOException) {
        }
        return if (snapshot != null) {
            val source = snapshot.sources[0]
            m60.q_2.c(SnapshotSource(source, snapshot))
        } else {
            null
        }
    }

    /**
     * Only ByteArray, String and Serializable types are read; any other class counts as a miss.
     * Listeners are notified and loaded is set even on a miss.
     */
    fun <T> load(url: String, clz: Class<T>, dataSource: PendingValue<T>) {
        val cacheKey = CollectionUtils2.toCacheKey(url)

        val valueWrapped = when (clz) {
            ByteArray::class.java -> {
                var snapshot: m60.g_2? = null
                var bytes: ByteArray? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    if (snapshot != null) {
                        val source = snapshot as m60.v_2
                        source.d.D0(source.c)
                        val result = source.d.o0()
                        bytes = result?.p()
                    }
                    bytes as? T
                } catch (e: IOException) {
                    null
                } finally {
                    snapshot?.close()
                }
            }
            String::class.java -> {
                var snapshot: m60.g_2? = null
                var string: String? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    if (snapshot != null) {
                        val charset = Charset.forName("UTF-8")
                        val source = snapshot as m60.v_2
                        source.d.D0(source.c)
                        val buffer = source.d
                        string = buffer.o(buffer.d, charset)
                    }
                    string as? T
                } catch (e: IOException) {
                    null
                } finally {
                    snapshot?.close()
                }
            }
            else -> if (Serializable::class.java.isAssignableFrom(clz)) {
                var snapshot: m60.g_2? = null
                var stream: InputStream? = null
                var obj: T? = null
                try {
                    snapshot = openSnapshot(cacheKey)
                    stream = if (snapshot != null) m60.`v_2$a`(snapshot as m60.v_2) else null
                    if (stream != null) {
                        val input = ObjectInputStream(stream)
                        // Only IOException is caught here; any other exception from readObject
                        // leaves load.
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
        // A null result keeps whatever value the data source already held.
        valueWrapped?.let { dataSource.value = it }
        dataSource.loaded = true
        for (pair in dataSource.listeners) {
            val listener = pair.first
            val onMainThread = pair.second
            val task = DeliverCachedData(dataSource, listener)
            if (onMainThread) {
                WorkerHelper.runOnMainThread(task)
            } else {
                WorkerHelper.runOnWorkerThread(task)
            }
        }
        // Hit or miss is decided by dataSource.value, so a value set earlier counts as a hit.
        if (dataSource.value != null) {
            stats.hits++
            stats.isDirty = true
        } else {

            stats.misses++
            stats.isDirty = true
        }
    }

    /**
     * Synchronized so that edits through this store never overlap. Returns the entry path on
     * success and null otherwise.
     */
    @Synchronized
    fun edit(requestKey: String, write: (m60.f_2) -> Unit): String? {
        val cacheKey = CollectionUtils2.toCacheKey(requestKey)

        var thrown: Throwable? = null
        var editor: DiskLruCache.DiskLruEditor? = null
        var path: String? = null
        try {
            editor = getCache().edit(cacheKey)
        } catch (t: Throwable) {
            thrown = t
        }

        if (thrown == null) {
            // Without an editor nothing is written, but the size is still refreshed.
            if (editor == null) {
                stats.updateSize(size())
                return null
            }

            try {
                val sink = m60.q_2.b(editor.newSink(0))
                write(sink)

                // The sink is closed before committing, so all written bytes are in the file.
                sink.close()
                val entry = editor.entry
                // The commit runs under the cache lock. done makes a second commit throw, and only
                // the entry's current editor is committed.
                synchronized(editor.diskCache) {
                    if (editor.done) throw IllegalStateException()
                    if (entry.currentEditor == editor) {
                        editor.diskCache.completeEdit(editor, true)
                    }
                    editor.done = true
                }
                path = buildEntryPath(cacheKey)
            } catch (t: Throwable) {
                thrown = t
            }
        }
        return if (thrown == null) {
            stats.updateSize(size())
            path
        } else {
            // A failed write counts an error and aborts the editor to drop the partial value. An
            // IOException from abort is ignored, and the size is refreshed anyway.
            try {
                stats.errorCount++
                ErrorLogMessage(stats, thrown.message)
                editor?.abort()
            } catch (e: IOException) {
            } finally {
                stats.updateSize(size())
            }
            null
        }
    }

    fun size(): Long {
        return getCache().run {
            // The cache is initialized under its own lock first, so size is correct even before
            // any read.
            synchronized(this) {
                initialize()
                this.size
            }
        }
    }
}
