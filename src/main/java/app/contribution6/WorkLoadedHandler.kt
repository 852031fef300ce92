/*
 * Fills a ChapterInfoDialog from a loaded book. The episode count and category go to the dialog,
 * and the genres become topic ids in the view model and topic names on screen. The edit state then
 * decides whether the title field tracks changes and shows the user's name, and whether the
 * underline and section views are visible.
 */
package app.contribution6

import android.view.View
import api.writing.ActivityBookList
import app.core2.UserManager

class WorkLoadedHandler(private val owner: ChapterInfoDialog) : (ActivityBookList.BookItem) -> Unit {
    override fun invoke(book: ActivityBookList.BookItem) {
        owner.updateLimitState(book.episodeCount)
        owner.updateCategory(selectedCategoryId = book.categoryId)
        val genres = book.genres
        val topicIds = ArrayList<Int>()
        val topicNames = ArrayList<String>()
        // Ids and names are collected in the same order, so index i of each list refers to the
        // same genre.
        for (genre in genres) {
            topicIds.add(genre.tagId)
            topicNames.add(genre.tagName)
        }
        // Ids are appended, not replaced, so each call adds to any existing tagIds.
        owner.getViewModel().tagIds.addAll(topicIds)
        owner.showTopics(topicNames)

        if (owner.selectedCount != 0) {
            if (genres.isNotEmpty()) {
                val row = owner.topicRow
                row?.visibility = View.GONE
            }
        }
        owner.topicLayout.visibility = View.GONE
        if (owner.selectedCount != 0) {
            owner.topicLayout.visibility = View.GONE
        }
        // Editing starts from allowEdit but is turned off when the current tagSelection's author
        // is a contributor. A null selection or a null author keeps the flag as it was.
        val editable = owner.getViewModel().allowEdit
        var allowEdit = editable
        if (editable) {
            val detail = owner.getViewModel().tagSelection.value
            val author = detail?.author
            if (detail != null && (author != null && author.isContribute)) {
                allowEdit = false
            }
        }

        // The watcher is added before setText, so titleWatcher also sees the user name being
        // filled in.
        if (allowEdit) {
            val editText = owner.titleEditText
            editText?.addTextChangedListener(owner.titleWatcher)
            val nameEditText = owner.titleEditText
            if (nameEditText != null) {
                // throws when the dialog is no longer attached
                owner.requireContext()
                nameEditText.setText(UserManager.getUserName())
            }
        } else {
            val editText = owner.titleEditText
            editText?.removeTextChangedListener(owner.titleWatcher)
        }
        // The underline and section views follow the same edit flag and are GONE when editing is
        // off.
        owner.underlineView?.visibility = if (allowEdit) View.VISIBLE else View.GONE
        val section = owner.sectionView
        section?.visibility = if (allowEdit) View.VISIBLE else View.GONE
        // Submit state is refreshed after the category and topics above have been applied.
        owner.updateSubmitButtonState()
        val topicTag = book.topicTag
        // Without a topic tag the view model keeps its previous topicTagId.
        if (topicTag != null) {
            owner.getViewModel().topicTagId = topicTag.id
        }
    }
}
