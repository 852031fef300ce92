/*
 * Shows an author-level popup built from one PopupItem, with a share button and an action button.
 * The item travels in the fragment arguments and is read back through shareData on each access.
 * onCreateView inflates and binds the layout, fills in the texts and images, and tints them with
 * the item's level colour. It then wires the clicks and calls onReady. The share button passes the
 * fragment's current view, the binding root and the dialog itself to shareAuthorLevelCoroutine,
 * which captures screenshots and opens a share panel on this dialog's parent fragment manager.
 */
package author.dialog

import app.nav.Router
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.coroutineScope
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.event.PopupListResponse
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import renvitec.mobi.renvitec_contribution.databinding.DialogAuthorLevelBinding

class AuthorLevelDialog() : DialogFragment() {

    // The item goes into the arguments, so a dialog recreated after rotation or process death
    // (through the no-argument constructor) still has it.
    constructor(shareData: PopupListResponse.PopupItem) : this() {
        arguments = Bundle().apply { putSerializable("shareData", shareData) }
    }

    companion object {}

    /**
     * requireArguments throws when no arguments are set, and only the secondary constructor puts
     * the item there, so a dialog built with the bare constructor fails on first read.
     */
    val shareData: PopupListResponse.PopupItem
        get() = requireArguments().getSerializable("shareData") as PopupListResponse.PopupItem

    lateinit var binding: DialogAuthorLevelBinding
    var onRetry: (() -> Unit)? = null
    var onReady: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var clickListener: View.OnClickListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.gj)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewInflate = LayoutInflater.from(context).inflate(R.layout.o_, null, false)
        val bind =
            DialogAuthorLevelBinding.bind(viewInflate)
        binding = bind
        // Back presses and outside taps do not close the dialog. Only closeLayout and btn dismiss
        // it; sharing leaves it open.
        setCancelable(false)
        bind.headImageView.setImageURI(shareData.headImageUrl)
        bind.backgroundImageView.setImageURI(shareData.backgroundUrl)
        bind.titleTv.text = shareData.title
        bind.contentTv.text = shareData.content
        val shareBtn = bind.shareBtn
        shareBtn.text = resources.getString(R.string.b70)
        shareBtn.setDebouncedClickListener {
            // The fragment's view is read again inside the coroutine; if the fragment has no view
            // by then, nothing is shared and nothing is shown.
            lifecycle.coroutineScope.launchWhenCreated {
                withContext(Dispatchers.Main) {
                    view?.let {
                        shareAuthorLevelCoroutine(view = it, root = bind.root, dialog = this@AuthorLevelDialog)
                    }
                }

            }

        }
        bind.btn.text = shareData.btnText
        val btn = bind.btn
        btn.setDebouncedClickListener {

            // The link opens only when clickUrl is present. The dialog is dismissed either way.
            shareData.clickUrl?.let {

                Router.openUrl(activity, it)

            }
            dismiss()
        }
        bind.closeLayout.setOnClickListener {
            dismiss()
        }
        // A missing levelColor falls back to light grey. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would abort onCreateView.
        val levelColor = shareData.levelColor ?: "#CCCCCC"
        Color.parseColor(levelColor).let {
            bind.titleTv.setTextColor(it)
            bind.contentTv.setTextColor(it)
            bind.shareBtn.setTextColor(it)
            // The same colour and corner radius 22 go to both buttons, but in different argument
            // positions (second for shareBtn, first for btn) and with 2 versus 0 as the third
            // argument, so the two get different drawables.
            bind.shareBtn.background =
                DrawableHelper.createRoundedStrokeDrawable(null, it, 2, 22.0f)
            bind.btn.background =
                DrawableHelper.createRoundedStrokeDrawable(it, null, 0, 22.0f)
        }
        // Runs after every view is filled, so a listener sees the binding already populated; it
        // must be set before the view is created to be called.
        onReady?.invoke()
        return binding.root
    }
}
