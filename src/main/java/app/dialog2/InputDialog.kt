/*
 * A text-input dialog built on the shared info-dialog builder. The builder's optional length
 * limit, hint and text callback are applied once, at construction. Each show posts a delayed task
 * for the input field. With a length limit, a filter caps the input and a counter label tracks it.
 */
package app.dialog2

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import app.dispatch.MiscTaskRunnable
import com.toon.novel.ease.R

class InputDialog(builder: Builder) : InfoDialog(builder) {
    override fun getLayoutId(isSingleBtn: Boolean): Int = R.layout.ot
    class Builder(context: Context) : BaseDialogBuilder<InputDialog, Builder>(context) {
        /**
         * When set, it caps input with a LengthFilter and enables the counter label. When null,
         * input is unbounded and the counter label is left as the layout defines it.
         */
        var maxLength: Int? = null
        var hint: Int? = null
        var onTextChanged: ((String) -> Unit)? = null
    }

    override fun show() {
        super.show()
        val editText = findViewById<EditText>(R.id.a9i)
        // The task runs 100 ms after super.show(), on the edit field's message queue.
        editText.postDelayed(MiscTaskRunnable(editText, 18), 100L)
    }

    init {
        val editText = findViewById<EditText>(R.id.a9i)
        builder.maxLength?.let { maxSize ->
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSize))
            val textView = findViewById<TextView>(R.id.a1r)
            // Seeds the label before any edit, since the watcher updates only after a change. With
            // maxSize 30 it reads 0/30.
            textView.text = "0/$maxSize"
            editText.addTextChangedListener(CounterTextWatcher(textView, maxSize))
        }
        builder.hint?.let {
            editText.setHint(it)
        }
        builder.onTextChanged?.let {
            // Replaces the positive listener only when onTextChanged is set, overwriting any
            // listener already given.
            // The positive button hands the entered text to onTextChanged.
            builder.positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ -> it(editText.text.toString()) }
        }
    }
}
