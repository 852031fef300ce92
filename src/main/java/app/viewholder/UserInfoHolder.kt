/*
 * Holds the user header row: background, user info and head portrait images, nickname and
 * description text, and a login text view, all found once when item_user_info is inflated.
 */
package app.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class UserInfoHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_user_info, parent, false)) {
    val background: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_background)!!
    val userInfo: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_user_info)!!
    val headPortrait: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_head_portrait)!!
    val nickname: TextView = itemView.findViewById<TextView>(R.id.tv_nickname)!!
    val description: TextView = itemView.findViewById<TextView>(R.id.tv_description)!!
    /**
     * A plain TextView; any login click handling is attached by binding code.
     */
    val loginButton: TextView = itemView.findViewById<TextView>(R.id.tv_login)!!
    val context: Context = itemView.context

    companion object {
        /**
         * Shares the value 0 with AgreementHolder and SubscribeHolder.
         */
        const val ITEM_TYPE = 0
    }
}
