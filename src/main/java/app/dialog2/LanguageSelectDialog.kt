/*
 * A fragment dialog that lists languages, with the current language preselected and colors taken
 * from the active theme. Its show override avoids stacking fragments under one tag. An existing
 * instance of this dialog is shown again instead of adding a new one. A different fragment under
 * the tag is removed and replaced. In both cases an error event is reported first.
 */
package app.dialog2

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager
import app.adapter.LanguageListAdapter
import app.callbacks5.DispatchingClickListener
import app.theme.ThemeManager
import app.util2.LanguageManager
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class LanguageSelectDialog : BaseFragmentDialog() {
    override fun getLayoutId() = R.layout.aih

    @JvmField var adapter: LanguageListAdapter? = null
    override fun bindView(contentView: View) {
        val listView = contentView.findViewById<ListView>(R.id.b6e)
        // The adapter is created once per instance, so rebinding the view reuses it and keeps its
        // selection.
        if (adapter == null) {
            adapter = LanguageListAdapter(context).also {
                it.selected = LanguageManager.getLanguage(context)
                it.notifyDataSetChanged()
            }
        }
        listView.adapter = this.adapter
        // Item clicks and the button tap go to listener objects that hold this dialog.
        listView.onItemClickListener = ItemClickListener(this)

        contentView.findViewById<TextView>(R.id.xr).setOnClickListener(DispatchingClickListener(this, 6))

        // The header, list and divider are recolored from the current theme on every bind; the
        // divider is 1 px high.
        contentView.findViewById<View>(R.id.xt).setBackgroundColor(ThemeManager.getTheme(context).backgroundColor)
        listView.setBackgroundColor(ThemeManager.getTheme(context).backgroundColor)
        listView.divider = ColorDrawable(ThemeManager.getTheme(context).dividerColor)
        listView.dividerHeight = 1
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            val isLanguageSelectDialog = fragment is LanguageSelectDialog
            EventReporter.buildErrorEvent("$tag of fragment is not empty", "LanguageSelectDialog", "isLanguageSelectDialog $isLanguageSelectDialog")
            // Another instance of this dialog already under the tag is shown again, and this
            // instance is never added.
            if (isLanguageSelectDialog) {
                transaction.show(fragment)
                transaction.commit()
                return
            } else {
                // A foreign fragment under the tag is removed in the same transaction that adds
                // this dialog.
                transaction.remove(fragment)
            }
        }
        transaction.add(this, tag)
        transaction.commit()
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val DEFAULT_VALUE = 0
    }
}
