/*
 * Shows one header row with a role's details in a RecyclerView and handles its like button. The
 * adapter holds one nullable roleInfo and binds it into the row: avatar, name, content title,
 * image card or a fallback label, like count and like icon color. The ViewHolder inflates the row
 * layout and resolves its views lazily through binding. toggleLike either opens a login page and
 * registers a result callback, or posts a like or unlike request that LikeResponseListener
 * handles. Callers must set roleInfo and notify the adapter; while it is null, binding changes
 * nothing.
 */
package beldavik.role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.callback4.ResultCallback
import app.user2.ResultCallbackManager
import app.callbacks3.SupportResponse
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.beldavik.draft.ActionResultCallback
import app.listener2.ActionClickListener
import app.audio.playlist.ClickDispatcher
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.ApiRequests
import app.util2.getColorCompat
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.beldavik.databinding.LayoutRoleInfoBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import androidx.viewbinding.ViewBindings

class RoleInfoAdapter : RecyclerView.Adapter<RoleInfoAdapter.ViewHolder>() {
    /**
     * Set by callers before they notify the adapter; while null, onBindViewHolder leaves the row's
     * views as they were.
     */
    var roleInfo: RoleInfoResponse.RoleInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        roleInfo?.let { roleInfo ->
            holder.itemView.setOnClickListener(null)
            // The avatar listener gets roleInfo and the code 6, and the action text below gets the
            // code 7.
            holder.binding.avatarImg.setImageURI(roleInfo.avatarUrl)
            holder.binding.avatarImg.setOnClickListener(ActionClickListener(roleInfo, 6))
            holder.binding.likeIconTv.setTextColor(
                if (roleInfo.isLiked) holder.itemView.context.getColorCompat(R.color.po)
                else holder.itemView.context.getColorCompat(R.color.qi)
            )
            holder.binding.nameTv.text = roleInfo.name
            holder.binding.contentTitleTv.text = roleInfo.content?.title
            holder.binding.imageCardImg.setImageURI(roleInfo.image_card)
            // The label shows only when there is no image card; null and "" both count as empty,
            // and isAuthor picks which of the two strings is shown.
            if (roleInfo.image_card.orEmpty().isEmpty()) {
                holder.binding.labelTv.text =
                    if (roleInfo.isAuthor) holder.itemView.context.getString(R.string.cp)
                    else holder.itemView.context.getString(R.string.arq)
            } else {
                holder.binding.labelTv.text = ""
            }
            holder.binding.labelTv.isVisible = roleInfo.image_card.orEmpty().isEmpty()
            val likeCountStr = holder.itemView.context.getString(if (roleInfo.isLiked) R.string.afr else R.string.afq)
            // The count is shown as the raw number, for example 12 becomes "12".
            holder.binding.likeCountTv.text = roleInfo.likeCount.toString()

            holder.binding.actionTv.setOnClickListener(ClickDispatcher(roleInfo, 7))
            // toggleLike reads roleInfo.isLiked when the tap happens, so the same listener sends
            // like or unlike depending on the current state.
            holder.binding.likeBtn.setDebouncedClickListener {
                holder.toggleLike(roleInfo)
            }
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row, even while roleInfo is null; that row is then inflated but not
        // filled.
        return 1
    }

    /**
     * The row view is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.a9m, parent, false)
    ) {

        // Looks up every view of the item layout and fails on the first missing id
        val binding: LayoutRoleInfoBinding by lazy {
            // missingId always holds the id about to be looked up, so when a lookup returns null
            // the exception names that view. For example, if the avatar is found but R.id.zc is
            // not, missingId is still R.id.zc when the chain falls through.
            var missingId = R.id.jw
            val avatarImg = ViewBindings.findChildViewById(itemView, R.id.jw) as MTSimpleDraweeView?
            if (avatarImg != null) {
                missingId = R.id.zc
                val contentTitleTv = ViewBindings.findChildViewById(itemView, R.id.zc) as MTypefaceTextView?
                if (contentTitleTv != null) {
                    missingId = R.id.aqy
                    val imageCardImg = ViewBindings.findChildViewById(itemView, R.id.aqy) as MTSimpleDraweeView?
                    if (imageCardImg != null) {
                        missingId = R.id.b5_
                        val likeBtn = ViewBindings.findChildViewById(itemView, R.id.b5_) as LinearLayout?
                        if (likeBtn != null) {
                            missingId = R.id.b5a
                            val likeCountTv = ViewBindings.findChildViewById(itemView, R.id.b5a) as MTypefaceTextView?
                            if (likeCountTv != null) {
                                missingId = R.id.b5e
                                val likeIconTv = ViewBindings.findChildViewById(itemView, R.id.b5e) as MTypefaceTextView?
                                if (likeIconTv != null) {
                                    missingId = R.id.bec
                                    val nameTv = ViewBindings.findChildViewById(itemView, R.id.bec) as MTypefaceTextView?
                                    if (nameTv != null) {
                                        missingId = R.id.cjb
                                        val actionTv = ViewBindings.findChildViewById(itemView, R.id.cjb) as MTypefaceTextView?
                                        if (actionTv != null) {
                                            missingId = R.id.cns
                                            val labelTv = ViewBindings.findChildViewById(itemView, R.id.cns) as MTypefaceTextView?
                                            if (labelTv != null) {
                                                // The root view is cast to LinearLayout, so a layout
                                                // with a different root type fails here with a
                                                // ClassCastException.
                                                return@lazy LayoutRoleInfoBinding(
                                                    itemView as LinearLayout, avatarImg, contentTitleTv,
                                                    imageCardImg, likeBtn, likeCountTv, likeIconTv, nameTv,
                                                    actionTv, labelTv
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        fun toggleLike(roleInfo: RoleInfoResponse.RoleInfo) {
            // A logged-out user gets the login page and no request is sent. An
            // ActionResultCallback holding this holder and roleInfo is registered with the shared
            // ResultCallbackManager before returning.
            if (!UserManager.isLoggedIn()) {
                val context = itemView.context
                val pageSource: Int? = 0
                val urlBuilder = UrlBuilder()
                val bundle = Bundle()
                // page_source goes into the bundle as a serializable Int with the value 0.
                bundle.putSerializable("page_source", pageSource)
                urlBuilder.setHostFromResource(R.string.bj2)
                urlBuilder.params = bundle
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, urlBuilder.build(), null)
                @Suppress("UNCHECKED_CAST")
                ResultCallbackManager.instance.setCallback(ActionResultCallback(this, roleInfo, 1) as ResultCallback<Boolean>)
                return
            }

            // liked is the target state, the opposite of the current one. If isLiked is false,
            // liked is true and the like endpoint is picked.
            val liked = !roleInfo.isLiked
            val requestUrl: String
            if (liked) {
                requestUrl = "/api/v2/novel/fictions/characterLike"
            } else {
                requestUrl = "/api/v2/novel/fictions/characterUnlike"
            }

            val params = mutableMapOf(
                "character_id" to roleInfo.id.toString(),
            )
            // roleInfo is not changed here. LikeResponseListener receives roleInfo, the target
            // state and this holder to handle the response.
            ApiRequests.postWithParams(
                requestUrl, null, params,
                LikeResponseListener(roleInfo, liked, this),
                SupportResponse::class.java
            )
        }
    }
}
