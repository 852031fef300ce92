/*
 * Provides app-wide helpers as static-style members of one singleton: JSON path lookup, response
 * error text, share-image choice, lyric-line parsing, stream copying, view lookup, country
 * detection, analytics events, and thin wrappers over Flow, Mutex and Result. Most members are
 * independent, but some call each other: getRecordTaskId reaches getNestedValue through
 * findNestedValue, readStreamBytes delegates to copyStream, and several error-text helpers end in
 * getErrorMessageOrResource. The only shared state the shown methods use is cachedCountry, which
 * getCountry2 fills on its first successful lookup and reuses after that. The helpers do no
 * locking.
 */
package app.common
import io.reactivex.disposables.Disposables
import io.reactivex.disposables.Disposable

import kotlin.math.roundToInt
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.webkit.WebView
import app.callback4.ResultCallback
import app.callbacks3.BaseResponse
import app.comment3.Comment
import app.core2.UserManager
import app.fiction.model.DraftImage
import app.lyrics.LyricLine
import app.model4.ImageVariants
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.function.topic.TopicFeedData
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import recycler.types.LambdaViewFactory
import recycler.types.TypesAdapter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.coroutines.flow.buffer as bufferFlow

object CommonUtils {
    /**
     * One zero-length array is shared by every caller of b(), so no call allocates a new one.
     */
    val EMPTY_STRINGS = arrayOf<String>()
    /**
     * getCountry2 writes this and reads it back. A null or empty value means no country has been
     * found yet, so the next call looks it up again.
     */
    var cachedCountry: String? = null
    var cachedSession: ResultCallback<Any>? = null
    var cachedRegion: String? = null
    var enabled = true
    var otherEnabled = true
    const val DEFAULT_CODE = 0

    @JvmName("createContentBundle")
    @JvmStatic
    fun createContentBundle(contentId: Long): Bundle {
        // The user id is read from UserManager when the bundle is built, not when the bundle is
        // later used. The keys match those in logContributionEditClickRoomList.
        val bundle = Bundle()
        bundle.putLong("user_id", UserManager.getUserId())
        bundle.putLong("content_id", contentId)
        return bundle
    }

    @JvmName("toInt")
    @JvmStatic
    fun toInt(value: Any?, defaultValue: Int): Int {
        // Long and Float values are narrowed with toInt, so large Longs wrap and Floats are
        // truncated toward zero. A String must be a plain integer: "42" gives 42, but "12.5" gives
        // defaultValue. Double and every other type also give defaultValue.
        return when (value) {
            null -> defaultValue
            is Int -> value
            is Long -> value.toInt()
            is Float -> value.toInt()
            is String -> value.toIntOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    // Looks up a dotted path such as "a.b.c" through nested JSON objects.
    @JvmName("getNestedValue")
    fun getNestedValue(json: JSONObject?, path: String?): Any? {
        // A null JSON object, a null path or an empty path all give null before any lookup is
        // done.
        if (json == null || path == null || TextUtils.isEmpty(path)) return null

        val firstDotIndex = path.indexOf('.')
        // A path with no dot is a single key and is read straight from this level.
        if (firstDotIndex == -1) return json[path]

        // The path is split only at its first dot, so "a.b.c" becomes "a" and "b.c", and the
        // recursion handles the rest. A trailing dot leaves an empty remainder, and the recursion
        // turns that into null.
        val firstLevel = path.substring(0, firstDotIndex)
        val remainingPath = path.substring(firstDotIndex + 1)

        val nextLevel = json[firstLevel]

        // Descent stops at any value that is not a JSONObject, such as a JSONArray or a string.
        // For example, {"a":[1]} with path "a.b" gives null.
        return if (nextLevel is JSONObject) {
            getNestedValue(nextLevel, remainingPath)
        } else {
            null
        }
    }

    @JvmName("findNestedValue")
    @JvmStatic
    fun findNestedValue(array: JSONArray, path: String): Any? {
        // Items are checked in array order, and non-object items are skipped. The first non-null
        // hit wins, so a later element with the same path is never read. An empty array gives
        // null.
        for (i in 0 until array.size) {
            val item = array[i]
            if (item is JSONObject) {
                val result = getNestedValue(item, path)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    @JvmName("getMessage")
    @JvmStatic
    fun getMessage(json: JSONObject?): String? {
        return json?.getString("message")
    }

    @JvmName("getErrorMessage")
    @JvmStatic
    fun getErrorMessage(response: BaseResponse?): String? {
        return response?.message
    }

    @JvmName("getErrorMessageWithDefault")
    @JvmStatic
    fun getErrorMessageWithDefault(context: Context, response: BaseResponse?): String? {
        return getErrorMessageOrResource(context, response, R.string.ajq)
    }

    @JvmName("getErrorMessageOrResource")
    @JvmStatic
    fun getErrorMessageOrResource(context: Context, response: BaseResponse?, errorResId: Int): String? {
        // The resource text is used only when response itself is null. A non-null response with a
        // null message still returns null, not the resource.
        return if (response != null) response.message else context.resources.getString(errorResId)
    }

    @JvmName("getErrorMessageFromAppContext")
    @JvmStatic
    fun getErrorMessageFromAppContext(response: BaseResponse?): String? {
        // This variant takes its Context from AppHelper, so it can be called where no Context is
        // at hand.
        val context = AppHelper.getContext()
        return getErrorMessageOrResource(context, response, R.string.ajq)
    }

    @JvmName("getShareImageUrl")
    fun getShareImageUrl(data: TopicFeedData): String {
        // The candidates are tried in a fixed order: the video's image, then the first image's
        // small version, then the first image's original. The first non-null one is returned.
        data.video?.imageUrl?.let {
            return it
        }

        data.images?.getOrNull(0)?.imageMinUrl?.let {
            return it
        }

        data.images?.getOrNull(0)?.originalUrl?.let {
            return it
        }

        // A fixed picture is chosen only when nothing above matched. The choice depends only on
        // whether a video object exists, even one without an image.
        return if (data.video != null) {
            "https://pic.example/community/post_share_type_video.png"
        } else {
            "https://pic.example/community/post_share_type_text.png"
        }
    }

    @JvmName("getShareImageUrlFromPost")
    fun getShareImageUrlFromPost(post: Comment): String {
        // This follows the same order and fallback as getShareImageUrl, applied to a Comment.
        post.video?.imageUrl?.let { return it }

        post.images?.getOrNull(0)?.imageMinUrl?.let { return it }

        post.images?.getOrNull(0)?.originalUrl?.let { return it }

        return if (post.video != null) {
            "https://pic.example/community/post_share_type_video.png"
        } else {
            "https://pic.example/community/post_share_type_text.png"
        }
    }

    // Combines the hashes of the descriptor name, its type parameters, its element names and its element kinds.
    @JvmName("computeTypeHash")
    fun computeTypeHash(type: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        // The type parameters add their array content hash, so the same name with different
        // parameter descriptors gives a different base.
        val baseHash = type.serialName.hashCode() * 31 + typeParams.contentHashCode()
        var namesHash = 1
        for (index in 0 until type.elementsCount) {
            // This hashes the serialName of each element's descriptor, not the element's own name.
            // Two classes whose fields have the same types in the same order therefore hash the
            // same here.
            val name: String? = type.getElementDescriptor(index).serialName
            namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
        }
        var kindsHash = 1
        for (index in 0 until type.elementsCount) {
            val kind: Any? = type.getElementDescriptor(index).kind
            kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
        }
        // The three parts are folded in a fixed order: base, then names, then kinds. Swapping them
        // would change every result.
        return (baseHash * 31 + namesHash) * 31 + kindsHash
    }

    @JvmName("readStreamBytes")
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        val bufferSize = 8192
        // available() is only an estimate. It sizes the first buffer, at least 8192 bytes, and the
        // output grows beyond that when needed.
        val availableSize = inputStream.available()
        val byteArrayOutputStream = ByteArrayOutputStream(Math.max(bufferSize, availableSize))
        // The stream is read until it ends but is not closed here. Closing stays with the caller.
        copyStream(inputStream, byteArrayOutputStream, bufferSize)
        return byteArrayOutputStream.toByteArray()
    }

    @JvmName("registerCreator")
    fun <T> registerCreator(typesAdapter: TypesAdapter, clazz: Class<T>, creator: (ViewGroup) -> Any?) {
        // The creator is handed the parent ViewGroup and returns a holder for items of clazz.
        @Suppress("UNCHECKED_CAST")
        typesAdapter.registerType(clazz as Class<Any>, LambdaViewFactory { parent -> creator(parent) as recycler.types.BaseTypeHolder<Any> })
    }

    // Launches the sharing of [source] in [scope] and returns the resulting shared flow.
    @JvmName("createChannelFlow")
    fun createChannelFlow(source: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> {
        // The StateFlow starts with initialValue and always holds the latest upstream value. The
        // started policy decides when upstream is collected, and sharing ends with scope.
        return source.stateIn(scope, started, initialValue)
    }

    @JvmName("throwIfFailed")
    fun throwIfFailed(value: Any?) {
        // A failed Result in its unboxed form (kotlin.Result.Failure) carries the exception.
        if (value != null && value.javaClass.name == "kotlin.Result\$Failure") {
            // The exception is read by reflection through its field name, "exception". Any other
            // value, including null, returns without effect.
            throw value.javaClass.getField("exception").get(value) as Throwable
        }
    }

    @JvmStatic
    @JvmName("toImageInfo")
    fun toImageInfo(image: ImageVariants): DraftImage {
        val info = DraftImage()
        // Only the original URL and the size are copied. All other DraftImage fields keep their
        // defaults.
        info.imageUrl = image.originalUrl
        info.width = image.width
        info.height = image.height
        return info
    }

    @JvmName("mapFlow")
    fun mapFlow(source: Flow<Any?>, action: suspend FlowCollector<Any?>.(Any?) -> Unit): Flow<Any?> {
        // action is run once for each upstream value and may emit zero, one or several values
        // downstream.
        return source.transform(action)
    }

    @JvmName("checkPositive")
    fun checkPositive(value: Int, name: String): Int {
        // Zero counts as a failure too. For example, checkPositive(0, "count") throws
        // IllegalArgumentException with "count > 0 required but it was 0".
        require(value > 0) { "$name > 0 required but it was $value" }
        return value
    }

    @JvmName("createLock")
    fun createLock(value: Boolean, flags: Int): Mutex {
        var locked = value
        // Bit 0 of flags overrides value. createLock(true, 1) gives an unlocked Mutex, while
        // createLock(true, 0) gives one already held, so its first lock() suspends until unlock().
        if (flags and 1 != 0) {
            locked = false
        }
        return Mutex(locked)
    }

    @JvmName("withAlpha")
    fun withAlpha(color: Int, alpha: Float): Int {
        // Alpha outside 0..1 is clamped. For example, 0.5 becomes 0.5 * 255 = 127.5, which rounds
        // to 128 (0x80), so 0xFF123456 becomes 0x80123456. The old alpha byte is always discarded.
        val clampedAlpha = alpha.coerceIn(0f, 1f)
        val alphaInt = (clampedAlpha * 255).roundToInt()
        return (color and 0x00FFFFFF) or (alphaInt shl 24)
    }

    @JvmName("buffer")
    fun buffer(source: Flow<Any?>, capacity: Int = -2, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<Any?> {
        // Negative values other than -2 (BUFFERED) and -1 (CONFLATED) throw
        // IllegalArgumentException, as does CONFLATED with a non-default onBufferOverflow.
        return source.bufferFlow(capacity, onBufferOverflow)
    }

    @JvmName("createFlow")
    fun createFlow(action: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> {
        // The flow is cold: action runs again from the start for each collector.
        return flow(action)
    }

    // Collects [source] into [action]; returns the upstream exception, or null when collection completes.
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    @JvmName("collectFlow")
    suspend fun collectFlow(source: Flow<Any?>, action: FlowCollector<Any?>): Any? {
        // This holds the exception thrown by action, if any, so the catch below can tell
        // downstream failures from upstream ones.
        val sourceThrowable = Ref.ObjectRef<Throwable?>()
        try {
            source.collect { value ->
                // What [action] throws is recorded before it propagates.
                try {
                    action.emit(value)
                } catch (e: Throwable) {
                    sourceThrowable.element = e
                    throw e
                }
            }
            // Normal completion of source gives null.
            return null
        } catch (e: Throwable) {
            val element = sourceThrowable.element
            // An exception that action threw is rethrown unchanged by the final throw.
            if (!(element != null && element == e)) {
                val currentJob = coroutineContext[Job]
                val currentJobCancellationException = if (currentJob != null && currentJob.isCancelled) currentJob.getCancellationException() else null
                // Cancellation of the caller's own Job is rethrown rather than returned.
                if (!(currentJobCancellationException != null && currentJobCancellationException == e)) {
                    if (element == null) {
                        // An upstream failure with no downstream failure is returned as a value,
                        // not thrown. For example, an IOException from source comes back as the
                        // result.
                        return e
                    }
                    // When both sides failed with different exceptions, the rethrown one carries
                    // the other as suppressed. A downstream exception is preferred over an
                    // upstream cancellation.
                    if (e is CancellationException) {
                        element.addSuppressed(e)
                        throw element
                    }
                    e.addSuppressed(element)
                    throw e
                }
            }
            throw e
        }
    }

    @JvmName("collectOne")
    suspend fun collectOne(flow: Flow<Any?>, action: suspend (Any?) -> Unit) {
        // A new value cancels the action still running for the previous one.
        flow.collectLatest(action)
    }

    @JvmName("isCurrentUser")
    @JvmStatic
    fun isCurrentUser(context: Context, targetUserId: Long): Boolean {
        // The result depends only on the id in UserManager at call time.
        return UserManager.getUserId() == targetUserId
    }

    @JvmName("containsCurrentUserId")
    fun containsCurrentUserId(context: Context, userIds: ArrayList<Long>?): Boolean {
        // A null or empty list gives false. The current id is read again for each element.
        return userIds?.any { it == UserManager.getUserId() } ?: false
    }

    @JvmName("copyStream")
    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
        var bytesCopied: Long = 0
        var buffer = ByteArray(bufferSize)
        // Reading stops only when read returns a negative value (end of stream). Neither stream is
        // flushed or closed, and the returned total is the number of bytes written.
        var bytes = inputStream.read(buffer)
        while (bytes>=0) {
            outputStream.write(buffer,0,bytes)
            bytesCopied+=bytes
            bytes = inputStream.read(buffer)
        }
        return bytesCopied
    }

    @JvmName("failure")
    @JvmStatic
    fun <T> failure(exception: Throwable): Result<T> {
        // The exception is kept, not thrown, inside the Result.
        return Result.failure(exception)
    }

    // Parses a line such as "[00:12.34][01:02.03]text" into one entry per time tag.
    @JvmName("parseLyricLines")
    fun parseLyricLines(content: String): MutableList<LyricLine>? {
        try {
            // The line must start with '[', and the first ']' must be at index 9 or 10. That fits
            // "[mm:ss.xx]" and "[mm:ss.xxx]". Any other line gives null.
            if(content.indexOf("[") != 0 || !(content.indexOf("]") == 9 || content.indexOf("]") == 10)){
                return null
            }
            val lyricLines: MutableList<LyricLine> = ArrayList()
            // All text after the last ']' is the lyric, and every time tag in the line shares it.
            val index = content.lastIndexOf("]") + 1
            var lyrics = content.substring(index,content.length)
            // "[00:12.34][01:02.03]" becomes "-00:12.34--01:02.03-", and splitting it on '-' gives
            // empty pieces between the tags. The blank check below drops those.
            val lyricTime = content.substring(0, index).replace("[","-").replace("]","-").split("-")
            for (i in lyricTime.indices) {
                val startTime = lyricTime[i]
                if (startTime.trim().isNotEmpty()) {
                    val line = LyricLine()
                    line.content = lyrics
                    line.startTimeString = startTime
                    val time = startTime.replace('.',':').split(":")
                    // "00:12.34" splits into 00, 12 and 34, giving 0*60000 + 12*1000 + 340 = 12340.
                    // The third field is padded to three digits, so it is read as milliseconds.
                    line.startTime = time[0].toInt() * 60 * 1000 + time[1].toInt() * 1000 + time[2].padEnd(3, '0').toInt()
                    // A tag that is not numeric, such as "[ti:Title]", or one without a fraction
                    // part, throws here. The catch then discards the whole line, not just that
                    // tag.
                    lyricLines.add(line)
                }
            }
            return lyricLines
        } catch (e: Exception) {
            e.toString()
            return null
        }
    }

    @JvmName("findViewInChildren")
    @JvmStatic
    fun findViewInChildren(parentView: View?, resId: Int): View? {
        var targetView: View? = null
        // A null or non-group view gives null, and the parent's own id is never matched.
        if (parentView !is ViewGroup) return targetView
        for (i in 0 until parentView.childCount) {
            // The subtree of each direct child is searched in child order, and the first child
            // that contains the id wins.
            targetView = parentView.getChildAt(i).findViewById(resId)
            if (targetView != null) {
                break
            }
        }
        return targetView;
    }


    @JvmName("firstMatching")
    suspend fun firstMatching(flow: Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? {
        // A matching null element is still returned. With no match, NoSuchElementException
        // ("Expected at least one element matching the predicate ...") is thrown.
        return flow.first(predicate)
    }

    @JvmName("fromFuture")
    fun fromFuture(future: Future<*>?): Disposable {
        // A null future throws at once. The second argument lets dispose() cancel the future with
        // interruption.
        return Disposables.fromFuture(future ?: throw NullPointerException("future is null"), true)
    }

    @JvmName("getRecordTaskId")
    @JvmStatic
    fun getRecordTaskId(context: Context): String? {
        // The flat key "audio.record_task.<language>" is tried first. For "en", that is
        // "audio.record_task.en".
        var recordTaskId = ConfigUtil.getString(context, "audio.record_task." + LanguageManager.getLanguage(context))
        if (TextUtils.isEmpty(recordTaskId)) {
            val recordConfig: Any? = ConfigUtil.getJsonArray(context, "audio")
            if (recordConfig is JSONArray) {
                // Otherwise each object in the "audio" array is searched for
                // record_task.<language>, and the first match found is turned into text. With no
                // match in either place, the result stays as the empty or null value from the
                // first lookup.
                recordTaskId = findNestedValue(recordConfig,"record_task.${LanguageManager.getLanguage(context)}")?.toString()
            }
        }
        return recordTaskId
    }

    @JvmName("toIso3Country")
    fun toIso3Country(item: String?): String? {
        // Codes of three or more characters are returned unchanged. Shorter ones go through
        // Locale, so "US" becomes "USA", while an unknown two-letter code throws
        // MissingResourceException. Null stays null.
        return if ((item?.length ?: 0) >= 3) item else item?.let {
            Locale("",  it).isO3Country
        }
    }

    @JvmName("getCountry2")
    fun getCountry2(useDefault: Boolean): String? {
        // Once a country is cached, later calls return it, whatever useDefault is. The network
        // lookup runs again only while the cache is null or empty.
        if (cachedCountry.isNullOrEmpty()) {
            cachedCountry = getNetworkCountry()
            if (cachedCountry.isNullOrEmpty()) {
                if (useDefault) {
                    // The device locale is a fallback only when the caller asks for it. With
                    // useDefault false and no network country, the result is null and nothing is
                    // cached.
                    cachedCountry = Locale.getDefault().country
                }
                if (cachedCountry.isNullOrEmpty()) {
                    return null
                }
            }
        }
        return cachedCountry
    }

    @JvmName("getNetworkCountry")
    fun getNetworkCountry(): String? {
        // This uses the application context, so it does not depend on any Activity. The network
        // country can be empty when the device is not registered on a network.
        val telephonyManager = AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    @JvmName("logContributionCreateEpisode")
    @JvmStatic
    fun logContributionCreateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        // The "result" value is always "success" or "error", and a null message is put into the
        // bundle as given. The four episode loggers below differ only in event name.
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_create_episode", args)
    }

    @JvmName("logContributionDialogCreateEpisode")
    fun logContributionDialogCreateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        // Dialog variant: the bundle is the same, sent under its own event name.
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_dialog_create_episode", args)
    }

    @JvmName("logContributionUpdateEpisode")
    @JvmStatic
    fun logContributionUpdateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        // Update variant: the same bundle shape, reported as an episode update.
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_update_episode", args)
    }

    @JvmName("logContributionDialogUpdateEpisode")
    @JvmStatic
    fun logContributionDialogUpdateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        // Update variant of the dialog event, with the same bundle shape.
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_dialog_update_episode", args)
    }

    @JvmName("logContributionEditClickRoomList")
    fun logContributionEditClickRoomList(context: Context, contentId: Long) {
        // These keys match createContentBundle, but this bundle is sent straight to EventReporter.
        val args = Bundle().apply {
            putLong("user_id", UserManager.getUserId())
            putLong("content_id", contentId)
        }
        EventReporter.report(context, "contribution_edit_click_room_list", args)
    }

    @JvmName("logContributionRoomListClickRoom")
    fun logContributionRoomListClickRoom(context: Context, roomId: Long) {
        // The room id is sent under "write_room_id", not "content_id".
        val args = Bundle().apply {
            putLong("user_id", UserManager.getUserId())
            putLong("write_room_id", roomId)
        }
        EventReporter.report(context, "contribution_room_list_click_room", args)
    }

    @JvmName("fromChannel")
    fun fromChannel(channel: ReceiveChannel<Any?>): Flow<Any?> {
        // The returned flow consumes the channel. It can be collected only once, a second
        // collection throws IllegalStateException, and the channel is cancelled when collection
        // ends.
        return channel.consumeAsFlow()
    }

    @JvmName("comparatorOf")
    fun comparatorOf(vararg selectors: (Any?) -> Comparable<*>?): Comparator<Any?> {
        // At least one selector is required, or IllegalArgumentException is thrown. Later
        // selectors only break ties left by earlier ones, and null keys sort first.
        require(selectors.size > 0)
        return compareBy(*selectors)
    }

    @JvmName("compareNullable")
    fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
        // Identical references compare equal, including two nulls. Otherwise null sorts before any
        // value.
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    fun b(): Array<String> {
        return EMPTY_STRINGS
    }

    fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // This always throws UnsupportedOperationException, so no provider object is ever
        // returned.
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    fun getStatics(): StaticsBoundaryInterface {
        // Same as createWebView: it always throws and never returns a boundary object.
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    fun zza(target: Any?, files: ArrayList<*>?, optimizedDirectory: File?, suppressedExceptions: ArrayList<*>?): Array<Any?>? {
        // The class loader's makeDexElements(ArrayList, File, ArrayList), found by reflection.
        val method = target!!.javaClass.getDeclaredMethod("makeDexElements", ArrayList::class.java, File::class.java, ArrayList::class.java)
        // The method is looked up only on target's own class, not its superclasses, so a missing
        // method throws NoSuchMethodException. A null target fails at the !! above.
        method.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return method.invoke(target, files, optimizedDirectory, suppressedExceptions) as Array<Any?>?
    }

    /**
     * The generated bindings' lookup: the view with [id] under [rootView], or null when there is
     * none. Callers cast it to the view type they expect.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? =
        ViewBindings.findChildViewById<View>(rootView, id)
}
