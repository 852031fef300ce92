/*
 * Connects an EditText's text-watcher callbacks to emoji span processing. beforeTextChanged
 * catches the deletion of a single '/' and records the range of the ImageSpan there, which
 * removePendingEmoji then cuts out. onTextChanged sends newly typed text to
 * EmojiHelper.processSpans in a lifecycle coroutine and writes the spanned result back. Two flags
 * make onTextChanged skip the callbacks caused by the adapter's own edits.
 */
package emoji

import android.text.Editable
import android.text.style.ImageSpan
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.launch

class IMEditTextEmojiAdapter(private val editText: EditText) {
    val TAG = "IMEditTextEmojiAdapter"
    /**
     * Set just before the adapter replaces text itself, so the onTextChanged that replacement
     * triggers is skipped and the flag is cleared.
     */
    private var updatingEmoji: Boolean = false

    // 不需要检测下一个textChanged事件
    var notCheckNextTextChanged: Boolean = false

    /**
     * Start and end of the ImageSpan found at a deleted '/'; null when no removal is pending.
     */
    private var pendingRange: Pair<Int, Int>? = null

    fun removePendingEmoji(editable: Editable) {
        val pendingRange = pendingRange?: return
        // Removes text from the span start up to, but not including, the span's last character.
        editable.replace(pendingRange.first, pendingRange.second - 1, "")
    }

    fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // A recorded range means this change follows the pending removal, so the range is dropped
        // and the change is not processed.
        if (pendingRange != null) {
            {"beforeTextChanged $pendingRange"}
            notCheckNextTextChanged = true
            pendingRange = null
            return
        }

        if (count == 1 && after == 0 && charSequence.get(start) == '/'){
            { "rm / of $charSequence" }
            notCheckNextTextChanged = true
            // Finds the spans touching the deleted position; only the first one is recorded.
            val spans = editText.text.getSpans(start, start, ImageSpan::class.java)
            if (!spans.isNullOrEmpty()){
                val span = spans[0]
                pendingRange = Pair(editText.text.getSpanStart(span), editText.text.getSpanEnd(span))
            }
        }
    }

    fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        { "onTextChanged charSequence($charSequence), start($start), before($before), count($count), updatingEmoji($updatingEmoji), notCheckNextTextChanged($notCheckNextTextChanged)" }

        if (notCheckNextTextChanged){
            notCheckNextTextChanged = false
            return
        }

        if (updatingEmoji) {
            updatingEmoji = false
            return
        }

        // Without a LifecycleOwner context nothing is processed.
        if (charSequence == null) return
        (editText.context as? LifecycleOwner)?.lifecycleFlow()
            ?.launch {
                // Only the inserted range from start to start+count is examined; for example,
                // pasting 3 characters at index 5 checks 5 to 8.
                val result = EmojiHelper.processSpans(charSequence, start, start + count)
                result?.result?.let {
                    updatingEmoji = true
                    editText.text.replace(result.start, result.end, it)
                    // updatingEmoji为true，以上调用editText.text.replace不会进第二次onTextChanged事件
                };
                { "onTextChanged result# updatingEmoji($updatingEmoji), result(${result?.result})" }
            }
    }
}
