/*
 * Lists users with an avatar, a nickname and a chat button. The avatar and nickname open the
 * user's profile. The chat button opens a conversation built from the user's conversation id,
 * nickname and image. In compact mode, every row is forced to 64 dp and one child view is hidden.
 */
package app.greeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.feed2.PlaceholderViewHolder
import app.model4.UserInfo
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import androidx.core.os.bundleOf
import app.util2.DeviceInfo2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

/**
 * 用户列表适配器
 */
class UserListAdapter2(
    private val compact: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A plain property, so assigning it triggers no refresh by itself. The count follows its size,
     * or 0 when it is null.
     */
    var items: List<UserInfo>? = null
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come from onCreateViewHolder as PlaceholderViewHolder, so the cast matches.
        val viewHolder = holder as PlaceholderViewHolder
        items?.let {
            // A position past the end of the list leaves the row unbound.
            val userInfo = it.getOrNull(position) ?: return
            val avatar = viewHolder.itemView.findViewById<SimpleDraweeView>(ViewId.air)
            val nickname = viewHolder.itemView.findViewById<TextView>(ViewId.ais)
            val chatBtn = viewHolder.itemView.findViewById<TextView>(ViewId.s7)
            avatar.setImageURI(userInfo.imageUrl)
            nickname.text = userInfo.nickname
            chatBtn.setDebouncedClickListener {
                // Opens the private conversation with this user, titled with the nickname.
                val urlBuilder = UrlBuilder().setHostFromResource(R.string.bgn)
                // These bundle keys are passed as the parameters of the built conversation url.
                urlBuilder.params = bundleOf(
                    "conversationId" to userInfo.conversationId,
                    "conversationTitle" to userInfo.nickname,
                    "conversationImageUrl" to userInfo.imageUrl
                )
                UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, urlBuilder.build(), null)
            }
            avatar.setDebouncedClickListener { Router.openUserProfile(it.context, userInfo.id) }
            nickname.setDebouncedClickListener { Router.openUserProfile(it.context, userInfo.id) }

            // compact is fixed for each adapter, so its rows never need restoring to the full
            // height or to the hidden view's visibility.
            if (compact) {
                val itemView = viewHolder.itemView
                val layoutParams = itemView.layoutParams
                // Converted to pixels for the current screen density.
                layoutParams.height = DeviceInfo2.dpToPx(64)
                itemView.layoutParams = layoutParams
                itemView.findViewById<View>(ViewId.b5p).visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.xo, parent, false)
        return PlaceholderViewHolder(view)
    }

}
