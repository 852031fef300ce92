package app.buffer

import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.analytics.firebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Collections

/**
 * Small shared helpers: null-safe collection checks and sizes, the MD5 keys under which files,
 * urls and preferences are cached, and the process-wide analytics hooks.
 */
object CollectionUtils2 {

    private const val TAG = "CollectionUtils2"

    /** Set once the splash has posted its init event and started the startup task in this process. */
    @JvmField
    var initialized: Boolean = false

    /** The analytics logger, or null while the application is not yet available. */
    @JvmStatic
    val tracker: FirebaseAnalytics?
        get() = firebaseAnalytics

    /** Receives named network events (routing, fallbacks); they are logged through the tracker. */
    fun interface EventListener {
        fun onEvent(name: String, params: Bundle?)
    }

    @JvmStatic
    val eventListener: EventListener?
        get() = tracker?.let { analytics -> EventListener { name, params -> analytics.logEvent(name, params) } }

    // ---- null-safe collection checks ----

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isEmpty(array: Array<*>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean = !isEmpty(map)

    @JvmStatic
    fun isNotEmpty(array: Array<*>?): Boolean = !isEmpty(array)

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = isEmpty(collection)

    @JvmStatic
    fun hasData(collection: Collection<*>?): Boolean = isNotEmpty(collection)

    @JvmStatic
    fun hasItems(collection: Collection<*>?): Boolean = isNotEmpty(collection)

    /** The number of elements, 0 for null. */
    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0

    @JvmStatic
    fun sizeOf(collection: Collection<*>?): Int = size(collection)

    @JvmStatic
    fun countOf(collection: Collection<*>?): Int = size(collection)

    @JvmStatic
    fun contains(collection: Collection<*>?, element: Any?): Boolean =
        collection != null && collection.contains(element)

    @JvmStatic
    fun contains(array: Array<*>?, element: Any?): Boolean = array != null && array.contains(element)

    /** The element at index, or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? =
        if (list != null && index >= 0 && index < list.size) list[index] else null

    @JvmStatic
    fun <T> addAll(collection: MutableCollection<T>, elements: Array<out T>): Boolean =
        Collections.addAll(collection, *elements)

    @JvmStatic
    fun <T> copyToList(collection: Collection<T>): List<T> = ArrayList(collection)

    @JvmStatic
    fun <T> toList(collection: Collection<T>): List<T> = ArrayList(collection)

    @JvmStatic
    fun <T> toHashSet(collection: Collection<T>): HashSet<T> = HashSet(collection)

    @JvmStatic
    fun <T> toMutableCollection(collection: Collection<T>?): MutableCollection<T> =
        if (collection == null) ArrayList() else ArrayList(collection)

    /** The elements of collection that are not in other, in the collection's order. */
    @JvmStatic
    fun <T> subtract(collection: Collection<T>?, other: Collection<T>): Set<T> {
        val result = LinkedHashSet<T>()
        collection?.forEach { if (!other.contains(it)) result.add(it) }
        return result
    }

    /** A read-only copy of the entries put into the builder, in their order. */
    @JvmStatic
    fun <K, V> buildMap(builder: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(builder))

    @JvmStatic
    fun logList(list: List<*>?) {
        Log.d(TAG, "list(${list?.size ?: 0}): $list")
    }

    // ---- MD5 keys ----

    /** The lower-case hex MD5 of the bytes. */
    @JvmStatic
    fun md5(bytes: ByteArray): String = toHex(MessageDigest.getInstance("MD5").digest(bytes))

    @JvmStatic
    fun md5(text: String): String = md5(text.toByteArray(Charsets.UTF_8))

    /** The hex MD5 of the file's content, or "" when the file cannot be read. */
    @JvmStatic
    fun md5(file: File): String {
        if (!file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            Log.w(TAG, "md5 of $file failed", e)
            ""
        }
    }

    @JvmStatic
    fun toKey(text: String): String = md5(text)

    @JvmStatic
    fun toKey(uri: Uri): String = md5(uri.toString())

    private fun toHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            if (v < 0x10) builder.append('0')
            builder.append(Integer.toHexString(v))
        }
        return builder.toString()
    }
}
