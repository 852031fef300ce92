/*
 * Lists chat rooms from a ranking, each row filled by RoomViewHolder.bindRoom from a RankingItem.
 * The row shows a background, name, user count, icon, up to three top users' avatars, a medal for
 * week ranks 1 to 3, and a join button styled by isJoined. The adapter adds a bottom margin to the
 * last row and sends taps to onItemClickListener.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import api.writing.RankingPage
import app.buffer.CollectionUtils2
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView

class RoomListAdapter : BaseListAdapter3<Any, BaseViewHolder>() {

    /** Told of a tap on a room with the room and its position. */
    var onItemClickListener: BaseListAdapter3.OnItemClickListener? = null

    // 创建 ViewHolder 的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 加载布局并创建 ViewHolder 实例
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a3t, parent, false)
        return RoomViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a RoomViewHolder, so this cast holds.
        onBindViewHolder(holder as RoomListAdapter.RoomViewHolder, position)
    }

    // 绑定 ViewHolder 的数据
    fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A non-RankingItem throws; a null item binds nothing but still gets a click listener.
        val itemBean = items[position] as RankingPage.RankingItem?

        // 设置每项之间的间距
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is set on every bind because holders are recycled; otherwise a row that was
        // once last would keep its 16 dp.
        layoutParams.bottomMargin = if (position == items.size - 1) {
            ScreenUtils.dpToPxWithContext(holder.itemView.context, 16f) // 最后一项有底部间距
        } else {
            0 // 其他项无底部间距
        }

        // 绑定数据
        holder.bindRoom(itemBean)
        // The click passes the item and position captured at bind time, which may be null.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it.context, itemBean, position) }
    }

    // 创建 ViewHolder
    class RoomViewHolder(view: View) : GenericViewHolder<RankingPage.RankingItem>(view) {
        /**
         * The !! makes a missing view fail when the holder is created rather than later during
         * binding.
         */
        val backgroundView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.kd)!!
        val nameText: MTypefaceTextView = itemView.findViewById<MTypefaceTextView>(R.id.cnv)!!
        val detailText: MTypefaceTextView = itemView.findViewById<MTypefaceTextView>(R.id.cnu)!!
        val iconView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.aun)!!
        /**
         * The three avatar slots line up with topUsers indexes 0, 1 and 2.
         */
        private val topUserViews = listOf(
            itemView.findViewById<SimpleDraweeView>(R.id.aur),
            itemView.findViewById<SimpleDraweeView>(R.id.aus),
            itemView.findViewById<SimpleDraweeView>(R.id.aut)
        )
        val medalView: MTSimpleDraweeView = itemView.findViewById<MTSimpleDraweeView>(R.id.bae)!!
        val joinButton: MTypefaceTextView = itemView.findViewById<MTypefaceTextView>(R.id.cgj)!!

        override fun bind(item: RankingPage.RankingItem?, absoluteAdapterPosition: Int) {
            // The position is ignored; binding depends only on the item.
            bindRoom(item)
        }

        // 绑定数据到 ViewHolder 的方法
        fun bindRoom(item: RankingPage.RankingItem?) {
            // A null item returns here and leaves whatever the recycled views last showed. With
            // userCount 5 and maxUserCount 20, the detail line reads 5, the label, then ｜(5/20).
            item ?: return

            // 设置背景图
            backgroundView.setImageURI(item.bigImageUrl)

            // 设置勋章图
            // Weeks ranked 1 to 3 show the ranking lists' medals; any other rank has none.
            val medal = when (item.weekRanking) {
                1 -> R.drawable.`is`
                2 -> R.drawable.iv
                3 -> R.drawable.iw
                else -> null
            }
            // INVISIBLE rather than GONE keeps the medal's space in the layout.
            medal?.let {
                medalView.visibility = View.VISIBLE
                medalView.setActualImageResource(it)
            } ?: run {
                medalView.visibility = View.INVISIBLE
            }

            // 设置房间名称
            nameText.text = item.name

            // 设置用户数
            detailText.text =
                "${item.userCount} ${itemView.context.resources.getString(R.string.bo_)}｜(${item.userCount}/${item.maxUserCount})"

            // 设置房间图标
            iconView.setImageURI(item.imageUrl)

            // 设置用户头像（前 3 个）
            for (i in 0..2) {
                // Slot i shows a user only when topUsers has an entry at i. With two users, slots
                // 0 and 1 are shown and slot 2 is hidden.
                if (CollectionUtils2.isNotEmpty(item.topUsers) && i < item.topUsers.size) {
                    topUserViews[i].setImageURI(item.topUsers[i].imageUrl)
                    topUserViews[i].visibility = View.VISIBLE
                } else {
                    topUserViews[i].visibility = View.INVISIBLE
                }
            }

            // 设置加入按钮
            joinButton.text = if (item.isJoined) {
                // Joined rooms show one label; others show a different label prefixed with "+ ".
                itemView.context.resources.getString(R.string.a3_)
            } else {
                "+ ${itemView.context.resources.getString(R.string.brj)}"
            }

            // 根据是否加入设置按钮背景
            val drawableId = if (item.isJoined) R.drawable.aoi else R.drawable.amp
            // Set on every bind so a recycled row never keeps the other state's background.
            joinButton.background = ContextCompat.getDrawable(itemView.context, drawableId)
        }
    }
}
