/*
 * Kotlin extensions for views and text views: posting to the parent, size conversion, inflation,
 * detaching, keyword highlighting, HTML text, debounced clicks, colour by name, visibility for
 * several views at once, and truncated text with a "more" suffix. Each helper works only on the
 * view passed in and keeps no shared state, except the debounce timer held by each click listener.
 */
@file:JvmName("ViewExtensionsKt")

package app.dialog4

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.reader.ReaderTextUtils
import app.layout.ParentAction
import app.util2.dpToPx
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ColorFulThemeTextView
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.util.Locale

/**
 * Does nothing when the parent is missing or is not a View. Otherwise, on the parent's message
 * queue, the action receives this view and its parent.
 */
fun View.postToParent(action: ParentAction) {
    val parent = this.parent as? View ?: return
    parent.post {
        action.run(this, parent)
    }
}

fun View.toPx(dp: Int): Int = context.dpToPx(dp)
fun ViewGroup.inflate2(@LayoutRes res: Int, attach: Boolean = false): View =
    LayoutInflater.from(context).inflate(res, this, attach)

/**
 * A null receiver, or a parent that is not a ViewGroup, leaves things as they are.
 */
fun View?.removeFromParent() {
    val parent = this?.parent as? ViewGroup ?: return
    parent.removeView(this)
}

/**
 * Colours only the first case-insensitive match. For example, text "Hello World" with keyword
 * "world" matches at 6, and the span covers 6 to 11. An empty or absent keyword sets the plain
 * text.
 */
fun TextView.highlightText(text: String, highlightText: String) {
    if (TextUtils.isEmpty(highlightText)) {
        this.text = text
        return
    }

    val lowerText = text.lowercase(Locale.ROOT)
    val lowerKeyword = highlightText.lowercase(Locale.ROOT)

    val startIndex = lowerText.indexOf(lowerKeyword)
    if (startIndex == -1) {
        this.text = text
        return
    }

    // The end is taken from the keyword's length, not from the lowercased copy.
    val endIndex = startIndex + highlightText.length

    val spannable = SpannableString(text)
    val highlightColor = ContextCompat.getColor(context, R.color.po)
    spannable.setSpan(
        ForegroundColorSpan(highlightColor),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    this.text = spannable
}
fun MTypefaceTextView.setHtmlText(text: String?) {
    // A null or empty text leaves the current text unchanged.
    text?.takeIf { it.isNotEmpty() }?.let { this.text = Html.fromHtml(it) }
}

/**
 * Clicks within 500 ms of the last accepted click are dropped. For example, clicks at t, t+300 and
 * t+600 deliver only t and t+600. Each call creates its own timer.
 */
fun View.setDebouncedClickListener(listener: View.OnClickListener) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 500L) return
            lastClickTime = currentTime
            listener.onClick(v)
        }
    })
}

fun TextView.setTextColorByName(name: String?) {
    // A non-empty name is parsed, falling back to colour ow if parsing fails. A null or empty name
    // uses the qc colour state list instead.
    val isDone = when {
        !name.isNullOrEmpty() -> {
            setTextColor(ReaderTextUtils.parseColorOrDefault(name, ContextCompat.getColor(context, R.color.ow))); true
        }

        else -> false
    }
    if (!isDone) setTextColor(ContextCompat.getColorStateList(context, R.color.qc))
}

fun setVisible(visible: Boolean, vararg views: View?) {
    // Hidden views become GONE rather than INVISIBLE, and null entries are skipped.
    val visibility = if (visible) View.VISIBLE else View.GONE
    views.forEach { it?.visibility = visibility }
}

fun ColorFulThemeTextView.setTextWithMore(
    source: CharSequence?,
    keyword: String?,
) {
    // Empty or null source clears the text and returns before clear() is called.
    if (source.isNullOrEmpty()) {
        this.text = ""
        return
    }
    this.clear()

    val more: String = getContext().getString(R.string.a00)
    val safeKeyword: String = keyword.orEmpty()
    // A case-sensitive keyword match shows the text truncated around the keyword. Otherwise it is
    // truncated with an empty prefix, in both cases at 8 lines with the "more" string as suffix.
    if (safeKeyword.isNotEmpty() && source.contains(safeKeyword, ignoreCase = false)) {
        TextHighlightUtils.setEllipsizedWithSuffix(this, safeKeyword, source, 8, more)
    } else {
        TextHighlightUtils.setConcatenatedEllipsis(this, "", source, 8, more)
    }
}
/**
 * Same as setTextWithMore, with the line limit supplied by the caller instead of 8.
 */
fun ColorFulThemeTextView.setTextWithMoreLimit(
    lines: Int,
    source: CharSequence?,
    keyword: String?,
) {
    if (source.isNullOrEmpty()) {
        this.text = ""
        return
    }
    this.clear()

    val more: String = getContext().getString(R.string.a00)
    val safeKeyword: String = keyword.orEmpty()
    if (safeKeyword.isNotEmpty() && source.contains(safeKeyword, ignoreCase = false)) {
        TextHighlightUtils.setEllipsizedWithSuffix(this, safeKeyword, source, lines, more)
    } else {
        TextHighlightUtils.setConcatenatedEllipsis(this, "", source, lines, more)
    }
}
