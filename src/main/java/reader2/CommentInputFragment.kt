/*
 * Comment input panel for the cartoon reader, built on the shared read-input base. It takes its
 * read mode and view model from the hosting CartoonReadActivity and inflates its own layout. It
 * then recolours the bar for dark or light theme and shows or hides the d2h view from the
 * settings' isNotScroll flag. The host must be a CartoonReadActivity, or each cast here throws.
 */
package reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.coins.ReadInputBaseFragment
import app.comic.model.ComicEpisode
import app.reader.BaseReadViewModel
import app.theme.ThemeManager
import com.toon.novel.ease.R
import mobi.renvitec.module.activity.CartoonReadActivity

class CommentInputFragment : ReadInputBaseFragment<ComicEpisode>() {

    companion object {
        const val defaultMode = 0
    }

    /**
     * The mode name is read from the activity's settings view model each time the base asks, so it
     * always reflects the current value.
     */
    override fun getReadMode(): String {
        return (requireActivity() as CartoonReadActivity).readSettingsViewModel
            .modeName
    }

    /**
     * This is a getter, not a stored field, so every access re-reads the activity's reader manager
     * and only works while the fragment is attached.
     */
    override val viewModel: BaseReadViewModel<ComicEpisode>
        get() = (requireActivity() as CartoonReadActivity).readerManager

    /** The two text views recoloured with the theme, like the novel input bar's a85 and ae0. */
    private val titleView: TextView
        get() = requireView().findViewById(R.id.a85)
    /**
     * This reuses the base class's expressionSwitchTv view instead of looking up a view of its
     * own.
     */
    private val hintView: TextView
        get() = expressionSwitchTv

    override fun getSourceType(): Int {
        return 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.a4o, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so the base setup sees -1: the sticker row's labels are
        // drawn white (-1) on this dark input bar.
        adapter.highlighted = -1
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<View>(R.id.wl)
        // Dark mode also recolours the edit text hint and the c1r label. The light branch leaves
        // those at their layout colours.
        if (ThemeManager.isDarkMode()) {
            container.setBackgroundResource(R.color.kr)
            editText?.setBackgroundResource(R.drawable.ar5)
            // context is nullable here, so text colours are applied only while the fragment still
            // has one.
            context?.also {
                titleView.setTextColor(ContextCompat.getColor(it, R.color.ow))
                hintView.setTextColor(ContextCompat.getColor(it, R.color.ow))
                editText?.setHintTextColor(ContextCompat.getColor(it, R.color.ow))
                view.findViewById<TextView>(R.id.c1r).setTextColor(ContextCompat.getColor(it, R.color.ow))
            }
        } else {
            container.setBackgroundResource(R.color.qi)
            editText?.setBackgroundResource(R.drawable.ar6)
            context?.also {
                titleView.setTextColor(ContextCompat.getColor(it, R.color.op))
                hintView.setTextColor(ContextCompat.getColor(it, R.color.op))
            }
        }
        (requireActivity() as CartoonReadActivity).readSettingsViewModel
            .isNotScroll
            .observe(viewLifecycleOwner) {
                // Observed with the view lifecycle and looked up through view?, so an update after
                // the view is gone does nothing. True shows d2h and false hides it.
                if (it) {
                    this@CommentInputFragment.view?.findViewById<View>(R.id.d2h)?.visibility = View.VISIBLE
                } else {
                    this@CommentInputFragment.view?.findViewById<View>(R.id.d2h)?.visibility = View.GONE
                }
            }
    }
}
