package mobi.renvitec.im.systemmessage.ui.activity

import androidx.recyclerview.widget.DiffUtil
import app.banner6.BannerListResult

/**
 * Diff of two system message lists: a message is the same one when its title and click url match,
 * and unchanged when its text matches too.
 */
class ConversationDiffUtil(
    private val oldDatas: List<BannerListResult.BannerItem> = emptyList(),
    private val newDatas: List<BannerListResult.BannerItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDatas.size

    override fun getNewListSize(): Int = newDatas.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldDatas[oldItemPosition]
        val new = newDatas[newItemPosition]
        return old.title == new.title && old.clickUrl == new.clickUrl
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDatas[oldItemPosition].content == newDatas[newItemPosition].content
}
