/*
 * Hosts a voice-to-text dialog built from two controllers that share the same inflated view.
 * VoiceInputLanguageView handles language choice and reports back through DialogSubmitCallback,
 * which starts recording on dialogController and forwards the language to listener.onSubmit.
 * VoiceRecognitionController records and returns text: non-empty results go to listener.onSend,
 * and a stop hides the recorder, shows the language container again and calls onDismiss. Recording
 * is stopped on pause and before the LanguagePickerDialog opens. Both controllers exist only after
 * onViewCreated, so callbacks arriving earlier find them null.
 */
package app.beldavik.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.comment.BaseFragment
import app.speech.LanguagePickerDialog
import app.voicetotext.VoiceInputLanguageView
import app.voicetotext.VoiceRecognitionController
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import novel.draft.viewmodel.EditTextViewModel
import novel.draft.viewmodel.LanguageSelectViewModel

class BeldaVikFragment : BaseFragment() {
    /**
     * These are the host's callbacks. While this is null, send, submit and dismiss events are
     * dropped.
     */
    var listener: DialogListener? = null

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity.
     */
    private val sharedViewModelLazy by activityViewModels<LanguageSelectViewModel>()

    /**
     * This is public so DialogSubmitCallback can start recording through it. It is null until
     * onViewCreated runs.
     */
    var dialogController: VoiceRecognitionController? = null

    /**
     * This stays null if the fragment had no activity when its view was created.
     */
    var secondaryController: VoiceInputLanguageView? = null

    var actionView: TextView? = null

    var closeView: View? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Recording is stopped before the picker is shown, so it does not keep running underneath the
     * dialog.
     */
    fun showCommentDialog() {
        releaseController()
        val dialog = LanguagePickerDialog()
        dialog.show(
            parentFragmentManager,
            LanguagePickerDialog::class.java.name
        )
    }

    /**
     * Does nothing while dialogController is still null.
     */
    fun releaseController() {
        dialogController?.stopRecording()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_novel, container, false)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always ends any active recording.
        releaseController()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById may return null, and then no click handler is attached and the field stays
        // null.
        actionView = view.findViewById<TextView>(ViewId.tv_action)?.apply {
            setOnClickListener {
                showCommentDialog()
            }
        }
        closeView = view.findViewById<View>(ViewId.close_view)?.apply {
            setOnClickListener {
                listener?.onDismiss()
            }
        }

        activity?.let { activity ->
            val viewModel = sharedViewModelLazy
            secondaryController = VoiceInputLanguageView(
                activity,
                this@BeldaVikFragment,
                view,
                viewModel,
                DialogSubmitCallback(this@BeldaVikFragment)
            )
        }
        // requireActivity throws IllegalStateException if the fragment is detached, unlike the
        // activity?.let guard above.
        dialogController = VoiceRecognitionController(
            requireActivity(),
            this,
            view,
            VoiceRecognitionController.RecordType.DIALOG_NOVEL,
            selectLanguageViewModel = ViewModelProvider(requireActivity()).get(
                LanguageSelectViewModel::class.java
            ),
            editVoiceToTextViewModel = ViewModelProvider(requireActivity()).get(
                EditTextViewModel::class.java
            ),
            listener = object : VoiceRecognitionController.VoiceInputCallback {
                override fun onTextRecognized(text: String) {
                    // Empty results are ignored, so onSend only ever receives non-empty text.
                    if (TextUtils.isEmpty(text)) {
                        return
                    }
                    listener?.onSend(text ?: "")
                }

                // The order is: hide the recorder, restore the language container, then tell the
                // host to dismiss.
                override fun onStopped() {
                    dialogController?.hideView()
                    secondaryController?.showContainer()
                    listener?.onDismiss()
                }
            }
        )
    }

    override fun updateView() {}

    interface DialogListener {
        fun onSend(content: String)
        fun onDismiss()
        fun onSubmit(translateLanguage: String?)
    }
}
