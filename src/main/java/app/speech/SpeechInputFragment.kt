/*
 * Bottom dialog for editing speech text. It fills an edit field from the KEY_SPEECH_TEXT argument,
 * focuses the field and opens the soft keyboard. Its buttons report results through the
 * activity-scoped EditTextViewModel's speech state.
 */
package app.speech

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import app.dialog2.BaseBottomDialogFragment
import app.ui.text.ContributionFeatureFlags
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.widget.textview.SelectionNotifyEditText
import novel.draft.viewmodel.EditTextViewModel

class SpeechInputFragment : BaseBottomDialogFragment() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    val viewModel: EditTextViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.t2

    override fun bindView(contentView: View) {
        val editText = contentView.findViewById<SelectionNotifyEditText>(R.id.abs)!!
        editText.setAutoUpperEnabled(ContributionFeatureFlags.isAutoUpperEnabled())
        val origalText = arguments?.getString("KEY_SPEECH_TEXT")
        editText.setText(origalText)

        // The cursor moves to the end only for non-empty text; null or empty text leaves the
        // selection unchanged.
        origalText?.let {
            if (it.isNotEmpty()) {
                editText.setSelection(it.length)
            }
        }

        editText.requestFocus()

        // The keyboard is requested 100 ms later, after requestFocus, rather than in the same
        // step.
        MainThread.newHandler().postDelayed({
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        contentView.findViewById<View>(R.id.d0q)!!.setOnClickListener {
            // One click sets Processing and then, right away, OnResult carrying the current field
            // text.
            viewModel.mutableSpeechState.value = SpeechState.Processing

            val speechState = SpeechState.OnResult(editText.text.toString())
            viewModel.mutableSpeechState.value = speechState
        }

        val baJing = contentView.findViewById<View>(R.id.ct_)!!
        // This button sets WidgetVisible and sends none of the edited text.
        baJing.setOnClickListener {
            viewModel.mutableSpeechState.value = SpeechState.WidgetVisible
        }
    }
}
