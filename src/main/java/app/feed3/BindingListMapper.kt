/*
 * Turns a feed response into the ordered row list for the intro screen. The list has an optional
 * header followed by a 12-unit spacer, then one model per recognized block in response order, with
 * another spacer placed before the first comment block. A null response gives an empty list.
 */
package app.feed3

import app.adapter.DefaultItemLayoutConfig
import app.util2.AppHelper
import com.toon.novel.ease.R
import contribution.intro.AuthorModel
import contribution.intro.BannerModel
import contribution.intro.CommentModel
import contribution.intro.WorkModel

class BindingListMapper(private val viewModel: ContributionIntroViewModel) {
    suspend fun invoke(response: HomeFeedResponse?): List<Any> {
        val items = mutableListOf<Any>()
        if (response != null) {
            response.headerConfig?.let { headerConfig ->
                items.add(headerConfig)
                items.add(DefaultItemLayoutConfig(12, AppHelper.getColor(R.color.p8)))
            }
            // A block of an unknown type, or one whose matching list is null, maps to null and is
            // dropped by filterNotNull.
            val blocks = response.data.map { block ->
                when (block.blockType) {
                    ItemType.Event.type -> block.events?.let { BannerModel(block.blockName, it) }
                    ItemType.Work.type -> block.works?.let { WorkModel(block.blockName, it) }
                    ItemType.Author.type, ItemType.TopAuthor.type -> block.authors?.let { AuthorModel(block.blockId, block.blockName, it) }
                    ItemType.Comment.type -> block.comments?.let { CommentModel(block.blockName, it) }
                    else -> null
                }
            }.filterNotNull()
            items.addAll(blocks)
            // For example, header, spacer, banner, comment gives index 3, so the spacer is
            // inserted at 3 and the comment moves to 4.
            val authorIndex = items.indexOfFirst { item -> item is CommentModel }
            if (authorIndex != -1) {
                items.add(authorIndex, DefaultItemLayoutConfig(12, AppHelper.getColor(R.color.p8)))
            }
        }
        return items
    }
}
