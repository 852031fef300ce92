package mobi.renvitec.im.systemmessage.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banner6.BannerListResult
import app.nav.Router
import com.toon.novel.ease.R

/**
 * The system messages, one row each with its title and text; a message with a click url opens it
 * when tapped. Ids are the positions, as each new result gets a new adapter.
 */
class SystemMessageListAdapter(private val messages: List<BannerListResult.BannerItem>) :
    RecyclerView.Adapter<SystemMessageListAdapter.MessageHolder>() {

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.systemMessageTitle)
        val contentView: TextView = view.findViewById(R.id.systemMessageContent)
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_system_message, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        holder.titleView.text = message.title
        holder.titleView.visibility = if (message.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.contentView.text = message.content
        val clickUrl = message.clickUrl
        if (clickUrl.isNullOrEmpty()) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { Router.openUrl(it.context, clickUrl) }
        }
    }
}
