/*
 * Lists ContributionItem entries as numbered rows inflated from layout i7. The adapter casts each
 * item to a nullable ContributionItem. The holder sets position + 1, loads imageUrl into the
 * drawee view and writes the title.
 */
package app.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseListAdapter
import app.paging2.BaseViewHolder
import app.paging2.GenericViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.module.usercenter.models.ContributionItem

class ImageTitleAdapter : BaseListAdapter() {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val h = holder as ImageTitleViewHolder
        val item = getItemData(position) as ContributionItem?
        h.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ImageTitleViewHolder(parent)
    }

    inner class ImageTitleViewHolder(group: ViewGroup) : GenericViewHolder<ContributionItem?>(
        ViewUtils.inflateView(group, R.layout.i7, group, false)) {
        override fun bind(imageItem: ContributionItem?, position: Int) {
            // For a null item nothing is set, so a recycled row keeps its previous number, image
            // and title.
            if (imageItem != null) {
                findTextView(R.id.bia).text = (position + 1).toString()
                findDraweeView(R.id.aq1).setImageURI(imageItem.imageUrl)
                findTextView(R.id.mq).text = imageItem.title
            }
        }
    }
}
