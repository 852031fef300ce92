/*
 * Renders a message item as a card: linkified text, an optional clickable welcome suffix, a
 * preview of the message it replies to, and emoji spans added afterwards. `bind` builds up
 * `contentView`'s text in steps, and each later step may replace the text set by an earlier one.
 * The welcome action is read from the item's `mediaSource`, whose JSON `key` is parsed once into
 * `payload` and reused by `WelcomeSpan`. `bindViews` must fill the view fields before `bind` runs,
 * and every constructor calls it. `contentItem` is both the guard against rebinding and the check
 * that drops stale emoji results.
 */
package app.feed2

import kotlin.math.roundToInt
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.coroutine.lifecycleFlow
import app.dialog4.LinkifyUtils
import app.dialog4.setDebouncedClickListener
import app.reader.ReaderTextUtils
import app.model5.RealmMediaItem
import app.nav.UrlHandlerRouter
import app.text.ClickableLinkMovementMethod
import app.util2.ApiRequests
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import emoji.EmojiHelper
import kotlinx.coroutines.launch
import tp.MessageExtra
import java.util.HashMap
import java.util.Locale

open class TextMessageViewHolder : BaseCardHolder {
    /**
     * Inflates the card layout through the base class; highlighting stays off.
     */
    constructor(parent: ViewGroup?) : super(parent, R.layout.ae7) {
        val view = itemView
        bindViews(view)
        highlightEnabled = false
    }

    constructor(view: View) : super(view) {
        bindViews(view)
        highlightEnabled = false
    }

    /**
     * The only constructor that can turn on highlighting of the sender prefix when a reply is
     * shown.
     */
    constructor(view: View, highlightEnabled: Boolean) : super(view) {
        bindViews(view)
        this.highlightEnabled = highlightEnabled
    }

    @JvmField var contentView: TextView? = null
    var repliedTextView: TextView? = null
    var repliedTextIcon: View? = null
    var repliedImageView: SimpleDraweeView? = null
    var repliedImageContainer: View? = null
    var voiceIcon: View? = null
    var voiceDurationView: TextView? = null
    /**
     * The item last passed to bind. An equal item arriving again skips all work, and the emoji
     * coroutine compares against it before writing.
     */
    var contentItem: RealmMediaItem? = null

    var highlightEnabled: Boolean = false

    override fun bind(item: RealmMediaItem) {
        if (item == contentItem) return
        contentItem = item

        contentView?.movementMethod = ClickableLinkMovementMethod.instance
        // Linkified text comes first; the welcome and highlight steps below may overwrite it.
        contentView?.let { LinkifyUtils.setLinkifiedText(it, item.localUrl, false, UrlClickListener()) }

        // action 1 appends a welcome link to the notice
        var extraAction = 0
        val action = item.mediaSource
        if (action.code == 1) {
            // `enabled` marks the key as already parsed, so the JSON is parsed at most once per
            // action and `WelcomeSpan` reuses the cached payload.
            if (!action.enabled) {
                action.payload = JSON.parseObject(action.key)
                action.enabled = true
            }
            val payload = action.payload
            if (payload != null && payload.containsKey("action")) {
                extraAction = action.payload.getInteger("action")
            }
        }

        if (extraAction == 1) {
            // Example: localUrl "Hi" with a 5-character suffix gives length 7. Range 0–2 gets the
            // first colour, and range 2–7 is underlined, clickable and recoloured.
            val s = SpannableString(item.localUrl + context2.resources.getString(R.string.ao3))
            s.setSpan(
                ForegroundColorSpan(context2.resources.getColor(R.color.mk)),
                0,
                item.localUrl.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            s.setSpan(
                UnderlineSpan(),
                item.localUrl.length,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            s.setSpan(
                WelcomeSpan(item, this),
                item.localUrl.length,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            s.setSpan(
                ForegroundColorSpan(context2.resources.getColor(R.color.kp)),
                item.localUrl.length,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentView?.text = s
            // `ClickableSpan` only receives taps when the `TextView` has a link movement method.
            contentView?.movementMethod = ClickableLinkMovementMethod.instance
        }

        // Both blank `rawJson` and JSON that yields no `replied_info` end in the hidden branch.
        val repliedInfo = if (item.rawJson.isNullOrBlank()) null
            else ReaderTextUtils.parseJsonAs(item.rawJson, MessageExtra::class.java)?.replied_info
        // No reply data, or none that parses, hides the reply text, icon, image and voice icon.
        if (repliedInfo == null) {
            repliedTextView?.visibility = View.GONE
            repliedTextIcon?.visibility = View.GONE
            repliedImageView?.visibility = View.GONE
            repliedImageContainer?.visibility = View.GONE
            voiceIcon?.visibility = View.GONE
        } else {
            if (highlightEnabled) {
                // Replaces any linkified or welcome text with plain `localUrl`. For "Ann: hi" the
                // span covers "Ann". With no colon, `indexOf` gives -1, which is clamped to 0, so
                // the span is empty.
                val s = SpannableString(item.localUrl)
                s.setSpan(
                    ForegroundColorSpan(context2.resources.getColor(R.color.po)),
                    0,
                    item.localUrl.indexOf(":").coerceAtLeast(0),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                contentView?.text = s
            }
            // Type 10 shows the voice icon, 2 shows the text and its icon, 3 shows the image and
            // its container. Any other type hides all of them.
            voiceIcon?.visibility =
                if (repliedInfo.repliedType == 10) View.VISIBLE else View.GONE
            repliedTextIcon?.visibility =
                if (repliedInfo.repliedType == 2) View.VISIBLE else View.GONE
            repliedImageView?.visibility =
                if (repliedInfo.repliedType == 3) View.VISIBLE else View.GONE
            repliedImageContainer?.visibility =
                if (repliedInfo.repliedType == 3) View.VISIBLE else View.GONE
            repliedTextView?.visibility =
                if (repliedInfo.repliedType == 2) View.VISIBLE else View.GONE
            when (repliedInfo.repliedType) {
                2 -> {
                    repliedTextView?.text = repliedInfo.repliedText

                }

                3 -> {
                    if (repliedImageView != null) {
                        // The tag holds the URL last loaded, so rebinding the same URL skips
                        // resizing and reloading.
                        if (repliedImageView!!.tag != repliedInfo.repliedImageUrl) {
                            val params = repliedImageView!!.layoutParams
                            if (repliedInfo.repliedImageHeight != 0) {
                                // Height follows the source aspect ratio. Example: 200×400 source
                                // gives ratio 2, so a 100px-wide view becomes 200px tall.
                                val ratio =
                                    repliedInfo.repliedImageHeight.toFloat() / repliedInfo.repliedImageWidth
                                params.height = (params.width * ratio).toInt()
                                repliedImageView!!.layoutParams = params
                            } else {
                                // With no height given, the preview is square.
                                params.height = params.width
                                repliedImageView!!.layoutParams = params
                            }
                            repliedImageView!!.setImageURI(repliedInfo.repliedImageUrl)
                            repliedImageView!!.tag = repliedInfo.repliedImageUrl
                        }
                        // The listener is reattached on every bind, even when the image is
                        // unchanged, so it holds the current `repliedInfo`.
                        repliedImageView!!.setDebouncedClickListener(
                            ClickDispatcher(
                                repliedInfo,
                                0
                            )
                        )
                    }
                }

                10 -> {
                    if (voiceDurationView != null) {
                        // `repliedText` holds milliseconds as text and is rounded to seconds.
                        // Example: 1499 gives 1, 1500 gives 2, and anything below 500 rounds to 0
                        // and is raised to 1.
                        var duration = (repliedInfo.repliedText.toLong() / 1000f).roundToInt()
                        if (duration <= 0) {
                            duration = 1
                        }
                        // Example: 90 seconds is shown as 1'30".
                        val durationString: String = if (duration < 60) {
                            String.format(Locale.getDefault(), "%d\"", duration)
                        } else {
                            String.format(
                                Locale.getDefault(),
                                "%d'%d\"",
                                duration / 60,
                                duration % 60
                            )
                        }
                        voiceDurationView!!.text = durationString
                    }
                }
            }
        }
        val view = itemView
        // When the context is not a `LifecycleOwner`, no emoji processing happens.
        val lifecycleOpt = view.context as? LifecycleOwner
        if (lifecycleOpt != null) {
            lifecycleOpt.lifecycleFlow().launch {
                // Takes the text as it stands after every earlier step.
                val input = contentView?.text ?: return@launch
                val holderItem = this@TextMessageViewHolder.contentItem
                val result = EmojiHelper.processSpans(input)
                // The holder may be rebound while processing runs; the result is written only if
                // the same item is still bound.
                if (result?.result != null && holderItem == this@TextMessageViewHolder.contentItem) {
                    contentView?.text = result.result
                }
            }
        }
    }

    /**
     * When tapped, posts the welcome request for the conversation, shows the message without its
     * suffix and clears the item's `rawJson`.
     */
    class WelcomeSpan(
        private val contentItem: RealmMediaItem,
        private val holder: TextMessageViewHolder
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            val params: MutableMap<String, String> = HashMap<String, String>()
            // The item's `fileName` is sent as the conversation id.
            params.put("conversation_id", contentItem.fileName)

            // 找user_id
            var targetUserId = ""
            val action = contentItem.mediaSource
            if (action.code == 1) {
                if (!action.enabled) {
                    action.payload = JSON.parseObject(action.key)
                    action.enabled = true
                }
                val payload = action.payload
                if (payload != null && payload.containsKey("data")) {
                    val dataObj = action.payload.getJSONObject("data")
                    if (dataObj != null && dataObj.containsKey("user_id")) {
                        targetUserId = dataObj.getString("user_id")
                    }
                }
            }
            // Sent as an empty string when the payload has no `data.user_id`.
            params.put("joined_user_id", targetUserId)
            ApiRequests.postJsonCallback(
                "POST",
                "/api/feeds/sendWelcomeMessage",
                null,
                params,
                null
            )
            // Plain text replaces the spannable, removing the welcome link and its styling.
            holder.contentView?.text = contentItem.localUrl
            // Later binds of this item parse no reply data.
            contentItem.updateRawJson(null)
        }
    }

    /**
     * Nothing to release for this card.
     */
    override fun release() {
    }

    class UrlClickListener : LinkifyUtils.UrlLinkSpan.OnLinkClickListener {
        override fun onLinkClick(view: View, url: String) {
            // Every tapped link goes through the router, with null for the other arguments.
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null)
        }
    }

    /**
     * An id missing from the layout leaves its field null; `bind` reaches each field through safe
     * calls or null checks, so those parts are skipped.
     */
    fun bindViews(view: View) {
        contentView = view.findViewById(R.id.zc)
        repliedTextView = view.findViewById(R.id.bsy)
        repliedTextIcon = view.findViewById(R.id.bsz)
        repliedImageView = view.findViewById(R.id.bsw)
        repliedImageContainer = view.findViewById(R.id.bsx)
        voiceIcon = view.findViewById(R.id.bsv)
        voiceDurationView = view.findViewById(R.id.bst)
    }
}
