/*
 * Sends articleList for a grammar check, then assigns each returned match to the entry of
 * beldaVikMatchWordMap whose character range in the joined text contains the match offset, and
 * finds the match's origin text inside that entry. Matches found this way are added to the current
 * mutableMatches, sorted by entry index and then offset, cached, and published on the main thread.
 * beldaVikMatchWordMap is cleared at the end whether or not the check returned matches.
 */
package app.content3

import app.comic.model.GrammarCheckResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleDataProcessor.beldaVikCheckInScope() {
    // A null result skips all merging, but the map is still cleared below.
    val grammarMatches = beldaVikSubmitToCheckArticle(articleList)
    if (grammarMatches != null) {
        val matches = ArrayList(grammarMatches)

        val articles = beldaVikMatchWordMap

        val remainingMatches = mutableListOf<GrammarCheckResult.GrammarMatch>()
        val resultList = mutableListOf<GrammarCheckResult.GrammarMatch>()

        // prevIndexPoints is where the current entry starts in the joined offset space;
        // nextEditViewOffset is the index in matches of the first match not yet handled.
        var prevIndexPoints = 0
        var nextEditViewOffset = 0
        val keys = articles.keys
        keys.forEach { idx ->
            val article = articles[idx]!!

            var editViewOffset = 0
            if (nextEditViewOffset < matches.size) {
                val grammarMatch = matches[nextEditViewOffset]
                // The search starts back from the match's previous editViewOffset by twice its
                // origin length, and is clamped at 0; for example, 10 with origin "abc" gives 4.
                editViewOffset = grammarMatch.editViewOffset - 2 * grammarMatch.context.origin.length
                if (editViewOffset < 0) {
                    editViewOffset = 0
                }
            }

            val localResult = mutableListOf<GrammarCheckResult.GrammarMatch>()
            val endPoints = prevIndexPoints + article.length

            // Matches are ordered by offset; stop at the first one outside this message
            for (i in nextEditViewOffset until matches.size) {
                val grammarMatch = matches[i]
                // The range includes endPoints, so with entries of length 5 and 7 the first covers
                // offsets 0..5 and a match at 5 is placed in the first entry.
                if (grammarMatch.offset >= prevIndexPoints && grammarMatch.offset <= endPoints) {
                    val indexOf = article.indexOf(grammarMatch.context.origin, editViewOffset)
                    if (indexOf != -1) {
                        grammarMatch.editViewOffset = indexOf
                        // Moving editViewOffset past this hit makes the next match in the same
                        // entry search only after it, so repeated words map in order.
                        editViewOffset = indexOf + grammarMatch.context.origin.length
                        grammarMatch.beldaVikMessageIndex = idx
                        localResult.add(grammarMatch)
                    } else {
                        remainingMatches.add(grammarMatch)
                    }
                } else {
                    // The first match outside this entry stops the scan, and the next entry
                    // resumes from it.
                    nextEditViewOffset = i
                    break
                }
            }
            resultList.addAll(localResult)
            prevIndexPoints += article.length
        }


        // Earlier matches are kept and the new ones are appended, with no removal of duplicates.
        var newResult: ArrayList<GrammarCheckResult.GrammarMatch> = mutableMatches.value?.let { ArrayList(it) } ?: ArrayList()
        newResult.addAll(resultList)

        newResult = ArrayList(
            newResult.sortedWith(
                compareBy(
                    { it.beldaVikMessageIndex },
                    { it.offset }
                )
            )
        )

        saveCacheMatches(contentId, episodeId, newResult)

        // pendingMatches and mutableMatches are replaced together on the main thread, so observers
        // see the same list.
        withContext(Dispatchers.Main) {
            pendingMatches.clear()
            pendingMatches.addAll(newResult)
            mutableMatches.value = newResult
        }
    }
    beldaVikMatchWordMap.clear()
}
