/*
 * Header row for a batch of rewards that inflates the batch title layout and binds its title and
 * description text views by id. Binding happens in the constructor. If the layout lacks either
 * view, construction throws with that view's resource name.
 */
package userlevel.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.userlevel.databinding.ItemUserLevelRewardBatchTitleBinding
import mobi.renvitec.widget.textview.MTypefaceTextView

class RewardBatchTitleViewHolder(parent: ViewGroup) : BaseViewHolder(
    ViewUtils.inflateView(parent, R.layout.mobi_item_user_level_reward_batch_title, parent, false)
) {
    val binding: ItemUserLevelRewardBatchTitleBinding = run {
        // 逐个查找子视图，缺少任一视图时抛出异常
        var id = R.id.tv_batch_title
        val tvBatchTitle = ViewBindings.findChildViewById(itemView, R.id.tv_batch_title) as MTypefaceTextView?
        if (tvBatchTitle != null) {
            id = R.id.tv_batch_desc
            val tvBatchDesc = ViewBindings.findChildViewById(itemView, R.id.tv_batch_desc) as MTypefaceTextView?
            if (tvBatchDesc != null) {
                // This cast succeeds only when the layout root is a LinearLayout.
                return@run ItemUserLevelRewardBatchTitleBinding(itemView as LinearLayout, tvBatchTitle, tvBatchDesc)
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
