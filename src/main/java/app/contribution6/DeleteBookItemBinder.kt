/*
 * Binds one row of the selected-books list. It fills the cover, title, popularity and category
 * line, and score from the item's contribution work, then wires the delete button to an
 * ItemActionListener.
 */
package app.contribution6

import android.view.View
import app.adapter.BinderViewHolder
import app.contribution.SelectWorkData
import app.contribution.role.AuthorsWordsDialogFragment
import app.util2.StringUtils2
import renvitec.mobi.renvitec_contribution.databinding.ItemDeleteSelectedBookBinding

/**
 * 投稿选择公告需要删除的书籍，列表项引用
 */
class DeleteBookItemBinder(private val dialog: AuthorsWordsDialogFragment) :
    Function4<Int, SelectWorkData, View, BinderViewHolder, Unit> {

    override fun invoke(
        position: Int,
        item: SelectWorkData,
        itemView: View,
        binderViewHolder: BinderViewHolder,
    ) {
        val binding = ItemDeleteSelectedBookBinding.bind(itemView)
        binding.bookItem.coverImage.setImageURI(item.contributionWork.imageUrl)
        binding.bookItem.titleText.text = item.contributionWork.title
        binding.bookItem.infoText.text =
            "${StringUtils2.formatCompactCount(item.contributionWork.popularCount)} \u00b7 ${item.contributionWork.categoryPath}"
        binding.bookItem.labelText.text = item.contributionWork.formatScore()
        val deleteButton = binding.deleteButton
        // A fresh listener on each bind captures this position and item, so a reused row acts on
        // what it now shows.
        deleteButton.setOnClickListener(ItemActionListener(dialog, position, item))
    }
}
