/*
 * Shows one header row for post, or no rows while post is null. The row shows the author with
 * medals, plus a relative creation time in the single-column topic layout.
 */
package app.postdetail2

import app.core2.BannerItem
import app.core2.UserManager
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.AppUtils
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.paging2.BaseViewHolder
import mobi.renvitec.function.comment.view.CommentTopInfo
import app.feed.model.RepostCommentItem
import app.util2.DateUtils2

class PostHeaderAdapter: RecyclerView.Adapter<BaseViewHolder>() {
    var post: RepostCommentItem? = null

    override fun getItemCount(): Int {
        return if (post == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.aix, parent, false)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Returns early when post is null, so a bind after post is cleared leaves the row as it
        // was.
        val p = post ?: return

        val infoView = holder.itemView.findViewById<CommentTopInfo>(R.id.wx)
        infoView?.let {
            // Medal ids come from BannerItem.tabIds, and medals of type 4 are excluded.
            it.setMedalIds(*BannerItem.tabIds)
            it.medalsLayout?.excludeTypes(4)
            val user = p.user
            // This is false only when the author is the signed-in user; a null user counts as
            // someone else.
            val isFromSelLink = !(user != null && user.id == UserManager.getUserId())
            it.bindUser(user, false, isFromSelLink, "post-detail")
            // The relative creation time is shown only in the single-column topic layout.
            if (!AppUtils.isDoubleColumnTopic()) {
                // createdAt is converted to a Long before it is formatted as a relative time for
                // the view's context.
                it.setDateTime(DateUtils2.formatRelativeTime(it.context, p.createdAt.toLong()))
            }
        }

    }

}
