/*
 * Publishes the prepared rows. isSaving is true when no row holds a correction;
 * mutableSelectedIndex then gets the server's total count, and otherwise the count of unplaced
 * (-1) corrections. Saving is enabled afterwards.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import app.ui3.ContentItem

internal suspend fun UserCorrectViewModel.loadDataCount(rows: List<ContentItem>) {
        isSaving = rows.sumOf {
            it.words.size
        } == 0
        mutableSelectedIndex.value = if (isSaving) correctionState?.data?.size ?: 0 else (correctionState?.data?.filter {
            it.position == -1
        }?.size ?: 0)
        correctionCounts.allCorrectWordsCount = rows.sumOf {
            it.words.size
        }
        (mutableParagraphs as MutableLiveData<List<ContentItem>>).value = rows
        mutableSaveEnabled.value = true
    }
