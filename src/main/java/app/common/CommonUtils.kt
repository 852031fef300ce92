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
import com.google.android.play.core.splitinstall.internal.zzas
import com.google.android.play.core.splitinstall.internal.zzbk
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

object CommonUtils : a1.m_2, zzas {
    val EMPTY_STRINGS = arrayOf<String>()
    val CLOSED_MARKER = ba.x_2("CLOSED")
    val NO_OWNER_MARKER = ba.x_2("NO_OWNER")
    var cachedCountry: String? = null
    var cachedSession: ResultCallback? = null
    var cachedRegion: String? = null
    var enabled = true
    var otherEnabled = true
    const val DEFAULT_CODE = 0

    @JvmName("createContentBundle")
    fun createContentBundle(contentId: Long): Bundle {
        val bundle = Bundle()
        // Takes the user id at the moment of the call.
        bundle.putLong("user_id", UserManager.getUserId())
        bundle.putLong("content_id", contentId)
        return bundle
    }

    @JvmName("toInt")
    fun toInt(value: Any?, defaultValue: Int): Int {
        return when (value) {
            null -> defaultValue
            is Int -> value
            is Long -> value.toInt()
            is Float -> value.toInt()
            is String -> value.toInt()
            else -> defaultValue
        }
    }

    // Looks up a dotted path such as "a.b.c" through nested JSON objects.
    @JvmName("getNestedValue")
    fun getNestedValue(json: JSONObject?, path: String?): Any? {
        // An empty path returns null. A path ending in "." also ends in null, because the
        // remaining part is empty.
        if (json == null || path == null || TextUtils.isEmpty(path)) return null

        val firstDotIndex = path.indexOf('.')
        // Keys containing dots cannot be reached, since the path is always split at the first dot.
        if (firstDotIndex == -1) return json[path]

        val firstLevel = path.substring(0, firstDotIndex)
        val remainingPath = path.substring(firstDotIndex + 1)

        val nextLevel = json[firstLevel]

        // A missing or non-object intermediate level yields null rather than throwing.
        return if (nextLevel is JSONObject) {
            getNestedValue(nextLevel, remainingPath)
        } else {
            null
        }
    }

    @JvmName("findNestedValue")
    fun findNestedValue(array: JSONArray, path: String): Any? {
        // Items that are not JSON objects are skipped. The first non-null match wins, and an empty
        // array gives null.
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
    fun getMessage(json: JSONObject?): String? {
        return json?.getString("message")
    }

    @JvmName("getErrorMessage")
    fun getErrorMessage(response: BaseResponse?): String? {
        return response?.message
    }

    @JvmName("getErrorMessageWithDefault")
    fun getErrorMessageWithDefault(context: Context, response: BaseResponse?): String? {
        return getErrorMessageOrResource(context, response, R.string.ajq)
    }

    @JvmName("getErrorMessageOrResource")
    fun getErrorMessageOrResource(context: Context, response: BaseResponse?, errorResId: Int): String? {
        // The resource text is used only when response is null. A response whose message is null
        // still returns null.
        return if (response != null) response.message else context.resources.getString(errorResId)
    }

    @JvmName("getErrorMessageFromAppContext")
    fun getErrorMessageFromAppContext(response: BaseResponse?): String? {
        val context = AppHelper.getContext()
        return getErrorMessageOrResource(context, response, R.string.ajq)
    }

    @JvmName("requireSegment")
    fun requireSegment(segment: Any?): ba.v_2 {
        // Throws IllegalStateException for the closed marker. Any other non-segment value fails
        // the cast instead.
        check(segment !== CLOSED_MARKER) { "Does not contain segment" }
        return segment as ba.v_2
    }

    @JvmName("getShareImageUrl")
    fun getShareImageUrl(data: TopicFeedData): String {
        // Priority: video cover, then the first image's small URL, then its original URL, then a
        // fixed placeholder chosen by whether a video exists.
        data.video?.imageUrl?.let {
            return it
        }

        data.images?.getOrNull(0)?.imageMinUrl?.let {
            return it
        }

        data.images?.getOrNull(0)?.originalUrl?.let {
            return it
        }

        return if (data.video != null) {
            "https://pic.example/community/post_share_type_video.png"
        } else {
            "https://pic.example/community/post_share_type_text.png"
        }
    }

    @JvmName("getShareImageUrlFromPost")
    fun getShareImageUrlFromPost(post: Comment): String {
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
    fun computeTypeHash(type: ha.e_2, typeParams: Array<ha.e_2>): Int {
        // The order of the parts matters. Names and kinds are hashed in separate passes, and a
        // null name or kind contributes 0. Int overflow wraps silently.
        val baseHash = type.h().hashCode() * 31 + typeParams.contentHashCode()
        var namesHash = 1
        for (index in 0 until type.d()) {
            val name = type.g(index).h()
            namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
        }
        var kindsHash = 1
        for (index in 0 until type.d()) {
            val kind = type.g(index).kind
            kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
        }
        return (baseHash * 31 + namesHash) * 31 + kindsHash
    }

    @JvmName("isClosed")
    fun isClosed(segment: Any?): Boolean = segment === CLOSED_MARKER

    @JvmName("readStreamBytes")
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        val bufferSize = 8192
        val availableSize = inputStream.available()
        // available() is only an estimate, so the buffer starts at no less than 8192 and grows as
        // needed.
        val byteArrayOutputStream = ByteArrayOutputStream(Math.max(bufferSize, availableSize))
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
    fun createChannelFlow(source: z9.f_2, scope: w9.g0_2, started: z9.q0_2, initialValue: Any?): z9.u0_2 {
        val defaultCapacity = y9.f_2.a_2.b
        // One less than the default capacity, but never below 0.
        var bufferCapacity = (if (1 >= defaultCapacity) 1 else defaultCapacity) - 1
        var config: z9.p0_2? = null
        if (source is aa.g_2) {
            val upstream = source.i()
            if (upstream != null) {
                val sourceCapacity = source.d
                // The source's own capacity is kept unless it is -3, -2 or 0. In those cases
                // capacity becomes 0 when the overflow strategy is not SUSPEND or the capacity is
                // 0. Otherwise the default above stays.
                if (sourceCapacity != -3 && sourceCapacity != -2 && sourceCapacity != 0) {
                    bufferCapacity = sourceCapacity
                } else if (source.f != y9.a_2.SUSPEND || sourceCapacity == 0) {
                    bufferCapacity = 0
                }
                config = z9.p0_2(upstream, bufferCapacity, source.f, source.c)
            }
        }
        val sharingConfig = config ?: z9.p0_2(source, bufferCapacity, y9.a_2.SUSPEND, e9.h_2.INSTANCE)
        val state = kotlinx.coroutines.flow.MutableStateFlow<Any?>(null)
        val job = w9.g_2.b(
            scope,
            sharingConfig.b,
            if (started == z9.q0_2.a_2.b) w9.i0_2.DEFAULT else w9.i0_2.UNDISPATCHED,
            z9.c0_2(started, sharingConfig.a, state, null, null)
        )
        return z9.j0_2(state, job)
    }

    @JvmName("throwIfFailed")
    fun throwIfFailed(value: Any?) {
        if (value is a9.p_2.b_2) {
            throw value.exception
        }
    }

    @JvmName("toImageInfo")
    fun toImageInfo(image: ImageVariants): DraftImage {
        val info = DraftImage()
        info.imageUrl = image.originalUrl
        info.width = image.width
        info.height = image.height
        return info
    }

    @JvmName("mapFlow")
    fun mapFlow(source: z9.f_2, action: Function3<z9.g_2, Any?, Any?, Any?>): z9.f_2 {
        return aa.k_2(action, source)
    }

    @JvmName("checkPositive")
    fun checkPositive(value: Int, name: String): Int {
        // Zero is rejected as well as negatives.
        require(value > 0) { "$name > 0 required but it was $value" }
        return value
    }

    @JvmName("createLock")
    fun createLock(value: Boolean, flags: Int): fa.a_2 {
        var locked = value
        // Bit 1 of flags forces the lock to start unlocked, whatever [value] is.
        if (flags and 1 != 0) {
            locked = false
        }
        return fa.d_2(locked)
    }

    @JvmName("withAlpha")
    fun withAlpha(color: Int, alpha: Float): Int {
        val clampedAlpha = w0.a_2.i(alpha, 0f, 1f)
        val alphaInt = (clampedAlpha * 255).roundToInt()
        // Keeps the RGB bits and replaces the top byte. Alpha 1f gives 255 there; 0f gives 0, so
        // the color is fully transparent.
        return (color and 0x00FFFFFF) or (alphaInt shl 24)
    }

    @JvmName("buffer")
    fun buffer(source: z9.f_2, capacity: Int = -2, onBufferOverflow: y9.a_2 = y9.a_2.SUSPEND): z9.f_2 {
        // Negative values other than -2 (BUFFERED) and -1 (CONFLATED) throw
        // IllegalArgumentException.
        require(!(capacity < 0 && capacity != -2 && capacity != -1)) { "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity" }
        require(!(capacity == -1 && onBufferOverflow !== y9.a_2.SUSPEND)) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
        // CONFLATED is expressed as capacity 0 with DROP_OLDEST.
        val actualOverflow = if (capacity == -1) y9.a_2.DROP_OLDEST else onBufferOverflow
        val actualCapacity = if (capacity == -1) 0 else capacity
        // A source that is aa.q_2 is handed to its own c() instead of being wrapped in aa.j_2.
        val flow = source as? aa.q_2
        return flow?.c(e9.h_2.INSTANCE, actualCapacity, actualOverflow) ?: aa.j_2(source, e9.h_2.INSTANCE, actualCapacity, actualOverflow)
    }

    @JvmName("createFlow")
    fun createFlow(action: Function2<Any?, Any?, Any?>): z9.f_2 {
        return z9.b_2(action)
    }

    // Collects [source] into [action]; returns the upstream exception, or null when collection completes.
    @JvmName("collectFlow")
    suspend fun collectFlow(source: z9.f_2, action: z9.g_2): Any? {
        val sourceThrowable = Ref.ObjectRef<Throwable?>()
        try {
            source.b(z9.t_2(action, sourceThrowable))
            return null
        } catch (e: Throwable) {
            // If e is the throwable recorded in sourceThrowable, it is rethrown as is. The same
            // holds when e is the current job's cancellation exception.
            val element = sourceThrowable.element
            if (!(element != null && element == e)) {
                val currentJob = coroutineContext[w9.m1_2.b_2.c]
                val currentJobCancellationException = if (currentJob != null && currentJob.isCancelled) currentJob.getCancellationException() else null
                if (!(currentJobCancellationException != null && currentJobCancellationException == e)) {
                    // Only when nothing was recorded is e returned as the result, not thrown.
                    if (element == null) {
                        return e
                    }
                    // When both exist, the cancellation exception is attached as suppressed to the
                    // recorded one. Otherwise the recorded one is attached to e.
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
    suspend fun collectOne(flow: z9.f_2, action: Function2<Any?, Any?, Any?>) {
        // Capacity 0 keeps no buffered elements between the mapping and the terminal collector.
        buffer(mapFlow(flow, z9.y_2(action, null)), 0).b(aa.s_2.c)
    }

    @JvmName("isCurrentUser")
    fun isCurrentUser(context: Context, targetUserId: Long): Boolean {
        return UserManager.getUserId() == targetUserId
    }

    @JvmName("containsCurrentUserId")
    fun containsCurrentUserId(context: Context, userIds: ArrayList<Long>?): Boolean {
        return userIds?.any { it == UserManager.getUserId() } ?: false
    }

    @JvmName("copyStream")
    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
        var bytesCopied: Long = 0
        var buffer = ByteArray(bufferSize)
        var bytes = inputStream.read(buffer)
        // read() returns -1 only at end of stream, so a zero-byte read keeps looping. Neither
        // stream is closed here.
        while (bytes>=0) {
            outputStream.write(buffer,0,bytes)
            bytesCopied+=bytes
            bytes = inputStream.read(buffer)
        }
        return bytesCopied
    }

    @JvmName("failure")
    fun failure(exception: Throwable): Any {
        return a9.p_2.b_2(exception)
    }

    // Parses a line such as "[00:12.34][01:02.03]text" into one entry per time tag.
    @JvmName("parseLyricLines")
    fun parseLyricLines(content: String): MutableList<LyricLine>? {
        try {
            // Accepts only lines whose first "]" sits at index 9 or 10, so each tag must have the
            // same length as "[mm:ss.xx]" or "[mm:ss.xxx]". Anything else returns null before
            // parsing.
            if(content.indexOf("[") != 0 || !(content.indexOf("]") == 9 || content.indexOf("]") == 10)){
                return null
            }
            val lyricLines: MutableList<LyricLine> = ArrayList()
            val index = content.lastIndexOf("]") + 1
            var lyrics = content.substring(index,content.length)
            // For "[00:12.34][01:02.03]text", index is 20 and lyrics is "text". The tags become
            // "-00:12.34--01:02.03-", which splits into "", "00:12.34", "", "01:02.03", "". The
            // empty pieces are skipped below.
            val lyricTime = content.substring(0, index).replace("[","-").replace("]","-").split("-")
            for (i in lyricTime.indices) {
                val startTime = lyricTime[i]
                if (startTime.trim().isNotEmpty()) {
                    val line = LyricLine()
                    line.content = lyrics
                    line.startTimeString = startTime
                    val time = startTime.replace('.',':').split(":")
                    // "00:12.34" splits into 00, 12 and 34, giving 0*60000 + 12*1000 + 34 = 12034.
                    // The third field is added as it is written.
                    line.startTime = time[0].toInt() * 60 * 1000 + time[1].toInt() * 1000 + time[2].toInt()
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
    fun findViewInChildren(parentView: View?, resId: Int): View? {
        var targetView: View? = null
        // Only descendants of direct children are searched, in child order. The parent itself is
        // never matched, and a non-ViewGroup gives null.
        if (parentView !is ViewGroup) return targetView
        for (i in 0 until parentView.childCount) {
            targetView = parentView.getChildAt(i).findViewById(resId)
            if (targetView != null) {
                break
            }
        }
        return targetView;
    }

    // Walks the segment list up to the segment with [id], creating missing ones; returns CLOSED_MARKER once the list is closed.
    @JvmName("findSegment")
    fun findSegment(
        segment: ba.v_2,
        id: Long,
        create: Function2<Long, ba.v_2, Any?>
    ): Any? {
        var currentSegment = segment
        // Keeps advancing while the segment id is below [id] or e() is true for it. A segment at
        // or past [id] can still be skipped.
        while (currentSegment.f < id || currentSegment.e()) {
            val next = currentSegment.c()
            if (next === CLOSED_MARKER) return CLOSED_MARKER
            var nextSegment = next as ba.v_2?
            if (nextSegment == null) {
                nextSegment = create.invoke(currentSegment.f + 1L, currentSegment) as ba.v_2
                // Links the new segment only if the next link is still null. If another caller
                // linked first, the loop rereads c() from the same segment and the created one is
                // dropped.
                if (!ba.c_2.c.compareAndSet(currentSegment, null, nextSegment)) {
                    continue
                }
                // Checked again after linking, because e() may have become true meanwhile.
                if (currentSegment.e()) {
                    currentSegment.g()
                }
            }
            currentSegment = nextSegment
        }
        return currentSegment
    }

    @JvmName("firstMatching")
    suspend fun firstMatching(flow: z9.f_2, predicate: Function2<Any?, Any?, Any?>): Any? {
        val valueHolder = Ref.ObjectRef<Any?>().apply {
            // The sentinel, rather than null, marks "no match yet", so a matching null element is
            // still returned.
            element = w9.k0_2.c
        }
        val matchingValueConsumer = z9.a0_2(predicate, valueHolder)
        try {
            flow.b(matchingValueConsumer)
        } catch (abortException: aa.a_2) {
            // Only the abort raised by this call's own consumer ends collection quietly. Aborts
            // from other collectors propagate.
            if (abortException.c !== matchingValueConsumer) {
                throw abortException
            }
        }
        val result = valueHolder.element
        if (result === w9.k0_2.c) {
            throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
        }
        return result
    }

    @JvmName("fromFuture")
    fun fromFuture(future: Future<*>?): Disposable {
        // A null future throws NullPointerException with the message "future is null".
        Objects.requireNonNull(future, "future is null")
        return Disposables.fromFuture(future, true)
    }

    @JvmName("getRecordTaskId")
    fun getRecordTaskId(context: Context): String? {
        // The per-language config key is tried first. The "audio" array is searched only when it
        // is empty.
        var recordTaskId = ConfigUtil.getString(context, "audio.record_task." + LanguageManager.getLanguage(context))
        if (TextUtils.isEmpty(recordTaskId)) {
            val recordConfig: Any? = ConfigUtil.getJsonArray(context, "audio")
            if (recordConfig is JSONArray) {
                recordTaskId = findNestedValue(recordConfig,"record_task.${LanguageManager.getLanguage(context)}")?.toString()
            }
        }
        return recordTaskId
    }

    @JvmName("toIso3Country")
    fun toIso3Country(item: String?): String? {
        // Values of three or more characters pass through unchanged. Shorter ones go through
        // Locale.isO3Country, which throws MissingResourceException for an unknown code.
        return if ((item?.length ?: 0) >= 3) item else item?.let {
            Locale("",  it).isO3Country
        }
    }

    @JvmName("getCountry2")
    fun getCountry2(useDefault: Boolean): String? {
        // Only a non-empty country stays cached. An empty network result is looked up again on the
        // next call.
        if (cachedCountry.isNullOrEmpty()) {
            cachedCountry = getNetworkCountry()
            if (cachedCountry.isNullOrEmpty()) {
                // The default locale is consulted only when useDefault is true. Otherwise an empty
                // network country gives null.
                if (useDefault) {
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
        val telephonyManager = AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    @JvmName("logContributionCreateEpisode")
    fun logContributionCreateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_create_episode", args)
    }

    @JvmName("logContributionDialogCreateEpisode")
    fun logContributionDialogCreateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_dialog_create_episode", args)
    }

    @JvmName("logContributionUpdateEpisode")
    fun logContributionUpdateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_update_episode", args)
    }

    @JvmName("logContributionDialogUpdateEpisode")
    fun logContributionDialogUpdateEpisode(context: Context, isSuccess: Boolean, message: String?) {
        val args = Bundle().apply {
            putString("result", if (isSuccess) "success" else "error")
            putString("message", message)
        }
        EventReporter.report(context, "contribution_dialog_update_episode", args)
    }

    @JvmName("logContributionEditClickRoomList")
    fun logContributionEditClickRoomList(context: Context, contentId: Long) {
        val args = Bundle().apply {
            putLong("user_id", UserManager.getUserId())
            putLong("content_id", contentId)
        }
        EventReporter.report(context, "contribution_edit_click_room_list", args)
    }

    @JvmName("logContributionRoomListClickRoom")
    fun logContributionRoomListClickRoom(context: Context, roomId: Long) {
        val args = Bundle().apply {
            putLong("user_id", UserManager.getUserId())
            putLong("write_room_id", roomId)
        }
        EventReporter.report(context, "contribution_room_list_click_room", args)
    }

    @JvmName("fromChannel")
    fun fromChannel(channel: y9.t_2): z9.f_2 {
        return z9.c_2(channel, true)
    }

    @JvmName("comparatorOf")
    fun comparatorOf(vararg selectors: Function1<Any?, Any?>): Comparator<Any?> {
        // At least one selector is required, or IllegalArgumentException is thrown.
        require(selectors.size > 0)
        return d9.a_2(selectors)
    }

    @JvmName("compareNullable")
    fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
        // Identical references, including two nulls, are equal. A null sorts before any non-null
        // value.
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    override fun b(): Array<String> {
        return EMPTY_STRINGS
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // Always throws; it must never be reached on a working device.
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getStatics(): StaticsBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun zza(target: Any?, files: ArrayList<*>?, optimizedDirectory: File?, suppressedExceptions: ArrayList<*>?): Array<Any?>? {
        // Each argument is preceded by its declared type, which lets the method be located by
        // reflection.
        return zzbk.zze(target, "makeDexElements", Array<Any>::class.java, ArrayList::class.java, files, File::class.java, optimizedDirectory, ArrayList::class.java, suppressedExceptions) as Array<Any?>?
    }

    /**
     * The generated bindings' lookup: the view with [id] under [rootView], or null when there is
     * none. Callers cast it to the view type they expect.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? =
        ViewBindings.findChildViewById<View>(rootView, id)
}
