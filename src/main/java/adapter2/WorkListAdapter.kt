/*
 * Binds a nullable list of reward items into rows with a cover image, a title and an optional
 * action button. A cover click opens the item's clickUrl through the router. The action button
 * delegates to an ItemActionListener that is given the item, this adapter and the bound position.
 * trackEvent reports a button click tagged with the item's reward id and type.
 */
package adapter2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nav.UrlHandlerRouter
import app.core.ViewUtils
import app.detail.ItemActionListener
import userlevel.ui.LevelThemeManager
import app.reward3.RewardContentItem
import app.util2.AppHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class WorkListAdapter : RecyclerView.Adapter<WorkListAdapter.WorkViewHolder>() {
    /**
     * The default setter does not notify the adapter, so callers refresh it themselves after
     * assigning.
     */
    var items: List<RewardContentItem>? = null

    var itemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Puts the tags into the caller's bundle when one is given, or else into a new one; a
     * rewardType of 3 is reported as the string "3".
     */
    fun trackEvent(string: String, item: RewardContentItem, bundle: Bundle?) {
        val _bundle = bundle ?: Bundle()
        _bundle.putInt("element_id", item.rewardId)
        _bundle.putString("element_type", "${item.rewardType}")
        EventReporter.reportButtonClick(string, _bundle)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        // A null list binds nothing and leaves the holder showing whatever it last displayed.
        val item = items?.get(position) ?: return

        holder.coverImage.setImageURI(item.imageUrl)
        holder.titleView.text = item.title

        // The click listener is always attached, but a disabled view does not deliver clicks, so
        // isIvCoverClickable alone decides whether the url opens.
        holder.coverImage.isEnabled = item.isIvCoverClickable
        holder.coverImage.setOnClickListener { UrlHandlerRouter.getInstance().openUrl(it.context, item.clickUrl) }

        LevelThemeManager.applyThemeBackground(holder.contentButton)
        // Visibility is set in both branches, so a recycled holder never keeps a previous row's
        // button. The label is b9d when isCanRead is true and b8n otherwise.
        if (item.isUpdated) {
            holder.contentButton.visibility = View.VISIBLE
            holder.contentButton.text =
                AppHelper.getString3(if (item.isCanRead) R.string.b9d else R.string.b8n)
            holder.contentButton.isEnabled = item.isClickable
            // The position is captured at bind time and is not updated if rows later move without
            // rebinding.
            holder.contentButton.setOnClickListener(ItemActionListener(item, this, position))
        } else {
            holder.contentButton.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WorkViewHolder = WorkViewHolder(
        ViewUtils.inflateNamedView(parent, R.layout.a3_, parent, false, "from(parent.context).inf…ect_works, parent, false)")
    )

    class WorkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: SimpleDraweeView = view.findViewById(R.id.awr)
        val titleView: TextView = view.findViewById(R.id.czf)
        val contentButton: TextView = view.findViewById(R.id.pg)
    }
}
