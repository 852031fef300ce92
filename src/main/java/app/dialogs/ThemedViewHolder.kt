/*
 * Base class for the contribution holders that sets theme text colors on every bind, before the
 * subclass fills in the content.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.paging2.GenericViewHolder
import app.theme.ThemeManager
import com.toon.novel.ease.R

abstract class ThemedViewHolder<T>(view: View) : GenericViewHolder<T>(view) {
    /**
     * Subclasses call super.bind first, and the layout must contain a19, cvt and cvs. Dark mode
     * colors all three y4; light mode colors the title op and the other two ou.
     */
    override fun bind(t: T, position: Int) {
        if (ThemeManager.isDarkMode()) {
            findView<TextView>(R.id.a19).setTextColor(ContextCompat.getColor(context, R.color.y4))
            findView<TextView>(R.id.cvt).setTextColor(ContextCompat.getColor(context, R.color.y4))
            findView<TextView>(R.id.cvs).setTextColor(ContextCompat.getColor(context, R.color.y4))
        } else {
            findView<TextView>(R.id.a19).setTextColor(ContextCompat.getColor(context, R.color.op))
            findView<TextView>(R.id.cvt).setTextColor(ContextCompat.getColor(context, R.color.ou))
            findView<TextView>(R.id.cvs).setTextColor(ContextCompat.getColor(context, R.color.ou))
        }
    }
}
