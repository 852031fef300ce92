/*
 * Handles the reply to a delete request for one feed row: a successful reply marks the data
 * deleted and collapses the row, and both outcomes show a toast that prefers the server's message
 * over a fallback string.
 */
package app.discover

import app.discover.PostFeedItem.PostViewHolder
import android.view.View
import app.callbacks3.BaseResponse
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.topic.TopicFeedData

class DeleteResultCallback(
    private val feedData: TopicFeedData,
    private val holder: PostViewHolder
) : ApiRequests.ResponseListener<Any> {

    override fun onResponse(response: Any?, code: Int, headers: Map<String, List<String>>?) {
        // The cast throws ClassCastException if the response is anything other than a
        // BaseResponse; null passes through.
        val baseResponse = response as BaseResponse?
        if (ApiRequests.isSuccessResponse(baseResponse)) {
            feedData.updateDeleteState(true)

            // 隐藏并收缩条目
            holder.itemView.visibility = View.GONE
            // Reassigning the same params object makes the view request layout, so the zero height
            // takes effect.
            holder.itemView.layoutParams.apply {
                height = 0
                holder.itemView.layoutParams = this
            }

            // 弹出提示
            val msg = baseResponse?.message ?: AppHelper.getString3(R.string.xt)
            ToastCompat.createShort(msg).show()
        } else {
            val msg = baseResponse?.message ?: AppHelper.getString3(R.string.ar_)
            ToastCompat.createShort(msg).show()
        }
    }
}
