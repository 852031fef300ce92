/*
 * Shows the episode list as a bottom-anchored dialog that closes when the reader view model starts
 * loading. The RalnoNixEpisodesVH is created on first access, normally in onCreateView, from the
 * activity and the view lifecycle owner, and its container is placed in a FrameLayout as the
 * dialog content. The window is set to full width on each resume.
 */
package app.ralnonix.view

import belnotra.ActivityViewModels
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.toon.novel.ease.R
import app.ralnonix.RalnoNixViewModel

class RalnoNixDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Yields null when the fragment has no activity. Because it reads viewLifecycleOwner, first
     * access must happen while the fragment's view lifecycle exists.
     */
    internal val helperLazy: Lazy<RalnoNixEpisodesVH?> = lazy {
        when (val t = activity) {
            null -> null
            else -> RalnoNixEpisodesVH(t, viewLifecycleOwner)
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.hv)
            .apply {
                setCanceledOnTouchOutside(true)
                // Without a window, the dialog keeps its theme background and gravity.
                val w = window ?: return@apply
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                w.setGravity(Gravity.BOTTOM)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.drawable.pb)
            // With a null helper the frame stays empty.
            helperLazy.value?.container?.let { addView(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (helperLazy.value != null) {
            val message = OnDismissMessage
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog ?: return
        val p = dialog.window ?: return
        // Reapplied on every resume: full width and content height.
        p.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        ActivityViewModels.getVM(
            requireActivity(),
            RalnoNixViewModel::class.java
        ).loading.observe(viewLifecycleOwner) { onLoading(it) }
    }

    /**
     * A true value closes the dialog; false leaves it open.
     */
    private fun onLoading(loading: Boolean) {
        when {
            loading -> {
                dismiss()
                return
            }
            else -> return
        }
    }
}
