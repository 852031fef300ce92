/*
 * Inflates layout a87 into a row and binds its three required text views by hand, failing at
 * construction if any of them is absent. The on-shelf and off-shelf bindings start null.
 */
package app.audiorecord.creation

import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.ViewUtils
import androidx.viewbinding.ViewBindings
import android.view.View
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import renvitec.mobi.audiorecord.databinding.LayoutMyAudioContentEntranceItemBinding
import renvitec.mobi.audiorecord.databinding.LayoutMyAudioContentEntranceOffShelfItemBinding
import renvitec.mobi.audiorecord.databinding.LayoutMyAudioContentsEntranceBinding
import mobi.renvitec.widget.textview.MTypefaceTextView

class MyAudioEntranceHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a87, parent, false)) {
    // Binds the child views by hand; a missing required view throws
    val binding: LayoutMyAudioContentsEntranceBinding = run {
        // missingId is advanced just before each lookup, so on failure it names the first view not
        // found. For example, if cm4 and cpc are found but cpu is not, the exception names cpu.
        var missingId = R.id.cm4
        val view = ViewBindings.findChildViewById<View>(itemView, R.id.cm4) as MTypefaceTextView?
        if (view != null) {
            missingId = R.id.cpc
            val view1 = ViewBindings.findChildViewById<View>(itemView, R.id.cpc) as MTypefaceTextView?
            if (view1 != null) {
                missingId = R.id.cpu
                val view2 = ViewBindings.findChildViewById<View>(itemView, R.id.cpu) as MTypefaceTextView?
                if (view2 != null) {
                    // Reached only when all three lookups succeed; the cast requires the inflated
                    // root to be a LinearLayout.
                    return@run LayoutMyAudioContentsEntranceBinding(itemView as LinearLayout, view, view1, view2)
                }
            }
        }
        // Only reachable after a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        const val DEFAULT_STATE = 0
    }
    /**
     * Both start null, and nothing in this class assigns them.
     */
    var onShelfBinding : LayoutMyAudioContentEntranceItemBinding? = null
    var offShelfBinding : LayoutMyAudioContentEntranceOffShelfItemBinding? = null
}
