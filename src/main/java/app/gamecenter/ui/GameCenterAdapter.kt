/*
 * Shows paged game feed items as rows. The paging adapter hands each FeedItem to a GameViewHolder,
 * and binding fills the icon, cup badge, name, description, avatar strip, hot text and an optional
 * rank link. Tapping the row passes the item to the supplied listener. The rank link instead opens
 * the item's clickUrl, with a rank tab parameter, through the URL router. Because holders are
 * recycled, each bind sets again the visibility and adapter state it changes.
 */
package app.gamecenter.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import androidx.paging.PagingDataAdapter
import com.facebook.drawee.view.SimpleDraweeView
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import model.FeedResponse

class GameCenterAdapter(val clickListener: OnGameClickListener) :
    PagingDataAdapter<FeedResponse.FeedItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


    companion object {
        /**
         * Rows are matched by id alone, and content equality is asked only for matched pairs. A
         * change in any other field therefore rebinds the row in place rather than removing and
         * inserting it.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeedResponse.FeedItem>() {
            override fun areItemsTheSame(
                oldItem: FeedResponse.FeedItem,
                newItem: FeedResponse.FeedItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: FeedResponse.FeedItem,
                newItem: FeedResponse.FeedItem
            ): Boolean {
                // Contents are judged by every field the row shows, so a changed field rebinds it.
                return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.description == newItem.description &&
                    oldItem.hot == newItem.hot &&
                    oldItem.awardInfo == newItem.awardInfo &&
                    oldItem.imageUrl == newItem.imageUrl &&
                    oldItem.userImages == newItem.userImages &&
                    oldItem.isShowRank == newItem.isShowRank &&
                    oldItem.clickUrl == newItem.clickUrl
            }
        }
    }

    /**
     * Receives the row's item when the whole row is tapped; the rank label has its own handler.
     */
    interface OnGameClickListener {
        fun onGameClick(item: FeedResponse.FeedItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return GameViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gameViewHolder = holder as GameViewHolder
        // getItem returns null for a paging placeholder. In that case nothing is bound and the
        // holder keeps whatever it showed before.
        getItem(position)?.let { data ->
            gameViewHolder.gameIcon.setImageURI(data.imageUrl)
            // The cup shows only when awardInfo is non-null and non-empty. Otherwise it is set to
            // GONE, which hides a cup left over from a recycled row.
            data.awardInfo?.takeIf { it.isNotEmpty() }?.let {
                gameViewHolder.cupIcon.apply {
                    setImageURI("http://pic.cdn.example/game-center-cup.png")
                    visibility = View.VISIBLE
                }
            } ?: gameViewHolder.run {
                cupIcon.visibility = View.GONE
            }
            gameViewHolder.nameView.text = data.name
            gameViewHolder.descView.text = data.description

            gameViewHolder.run {
                // A new layout manager and adapter are built on every bind. A null or empty list
                // clears the adapter so old avatars do not remain.
                data.userImages.takeIf { !it.isNullOrEmpty() }?.let { list ->
                    avatarList.layoutManager = LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    avatarList.adapter = AvatarListAdapter(list)
                } ?: run {
                    avatarList.adapter = null
                }
            }


            gameViewHolder.hotView.text = data.hot
            // Only 0 and 1 are handled. Any other value leaves rankView with the visibility and
            // listener from its previous bind.
            when (data.isShowRank) {
                0 -> gameViewHolder.rankView.visibility = View.GONE
                1 -> gameViewHolder.rankView.apply {
                    text = "${context.getString(R.string.a7_)} >"
                    // Opens the game's own page on its ranking tab (the tab parameter is a reading).
                    setDebouncedClickListener {
                        val rankUrl = Uri.parse(data.clickUrl).buildUpon().appendQueryParameter("tab", "rank").build()
                        UrlHandlerRouter.getInstance().openUrlWithCallback(null, rankUrl.toString(), null)
                    }
                    visibility = View.VISIBLE
                }
            }
            // The listener is replaced on each bind, so it always captures the item currently
            // shown.
            gameViewHolder.itemView.setDebouncedClickListener {
                clickListener.onGameClick(data)
            }
        }
    }

    class GameViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        ViewUtils.inflateView(
            parent, R.layout.a02, parent,
            false
        )
    ) {
        /**
         * Taken lazily from the inflated view and used for the layout manager and the rank label
         * string.
         */
        val context: Context by lazy { itemView.context }
        val gameIcon: SimpleDraweeView = itemView.findViewById(R.id.ax3)
        val cupIcon: SimpleDraweeView = itemView.findViewById(R.id.awt)
        val nameView: TextView = itemView.findViewById(R.id.cuc)
        val descView: TextView = itemView.findViewById(R.id.cub)
        val avatarList: RecyclerView = itemView.findViewById(R.id.by2)
        val hotView: TextView = itemView.findViewById(R.id.cuz)
        val rankView: TextView = itemView.findViewById(R.id.cxi)

        companion object {
            const val TYPE_GAME = 0
        }
    }
}
