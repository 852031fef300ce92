package app.greeting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapters.ClickDispatcher
import app.im.model.GroupNoticeResult
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.GroupNoticeActivity

/**
 * The rows of the group notice page: the notice text and its status. A notice that still has
 * actions opens them in an options dialog on click (ClickDispatcher kind 24, through [listener]).
 */
class GroupNoticeAdapter : BaseListAdapter3<GroupNoticeResult.NoticeTag, BaseViewHolder>() {
    @JvmField
    var listener: GroupNoticeActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_notice, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val notice = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.noticeContent).text = notice.content
        holder.itemView.findViewById<TextView>(R.id.noticeStatus).text = notice.statusName
        // The tag is what the click reads; a reviewed notice has no actions and is not clickable.
        holder.itemView.tag = notice
        if (notice.actions.isNullOrEmpty()) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener(ClickDispatcher(this, 24))
        }
    }
}
