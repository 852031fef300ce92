/*
 * Comment-input panel built on ReadInputBaseFragment for ContentDetail. It inflates its layout,
 * hands text and background views to the settings view model's commentRepository, and restyles the
 * input field in dark mode. The send button's state is refreshed each time indexLiveData emits.
 * The send color, source type and view model are supplied through overrides of the base class.
 */
package app.fiction.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import author.dialog.OptionClickListener
import com.toon.novel.ease.R
import app.comic.model.ContentDetail
import mobi.renvitec.module.dalmeria.FictionReadActivity
import app.reader.BaseReadViewModel
import app.coins.ReadInputBaseFragment
import app.theme.ThemeManager

class ReadSettingsFragment2 : ReadInputBaseFragment<ContentDetail>() {

    companion object {
        const val DEFAULT_COLUMN_COUNT = 0
    }

    /**
     * Resolved on first read by casting the host activity, so it is valid only once the fragment
     * is attached to a FictionReadActivity.
     */
    val readerViewModel = lazy {
        (this.requireActivity() as FictionReadActivity).settingViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a6n, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerViewModel.value.commentRepository.addTextViews(
            view.findViewById<View>(R.id.a85),
            view.findViewById<View>(R.id.ae0)
        )
        readerViewModel.value.commentRepository.addBgViews(
            view.findViewById<View>(R.id.wl)
        )
        // The field's words take the app's mode (ReadInputBaseFragment), so in dark mode its ground
        // and hint are dark mode's, as the comic's bar (CommentInputFragment) gives them.
        if (ThemeManager.isDarkMode()) {
            view.findViewById<EditText>(R.id.wf).apply {
                setBackgroundResource(R.color.op)
                setHintTextColor(ContextCompat.getColor(context, R.color.ow))
            }
        }
        // This view, already registered as a background view, also gets the shared default click
        // listener.
        view.findViewById<View>(R.id.wl).setOnClickListener(OptionClickListener.defaultClick)
        readerViewModel.value.indexLiveData.observe(this.viewLifecycleOwner) {
            updateSendButtonState()
        }
    }

    override fun getSendButtonColor(isEnabled: Boolean): Int {
        return if (isEnabled) {
            this.resources.getColor(R.color.mp)
        } else {
            // The AND keeps the RGB and only the top alpha bit; for example, 0xFF333333 becomes
            // 0x80333333, and a color whose alpha is under 0x80 becomes fully transparent.
            readerViewModel.value.commentRepository.getTextColor() and 0x80ffffff.toInt()
        }
    }

    override fun getSourceType(): Int {
        return 2
    }

    /**
     * Recast on each read and taken from readerManager, not from the settingViewModel used above.
     */
    override val viewModel: BaseReadViewModel<ContentDetail>
        get() = (this.requireActivity() as FictionReadActivity).readerManager
}
