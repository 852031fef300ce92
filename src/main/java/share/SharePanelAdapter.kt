/*
 * Lays out one clickable tile per entry in the share scene's supportList, each showing the
 * channel's icon and name. Tapping a tile hands the content, scene and channel to that channel's
 * share listener along with a ShareCallback. Success reports true through the enabled callback,
 * while an error first toasts its message and then reports false.
 */
package share

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.callback4.ResultCallback
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.share3.ShareChannel
import app.share3.ShareScene
import app.ui.popup.ToastCompat
import share.listener.ShareCallback
import share.model.ShareContent2
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.SharePanelItemV2Binding

class SharePanelAdapter(
    val shareScene: ShareScene,
    val clickHandler: ShareContent2,
    val enabled: ResultCallback<in Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = shareScene.supportList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        return BinderViewHolder(parent.inflate2(R.layout.akk))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BinderViewHolder
        val bindding = SharePanelItemV2Binding.bind(holder.itemView)
        val ch = shareScene.supportList[position]
        // Entries in supportList must be ShareChannel instances, because this cast throws for
        // anything else.
        val channel = ch as ShareChannel

        bindding.iconImage.setActualImageResource(channel.channelIconRes)
        bindding.labelText.setText(channel.channelNameRes)
        // click handler for the selected share channel: the channel shares the content, and the
        // outcome is handed to the result callback
        bindding.root.setDebouncedClickListener {
            channel.shareListener.onChannelSelected(it.context, clickHandler, shareScene, channel, object : ShareCallback {
                override fun onShareSuccess(shareChannel: ShareChannel, shareMsg: String?) {
                    enabled.onResult(true)
                }

                // The user sees the error text before the false result is delivered.
                override fun showError(message: String) {
                    ToastCompat.showShort(message)
                    enabled.onResult(false)
                }
            })
        }
    }

}
