/*
 * Binds one selected-work row: cover from its image URL, title, the popularity count in compact
 * form joined by " · " to the category path, the formatted score, and a delete button.
 */
package app.contribution.role

import android.view.View
import app.adapter.BinderViewHolder
import app.contribution.SelectWorkData
import app.mine.items.MineItemClickHandler
import renvitec.mobi.renvitec_contribution.databinding.ItemDeleteSelectedBookBinding
import app.util2.StringUtils2

class WorkItemBinder(val fragment: AuthorsWordsDialogFragment) : Function4<Int, SelectWorkData, View, BinderViewHolder, Unit> {

    override fun invoke(position: Int, item: SelectWorkData, view: View, holder: BinderViewHolder) {
        val itemView = ItemDeleteSelectedBookBinding.bind(view)

        val contentItem = item.contributionWork
        itemView.bookItem.coverImage.setImageURI(contentItem.imageUrl)
        itemView.bookItem.titleText.text = contentItem.title
        itemView.bookItem.infoText.text = "${
            StringUtils2.formatCompactCount(contentItem.popularCount)
        } · ${contentItem.categoryPath}"
        itemView.bookItem.labelText.text = contentItem.formatScore()
        // The handler keeps the position and item from this bind, so a recycled row reports
        // whatever it was last bound to.
        itemView.deleteButton.setOnClickListener(MineItemClickHandler(fragment, position, item, 3))
    }
}
