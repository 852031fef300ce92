/*
 * Builds the episode's paragraph rows for the correction screen and attaches the server's
 * corrections to them. It loads the text, suspends until the corrections request answers, and
 * splits the text into rows with separator rows between them. It then numbers the remaining rows
 * from 1 and keeps only the corrections whose wording is found in their row.
 */
package app.contribution3

import app.contribution.ProofreadResponse
import app.net.request.RequestBuilder
import app.ui3.ContentItem
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UserCorrectViewModel.loadDataCorrections(episodeId: Int, contentId: Int): List<ContentItem> {
        val data = ArrayList<ContentItem>()
        val content = loadContentData(episodeId)
        correctionState = suspendCancellableCoroutine {
            val request = RequestBuilder.Options()
                .withParam("episode_id", episodeId)
                .withParam("content_id", contentId)
                .execute("GET", "/api/v2/novel/contribution/corrections", ProofreadResponse::class.java)
            request.successListener = ContinuationModelListener(it)
            request.responseListener = ContinuationModelCallback(it)
        }
        val contentRows = ArrayList<ContentItem>()
        var prevRow: String? = null
        for (row in content.split("\n")) {
            // A non-empty row following another non-empty row gets a separator with serNo -1
            // before it; "a\nb" gives a, separator, b.
            if (prevRow?.isNotEmpty() == true && row.isNotEmpty()) {
                contentRows.add(ContentItem("", ArrayList(), -1))
            }
            // 连续的空行只保留一个
            if (prevRow?.isEmpty() == true && row.isEmpty()) {
                // "a\n\n\nb" keeps a single blank row between a and b, with serNo 0, so it is
                // numbered like text.
                prevRow = row
                continue
            }
            prevRow = row
            contentRows.add(ContentItem(row, ArrayList(), 0))
        }
        // Separators are skipped, so for "a\n\nb" a gets 1, the blank row 2 and b 3, matching a
        // correction's serialNo.
        for ((i, contentRow) in contentRows.filter {
            it.serNo != -1
        }.withIndex()) {
            val real = i + 1
            val items = correctionState?.data
            val correctionWords = (if (correctionState != null && items != null) items
            .filter {
                it.serialNo == real
            }
            .toMutableList() else null) ?: ArrayList()
            contentRow.words = correctionWords
            contentRow.serNo = real
            correctionWords.forEach {
                val index = contentRow.content.indexOf(it.rangeWords ?: "")
                if (index != -1) {
                    it.rangeWords?.run {
                        if (contains(it.wrongWords)) {
                            // The position is the wrong words' offset inside rangeWords plus the
                            // offset of rangeWords in the row; for example, rangeWords at 4 with
                            // wrong words at 2 inside it gives 6.
                            it.position = indexOf(it.wrongWords) + index
                        }
                    }
                }
            }
            (contentRow.words as MutableList).removeAll(contentRow.words.filter {
                it.position == -1
            })
        }
        return contentRows
    }
