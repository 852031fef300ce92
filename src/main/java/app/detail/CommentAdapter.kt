package app.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.UserManager
import app.fiction.model.RalriRiaResponse.RalriRia
import app.nav.Router
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import ui.utils.ViewUtils

/**
 * 详情页读者评论的适配器
 */
class CommentAdapter(
    val spanCount: Int
) : SingleItemAdapter<RalriRia>(R.layout.ny) {

    override fun bindItem(holder: RecyclerView.ViewHolder, data: RalriRia) {
        val itemView = holder.itemView
        val star1: TextView = itemView.findViewById(R.id.c5h)
        val star2: TextView = itemView.findViewById(R.id.c5i)
        val star3: TextView = itemView.findViewById(R.id.c5j)
        val star4: TextView = itemView.findViewById(R.id.c5k)
        val star5: TextView = itemView.findViewById(R.id.c5l)
        val content:TextView = itemView.findViewById(R.id.d1u)
        content.text = data.content
        // Star n is selected when the score is above n-1. A score of 3 selects the first three
        // stars, above 5 selects all five, and 0 or less selects none.
        star1.isSelected = data.score > 0
        star2.isSelected = data.score > 1
        star3.isSelected = data.score > 2
        star4.isSelected = data.score > 3
        star5.isSelected = data.score > 4

        // The text opens the detail page of this score comment, as comment rows elsewhere do.
        ViewUtils.setClickListener(itemView.findViewById(R.id.d1u), View.OnClickListener { view ->
            val extras = Bundle().apply {
                putString("contentId", data.contentId.toString())
                putString("commentId", data.commentId.toString())
                putString("userId", UserManager.getUserId().toString())
            }
            Router.openFirstLevelPage(view.context, extras, true)
        })
        // The rest of the card opens the work's comment list with the user's score comment on top.
        // spanCount holds the work's id: DetailContentBinder passes the content id.
        ViewUtils.setClickListener(itemView.findViewById(R.id.akw), View.OnClickListener {
            UrlBuilder().apply {
                setHostFromResource(R.string.url_host_comment_list)
                putString("contentId", spanCount.toString())
                putString("isUserRalriRia", "true")
                putString("prevPage", "content-detail")
            }.open(itemView.context)
        })
    }
}
