/*
 * Turns links in text into coloured, un-underlined clickable spans and sets the result on a
 * TextView. setLinkifiedText finds matches with Linkify and a regex, then swaps each resulting
 * URLSpan for a UrlLinkSpan carrying a normalised URL. It then hands every UrlLinkSpan the same
 * click listener. UrlLinkSpan forwards clicks to that listener, and a click does nothing while the
 * listener is null.
 */
package app.dialog4

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import app.util2.AppHelper
import com.toon.novel.ease.R
import java.util.regex.Pattern

/**
 * Linkify工具类，用于处理文本中的链接
 */
object LinkifyUtils {

    /**
     * 设置带有链接的文本到TextView
     * @param textView 目标TextView
     * @param text 要显示的文本
     * @param urlScheme 是否仅匹配自定义URL scheme
     * @param listener 链接点击监听器
     */
    fun setLinkifiedText(
        textView: TextView,
        text: CharSequence?,
        urlScheme: Boolean,
        listener: UrlLinkSpan.OnLinkClickListener?
    ) {
        // The method returns early when the view already shows the same plain text, so changing
        // only urlScheme or listener does not re-linkify text that is already displayed.
        if (textView.text?.toString() == text) return

        val spannableString = if (text != null) {
            val color = AppHelper.getColor(R.color.ob)
            // SpannableString.valueOf returns the input itself when it is already a
            // SpannableString, so spans are added to the caller's object.
            val string = SpannableString.valueOf(text)

            // 构造正则表达式
            val regex = if (urlScheme) {
                "(((mangatoon?|noveltoon?|audiotoon?)://){1}(/?[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]+)?)"
            } else {
                "(((http[s]?|ftp?|file?)://)?[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]*)?)" +
                        "|(www.[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]*)?)" +
                        "|(((mangatoon?|noveltoon?|audiotoon?)://){1}(/?[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]+)?)"
            }

            // 匹配链接
            Linkify.addLinks(string, Pattern.compile(regex), "")

            // 将URLSpan替换为UrlLinkSpan
            val spans = string.getSpans(0, string.length, URLSpan::class.java)
            if (spans != null) {
                for (span in spans) {
                    val start = string.getSpanStart(span)
                    val end = string.getSpanEnd(span)
                    // The URLSpan is removed before a UrlLinkSpan is set on the same range, so
                    // each link ends up with a single clickable span.
                    string.removeSpan(span)

                    val url = span.url.let {
                        when {
                            it.startsWith("http").not()
                                    && it.startsWith("ftp").not()
                                    && it.startsWith("file").not()
                                    && it.startsWith("renvitec").not()
                                    && it.startsWith("noveltoon").not()
                                    && it.startsWith("audiotoon").not() -> {
                                "http://$it"
                            }

                            else -> it
                        }
                    }

                    // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the link's start joins
                    // the link, while text inserted at its end does not.
                    string.setSpan(
                        UrlLinkSpan(url, color),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // 设置监听器
            val urlSpans = string.getSpans(0, string.length, UrlLinkSpan::class.java)
            // This second pass sets the listener on every UrlLinkSpan in the string, including any
            // the input already carried.
            for (span in urlSpans) {
                span.listener = listener
            }

            // A null text clears the view to an empty string.
            string
        } else ""

        textView.text = spannableString
    }

    /**
     * 链接点击Span
     */
    class UrlLinkSpan(private val url: String, private val color: Int) : ClickableSpan() {
        /**
         * Set by setLinkifiedText after the span is created.
         */
        var listener: OnLinkClickListener? = null

        override fun onClick(widget: View) {
            listener?.onLinkClick(widget, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The paint state from ClickableSpan is kept, then the colour is overridden with the
            // span's colour and the underline is removed.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }

        fun interface OnLinkClickListener {
            fun onLinkClick(view: View, url: String)
        }
    }
}
