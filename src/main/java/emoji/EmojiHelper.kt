/*
 * Loads the emoji catalogue and turns tokens such as /Smile/ in text into inline image spans.
 * prepare, on the main thread, first tries a model stored in cacheStore; otherwise it requests the
 * model from the API, one request at a time, with up to two delayed retries on failure. A cached
 * model goes through handleModel, which fills emojiMap and downloads item images at most two at a
 * time, queuing the rest. getSpannable and processSpans look tokens up in emojiMap and fetch each
 * image through loadImage, answering through callbacks or a resumed coroutine. prepare and
 * downloadEmoji enforce the main thread, and processSpans does its matching there.
 */
package emoji

import ads.image.FrescoImageLoader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import app.diagnostics2.safeResume
import app.error.ActionWorker
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.CallbackRegistry
import app.util2.ConfigUtil
import app.util2.DurationSpCache
import app.util2.SafeExecutor
import app.util2.ScreenUtils
import app.util2.logDebug
import com.alibaba.fastjson.JSON
import content.sticker.PackageAddItem
import emoji.EmojiModel.EmojiItem
import handler.WorkerHelper
import java.util.regex.Pattern
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

object EmojiHelper {
    private const val CACHE_ID = "EmojiModelCache"
    private const val DOWNLOAD_COMPLETED_KEY = "EmojiDownloadCompleted"
    /**
     * 下载表情图最大并行质量
     */
    private const val downloadParallelCount = 2

    /**
     * 请求表情model最大重试次数
     */
    private const val maxModelRequestRetryCount = 2

    /**
     * Keyed by each item's value text, the token that getSpannable and processSpans look up;
     * LinkedHashMap keeps the model's order.
     */
    val emojiMap: MutableMap<String, EmojiItem> = LinkedHashMap()

    /**
     * Edge length in pixels of every emoji drawable, 20dp converted for the current screen.
     */
    val imageSize = ScreenUtils.dpToPx(20f)
    var model: EmojiModel? = null
    var emojiList: List<EmojiItem> = emptyList()
    var isReady = false
    /**
     * Set while a model request is in flight so that a second prepare call does not start another
     * one.
     */
    @JvmField
    var isDownloading = false
    /**
     * Number of image loads started by downloadEmoji that have not yet called back; it is capped
     * by downloadParallelCount.
     */
    private var downloadingCount = 0
    /**
     * Starts at 2 and counts down with each retry; the shown code never refills it, so at most two
     * retries happen.
     */
    private var retryCount = maxModelRequestRetryCount

    /**
     * Items waiting for a free download slot, taken in first-in, first-out order.
     */
    private val pendingQueue = mutableListOf<EmojiItem>()
    /**
     * Worker used to launch the prefetch and retry coroutines away from the caller's thread.
     */
    val decoder = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

    init {
        // The group entry is offered only once the model is ready and at least one item is valid,
        // and it takes its icon from the first entry of emojiList.
        CallbackRegistry.callbacks["get_emoji_group"] = {
            (if (isReady && getValidEmojis().isNotEmpty())
                PackageAddItem().apply {
                    imageUrl = emojiList.first().imageUrl
                    name = "emoji"
                } else null)
        }
        CallbackRegistry.callbacks["get_emoji_item_list"] = {
            getValidEmojis().map {
                EmojiItemEvent(it).apply {
                    imageUrl = it.imageUrl
                }
            }
        }
    }

    /**
     * Keeps only the items whose isValid flag is set.
     */
    private fun getValidEmojis() = emojiList.filter { it.isValid }

    /**
     * 准备表情数据,
     */
    fun prepare() {

        WorkerHelper.requireMainThread()

        // The stored model is checked before the isReady guard, so each call that finds one
        // rebuilds the map and restarts downloads; with expireDays at zero or below there is no
        // store and the API is always used.
        if (getExpireDays() > 0) {

            cacheStore?.run {
                getValue(DOWNLOAD_COMPLETED_KEY, false)?.takeIf { it.isNotEmpty() }?.let {
                    val list = SafeExecutor.runSafelyForResult(CACHE_ID) { JSON.parseObject(it, EmojiModel::class.java) }?.data
                    // A null result from the guarded parse, like an empty list, clears the stored
                    // entry so the next call goes to the API.
                    if (list.isNullOrEmpty()) {
                        cacheStore?.saveValue(DOWNLOAD_COMPLETED_KEY, null, false)
                    } else {
                        WorkerHelper.runOrPostOnMain { handleModel(list) }
                        logDebug { "cache is valid, don't request API" }
                        isReady = true
                        return
                    }
                }
            }
        }

        logDebug { "prepare(ing $isDownloading, ed $isReady)" }

        // After the cache check, this guard keeps prepare from issuing overlapping or repeated
        // requests.
        if (isReady || isDownloading) return

        isDownloading = true
        val builder = RequestBuilder.Options()
        builder.cacheTimeout = 200L
        builder.setSkipCache(true)
        val request = builder.execute("GET", "/api/v2/renvitec-api/extra/emojiMap", EmojiModel::class.java)
        request.successListener = RequestBuilder.ItemListener { result ->
            logDebug(ModelSuccessLog(result))
            isDownloading = false
            model = result
            isReady = true
            // The items are checked against the image cache off the main thread; the model is
            // saved once every image is cached.
            result.data?.let { items -> decoder.launch { PrefetchEmojiItems(items)() } }
        }
        request.responseListener = ApiRequests.ResponseListener { _, _, _ ->
            logDebug(ModelFailedLog)
            isDownloading = false
            // Scheduled on the decoder worker; retryDownloadCoroutine calls prepare again after a
            // delay.
            decoder.launch { retryDownloadCoroutine() }
        }
    }


    /**
     * Days are multiplied by 86400, the seconds in a day, so the default of 30 gives 2,592,000;
     * null when caching is disabled.
     */
    val cacheStore by lazy {
        if (getExpireDays() > 0) {
            DurationSpCache(getExpireDays() * 86400L)
        } else null
    }

    /**
     * The value!! lookup throws for an item without a value; items with no image URL stay in the
     * map but are not downloaded.
     */
    private fun handleModel(data: List<EmojiItem>) {
        emojiMap.clear()
        emojiList = data
        emojiList.forEach { emoji ->
            emojiMap[emoji.value !!] = emoji
        }

        emojiList.forEach { emoji ->
            if (emoji.imageUrl.isNullOrEmpty())
                return@forEach
            downloadEmoji(emoji)
        }
    }

    private fun getExpireDays(): Int {
        return expireDays.value
    }

    private val expireDays = lazy {
        ConfigUtil.getIntOrDefault(AppHelper.getContext(), "misc.emoji.expire", 30)
    }

    /**
     * Throttles image downloads: the third call while two are running is queued, and each
     * completed load starts the next queued item.
     */
    fun downloadEmoji(emoji: EmojiItem) {
        WorkerHelper.requireMainThread()

        if (downloadingCount >= downloadParallelCount) {
            logDebug {
                "downloadingCount($downloadingCount) >= downloadParallelCount($downloadParallelCount)"
            }
            pendingQueue.add(emoji)
            return
        }

        val uri = Uri.parse(emoji.imageUrl) ?: return

        logDebug {
            "download emoji($uri)"
        }

        downloadingCount++

        FrescoImageLoader.loadDrawable(AppHelper.app(), emoji.imageUrl!!, true) { drawable: Drawable? ->
            if (drawable != null) {
                WorkerHelper.runOnMainThread(CacheEmojiItem(emoji))
            }
            downloadingCount--
            if (pendingQueue.isNotEmpty()) {
                downloadEmoji(pendingQueue.removeAt(0))
            }
        }
    }

    /**
     * Hands the callback either null or an ImageSpan whose drawable is sized imageSize by
     * imageSize and aligned to the text bottom.
     */
    fun loadImage(emojiItem: EmojiItem, callback: (Any?) -> Unit) {
        FrescoImageLoader.loadDrawable(AppHelper.getContext(), emojiItem.imageUrl!!, true) { drawable: Drawable? ->
            when (drawable) {
                null -> callback(null)
                else -> {
                    drawable.setBounds(0, 0, imageSize, imageSize)
                    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                    callback(imageSpan)
                }
            }
        }
    }

    /**
     *  把输入的字符串的表情文字转换成表情
     */
    fun getSpannable(emojiText: String, callback: (CharSequence?) -> Unit) {
        val emojiItem = emojiMap[emojiText]
        if (emojiItem == null) {
            callback(null)
            return
        }
        loadImage(emojiItem) { imageSpan ->
            if (imageSpan == null) callback(null)
            else callback(SpannableString(emojiText).apply {
                setSpan(imageSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
    }

    suspend fun processSpans(text: CharSequence, start: Int = 0, end: Int? = null): SpanResult? {
        // Not ready yet: loading is started on the main thread and the caller gets null rather
        // than waiting.
        if (!isReady) {
            WorkerHelper.runOnMainThread { EmojiHelper.prepare() }
            return null
        }

        return suspendCoroutine { cont ->
            val endIndex = end ?: text.length
            if (endIndex <= start) {
                cont.safeResume(null)
                return@suspendCoroutine
            }

            val result = SpanResult()
            result.start = start
            result.end = endIndex
            WorkerHelper.runOnMainThread {
                // Match offsets are relative to this subsequence, while result.start and
                // result.end record where it sits in the original text.
                val sequence = SpannableString(text.subSequence(start, endIndex))
                val matcher = emojiPattern.matcher(sequence)
                val matches = mutableListOf<SpanMatch>()
                // Tokens not present in emojiMap are skipped; for "hi /Smile/ /Cry/" with both
                // known, two matches are collected and waitCount becomes 2.
                while (matcher.find()) {
                    val text = matcher.group()
                    val item = emojiMap[text]
                    if (item != null) {
                        matches.add(SpanMatch(item, matcher.start(), matcher.end()))
                    }
                }
                // Counted down once per image callback; the coroutine resumes only after every
                // load has answered.
                var waitCount = matches.size
                val checkFinish = {
                    if (waitCount == 0) {
                        val report =
                            if (result.result == null) null // 结果为 null，直接输出
                            else result // 结果非 null，输出结果和 range
                        cont.safeResume(report)
                    }
                }
                // With no known tokens, checkFinish resumes at once with null, since result.result
                // was never set.
                if (matches.isEmpty()) {
                    checkFinish()
                    return@runOnMainThread
                }

                matches.forEach {
                    loadImage(it.item) { drawable ->
                        waitCount--
                        if (drawable != null) {
                            sequence.setSpan(drawable, it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            result.result = sequence
                        }
                        checkFinish()
                    }
                }
            }
        }
    }

    /**
     * Matches a slash, an uppercase letter, then one or more letters, hyphens, exclamation marks
     * or spaces, then a slash; "/Smile/" matches, "/smile/" does not.
     */
    private val emojiPattern by lazy {
        Pattern.compile("/[A-Z][a-zA-Z\\-! ]+/")
    }

    class SpanResult {
        var result: CharSequence? = null
        var start: Int = 0
        var end: Int = 0
    }

    private class SpanMatch(
        val item: EmojiItem,
        val start: Int,
        val end: Int
    )

    /**
     * Delay is (6 - 2 × retryCount) seconds, floored at one second: 2 s on the first retry, 4 s on
     * the second, then none.
     */
    private suspend fun retryDownloadCoroutine() {
        if (retryCount <= 0) {
            return
        }

        delay(((6 - retryCount * 2) * 1000L).coerceAtLeast(1000L))
        retryCount--
        WorkerHelper.runOnMainThread {
            prepare()
        }
    }


    private object ModelFailedLog : () -> String {
        override fun invoke(): String {
            return "request emoji model failed"
        }
    }

    /**
     * Passed to logDebug as the message supplier; it reports how many items the model returned.
     */
    class ModelSuccessLog(val result: EmojiModel) : () -> String {
        override fun invoke(): String {
            return "request emoji model success(${result.data?.size})"
        }
    }
}
