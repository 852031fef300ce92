/*
 * Bridges an EditText with an emoji and sticker panel: attach stores the field, wraps it in an
 * IMEditTextEmojiAdapter, registers this watcher and returns a StickerBoardFragment whose
 * EmojiPanelListener points back here. Each text-change event first runs the matching replaceable
 * callback and then goes to the adapter, so outside code can observe edits without taking over the
 * emoji handling. attach must run before any event arrives, since both lateinit fields are set
 * only there.
 */
package emoji

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.sticker.StickerBoardFragment
import content.sticker.StickerResponse

class EmojiInputWatcher : TextWatcher {
    companion object {
        /**
         * Process-wide flag, written by EmojiPanelListener: true only while panel page 0 is
         * selected.
         */
        @JvmField
        var emojiVisible = false
    }

    lateinit var imEditTextEmojiAdapter: IMEditTextEmojiAdapter
    lateinit var commentEditText: EditText

    @JvmField
    var beforeTextChangedCallback: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit =
        { _, _, _, _ ->

        }

    @JvmField
    var onTextChangedCallback: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit =
        { _, _, _, _ ->

        }

    @JvmField
    var afterTextChangedCallback: (s: Editable?) -> Unit = { _ ->

    }


    fun attach(
        context: Context,
        commentEditText: EditText,
        callback: (page: Int, item: StickerResponse.StickerItem) -> Unit
    ): StickerBoardFragment {
        this.commentEditText = commentEditText
        imEditTextEmojiAdapter = IMEditTextEmojiAdapter(commentEditText)
        // Registered only after the adapter is built, because every callback below dereferences
        // it.
        this.commentEditText.addTextChangedListener(this)
        return StickerBoardFragment.newInstance(context, EmojiPanelListener(callback, this), true)
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChangedCallback(s)
        s?.let {
            imEditTextEmojiAdapter.removePendingEmoji(it)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChangedCallback(s, start, count, after)
        s?.let {
            imEditTextEmojiAdapter.beforeTextChanged(s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedCallback(s, start, before, count)
        s?.let {
            imEditTextEmojiAdapter.onTextChanged(s, start, before, count)
        }
    }


}
