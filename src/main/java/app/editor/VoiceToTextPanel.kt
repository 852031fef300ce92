/*
 * Drives the editor's voice input: a recognition controller that inserts recognized speech as
 * content, a language view whose selection starts recording, and a toolbar row of punctuation
 * buttons. All text goes to the host listener, which is cast to EpisodeEditInsertListener each
 * time it is used. The panel starts hidden. When recognition stops, the recognizer is hidden and
 * the language view is shown again.
 */
package app.editor

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.dialog4.setDebouncedClickListener
import app.listeners.EpisodeEditInsertListener
import app.util2.ScreenUtils
import app.voicetotext.VoiceInputLanguageView
import app.voicetotext.VoiceRecognitionController
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import novel.draft.viewmodel.EditTextViewModel
import novel.draft.viewmodel.LanguageSelectViewModel

class VoiceToTextPanel(
    activity: FragmentActivity,
    parentView: View,
    selectLanguageViewModel: LanguageSelectViewModel,
    editVoiceToTextViewModel: EditTextViewModel,
    @JvmField var listener: VoiceToTextHost?,
    var fragmentManager: FragmentManager
) {

    val container: View = parentView.findViewById(ViewId.u7)
    val toolbar: View = parentView.findViewById(ViewId.b4k)

    private val languageTextView: TextView =
        parentView.findViewById(ViewId.cvg)

    val languageArrow: View =
        parentView.findViewById(ViewId.cr_)

    val closeIcon: View =
        container.findViewById(ViewId.cs5)

    val startVoiceButton: View =
        container.findViewById(ViewId.ui)

    /**
     * voicePanel and punctuationPanel reach each other only inside callbacks. This works as long
     * as no callback fires during construction, because punctuationPanel is assigned after
     * voicePanel.
     */
    @JvmField val voicePanel =
        VoiceRecognitionController(
            activity = activity,
            fragment = null,
            parentView = parentView,
            type = VoiceRecognitionController.RecordType.NOVEL,
            selectLanguageViewModel = selectLanguageViewModel,
            editVoiceToTextViewModel = editVoiceToTextViewModel,
            listener = object : VoiceRecognitionController.VoiceInputCallback {
                // Recognized speech is inserted as CONTENT, which keeps it apart from punctuation
                // taps.
                override fun onTextRecognized(text: String) {
                    (listener as EpisodeEditInsertListener).insertText(text, TextInsertType.CONTENT)
                }

                override fun onStopped() {
                    stopRecognition()
                    punctuationPanel.showContainer()
                }
            }
        )

    val punctuationPanel: VoiceInputLanguageView =
        VoiceInputLanguageView(
            activity = activity,
            fragment = null,
            parentView = parentView,
            viewModel = selectLanguageViewModel,
            listener = object : VoiceInputLanguageView.LanguageSelectListener {
                // Picking a language starts a recording session on voicePanel.
                override fun onLanguageSelected(language: String) {
                    voicePanel.startRecording()
                }
            })

    init {

        languageTextView.setDebouncedClickListener {
            punctuationPanel.showContainer()
        }

        // Shows the voice container and hides the language view, the reverse of a click on the
        // language label.
        languageArrow.setDebouncedClickListener {
            container.visibility = View.VISIBLE

            punctuationPanel.container.visibility = View.GONE
        }

        closeIcon.setOnClickListener {
            hide()
        }

        // The panel begins hidden and stays closed until its container is made visible, for
        // example by the arrow click.
        hide()

        val keyboardIcon =
            toolbar.findViewById<ImageView>(ViewId.auy)
        keyboardIcon.setOnClickListener {
            // The host activity's soft keyboard is reopened on its content editor.
            val host = (listener as EpisodeEditInsertListener).activity
            host.showKeyboardForEditText(host.contentEditText)
        }

        // Each entry pairs the text to insert with its icon. The list order is the order of the
        // toolbar buttons, and it includes a space and a newline.
        val punctuationList = listOf(
            VoiceInputLanguageView.PunctuationItem(",", R.drawable.a6b),
            VoiceInputLanguageView.PunctuationItem(".", R.drawable.a6c),
            VoiceInputLanguageView.PunctuationItem("?", R.drawable.a6f),
            VoiceInputLanguageView.PunctuationItem("!", R.drawable.a6e),
            VoiceInputLanguageView.PunctuationItem(":", R.drawable.a6a),
            VoiceInputLanguageView.PunctuationItem(" ", R.drawable.a6g),
            VoiceInputLanguageView.PunctuationItem("\n", R.drawable.a6d)
        )

        val punctuationContainer =
            toolbar.findViewById<LinearLayout>(ViewId.bpw)

        for (item in punctuationList) {

            val imageView = ImageView(punctuationContainer.context)

            imageView.setImageResource(item.punctuationDrawable)

            // 48dp converted to pixels for this screen, so each icon is a square button.
            val size =
                ScreenUtils.dpToPxWithContext(punctuationContainer.context, 48f)

            imageView.layoutParams =
                LinearLayout.LayoutParams(size, size)

            imageView.isClickable = true

            // Captures this iteration's item, so each button inserts its own symbol as
            // PUNCTUATION.
            imageView.setOnClickListener {
                (listener as EpisodeEditInsertListener).insertText(item.punctuationText, TextInsertType.PUNCTUATION)
            }

            punctuationContainer.addView(imageView)
        }

    }

    /**
     * Hides the language view only when it is visible, then the recognizer, then the whole
     * container.
     */
    fun hide() {
        if (punctuationPanel.container.visibility == View.VISIBLE) {
            punctuationPanel.container.visibility = View.GONE
        }
        voicePanel.hideView()
        container.visibility = View.GONE
    }

    /**
     * Hides only the recognizer and leaves the container as it is.
     */
    fun stopRecognition(){
        voicePanel.hideView()
    }

    interface VoiceToTextHost {

    }

    /**
     * Tells the insert listener whether text came from speech or from a punctuation button.
     */
    enum class TextInsertType {
        CONTENT,
        PUNCTUATION
    }
}
