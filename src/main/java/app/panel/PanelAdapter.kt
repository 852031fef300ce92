/*
 * Shows a FloatPanel's items as title-and-image rows inside a dialog and opens the url of the row
 * that is tapped. Each bind stores the row's position in the view tag and sets the adapter as the
 * click listener. onClick reads that position back and looks the item up in the same panelData.
 * Logged-out users are sent to the panel url, and everyone else goes to the item url before the
 * dialog is dismissed.
 */
package app.panel

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.FloatPanel
import app.nav.UrlHandlerRouter
import app.core2.UserManager
import app.paging2.BaseViewHolder
import app.topic.TopicEvents
import com.toon.novel.ease.R
import java.net.URLEncoder

class PanelAdapter(val dialog: DialogFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * When this is null, the list has zero rows and onClick ignores every tap.
     */
    var panelData: FloatPanel? = null

    override fun getItemCount(): Int = panelData?.panelItems?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PanelViewHolder
        val item = panelData?.panelItems?.getOrNull(position) ?: return
        val titleTv = holder.findTextView(R.id.a9)
        val iconSdv = holder.findDraweeView(R.id.bmd)
        // The position is set again on every bind because holders are recycled, so a reused view
        // would otherwise report its old row.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        titleTv.text = item.title
        iconSdv.setImageURI(item.imageUrl)
    }


    override fun onClick(v: View) {
        // Accepts an Int tag or a tag whose text parses as an integer; any other tag drops the
        // click.
        val pos: Int = v.tag as? Int ?: v.tag?.toString()?.toIntOrNull() ?: return
        val panelItem = panelData?.panelItems?.getOrNull(pos) ?: return
        val pos_url = panelData?.clickUrl
        if (!UserManager.isLoggedIn() && pos_url != null && !pos_url.isBlank()) {
            // Logged-out users open the panel url, which carries the item url as loggedClickUrl
            val encodeClickUrl = URLEncoder.encode(panelItem.clickUrl)
            // Picks '&' when the panel url already has a query, so "a?x=1" becomes
            // "a?x=1&loggedClickUrl=…".
            val paramSep = if (pos_url.contains('?')) '&' else '?'
            val url = "${pos_url.trim()}$paramSep" + "loggedClickUrl=${encodeClickUrl}"
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null)
            // This path returns before dismissAllowingStateLoss, so the dialog stays open.
            return
        } else {
            if (!panelItem.clickUrl.isBlank()) {
                val uri = Uri.parse(panelItem.clickUrl)
                var type = ""
                val uriPath = uri.host + uri.path
                when {
                    uriPath.startsWith("community/create-post") -> {
                        type = uri.getQueryParameter("topicType") ?: ""
                        type.toIntOrNull()?.let { TopicEvents.trackCreatePostClick(it) }
                    }
                    uriPath.startsWith("community/create-audio-post") -> {
                        TopicEvents.trackCreatePostClick(4)
                    }
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, panelItem.clickUrl, null)
            }
        }
        // Reached when the user is logged in or the panel url is blank; a blank item url only
        // closes the dialog.
        dialog.dismissAllowingStateLoss()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.zk, parent, false)
        return PanelViewHolder(itemView)
    }

    class PanelViewHolder(itemView: View) : BaseViewHolder(itemView)
}
