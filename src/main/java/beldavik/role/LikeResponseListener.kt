package beldavik.role

import app.callbacks3.SupportResponse
import app.util2.ApiRequests

/**
 * Answer of a character like or unlike request. Only a successful answer changes the role: it
 * takes the requested state, its like count moves by one, and the header is bound again.
 */
class LikeResponseListener(
    private val roleInfo: RoleInfoResponse.RoleInfo,
    private val liked: Boolean,
    private val holder: RoleInfoAdapter.ViewHolder,
) : ApiRequests.ResponseListener<SupportResponse> {
    override fun onResponse(t: SupportResponse?, i: Int, map: Map<String, List<String>>?) {
        if (t == null || t.errorHappened()) return
        roleInfo.isLiked = liked
        roleInfo.likeCount += if (liked) 1 else -1
        val position = holder.bindingAdapterPosition
        if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            holder.bindingAdapter?.notifyItemChanged(position)
        }
    }
}
