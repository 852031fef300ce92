/*
 * Shows one contribution category like ContributionAdapterHolder, but its nested list is a
 * BookListAdapter2 filled from a request. bind sets up the RecyclerView, passes request parameters
 * taken from the first list entry and then triggers a refresh. The adapter is created once per
 * holder, while setupRecyclerView runs again on each bind. bind calls ThemedViewHolder.bind first
 * for theme colors.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setHtmlText
import app.draft.DraftContent
import app.profile.BookListAdapter2
import android.os.Bundle
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class ContributionListHolder(group: ViewGroup) : ThemedViewHolder<Any> (
    ViewUtils.inflateNamedView(group, R.layout.m8, group, false, "from(viewGroup.context).…e,\n  viewGroup,\n  false\n)")
) {
    val contributionRv = findCachedView<RecyclerView>(R.id.a17)
    /** The book list that the "more" toggle hides while selected (DialogClickListener kind 0). */
    @JvmField
    val collapsibleView: View = contributionRv
    val adapter: BookListAdapter2
    init {
        adapter = BookListAdapter2()
    }

    override fun bind(t: Any, position: Int) {
        t as DraftContent.Contribution
        super.bind(t, position)

        // Called on every bind rather than once in init, with the same adapter each time.
        BookListAdapter2.setupRecyclerView(contributionRv, adapter)

        findView<TextView>(R.id.a19).setText(t.name)
        findView<TextView>(R.id.a1z).setText(t.totalCount.toString())

        // The edit entry is shown only when the category belongs to the viewing user and is
        // enabled; otherwise it is GONE.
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
        // Cleared on each bind so a recycled holder starts with the toggle unselected and the
        // default label.
        moreTextView.isSelected = false
        (moreTextView as MTypefaceTextView).setHtmlText(context.resources.getString(R.string.agh))
        moreTextView.setOnClickListener(DialogClickListener(this, 0))

        // Precondition: listItems must not be empty, since its first entry carries the request
        // parameters.
        adapter.setRequestParams(t.listItems.get(0).moreParam)
        // onErrorComplete turns a failed refresh into plain completion, so the bare subscribe()
        // gets no error to pass to RxJava's global error handler.
        adapter.refresh().onErrorComplete().subscribe()
    }

    companion object {
        val TYPE = 0
    }
}
