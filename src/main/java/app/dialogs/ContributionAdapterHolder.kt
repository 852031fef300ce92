/*
 * Shows one contribution category as a list item: a name, a total count, an edit entry for the
 * owner, a "more" toggle and a nested vertical list of the category's entries. The nested adapter
 * and layout manager are created once per holder in init, and each bind gives the adapter the new
 * category's items, so a recycled holder keeps using them. bind calls ThemedViewHolder.bind first
 * to apply theme colors.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setHtmlText
import app.draft.DraftContent
import app.listener2.SwitchClickListener
import app.profile.ContributionAdapter2
import android.os.Bundle
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class ContributionAdapterHolder(group: ViewGroup) : ThemedViewHolder<Any> (
    ViewUtils.inflateNamedView(group, R.layout.m8, group, false, "from(viewGroup.context).…e,\n  viewGroup,\n  false\n)")
) {
    /**
     * Looked up once at construction; contentContainer below refers to this same RecyclerView
     * object under a second name.
     */
    val contributionRv = findCachedView<RecyclerView>(R.id.a17)
    /** The lists that the "more" toggle hides while selected (SwitchClickListener kind 7). */
    @JvmField
    val contentContainer: View = contributionRv
    val adapter: ContributionAdapter2
    init {
        adapter = ContributionAdapter2()
        contributionRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contributionRv.adapter = adapter
    }

    override fun bind(t: Any, position: Int) {
        t as DraftContent.Contribution
        super.bind(t, position)

        findView<TextView>(R.id.a19).setText(t.name)
        findView<TextView>(R.id.a1z).setText(t.totalCount.toString())

        // The edit entry appears only for the viewing user's own enabled category; if either flag
        // is false it is set to GONE, so it takes no space.
        val isDisplayEditDataLayout = t.isUserSelf && t.isEnabled
        findCachedView<View>(R.id.bjj).visibility = if(isDisplayEditDataLayout) {View.VISIBLE} else {View.GONE}
        findCachedView<View>(R.id.bjj).setOnClickListener {
            // Opens the category's edit page with its type and name, as the space holder's entry does.
            val bundle = Bundle()
            bundle.putInt("type", t.type)
            bundle.putString("typeName", t.name)
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bl4, bundle), null)
        }

        val moreTextView: TextView = findView(R.id.g4)
        // Reset on every bind because holders are recycled, so a toggle left selected by a
        // previous category does not carry over.
        moreTextView.isSelected = false
        (moreTextView as MTypefaceTextView).setHtmlText(context.resources.getString(R.string.agh))
        moreTextView.setOnClickListener(SwitchClickListener(this, 7))

        // Hands this category's entries to the nested adapter created in init, on every bind.
        adapter.setItems(t.listItems)
    }

    companion object {
        val TYPE = 0
    }
}
