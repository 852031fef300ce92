/*
 * Submits articleList for checking, then clears matchWordMap once the submission returns.
 */
package app.content3

private suspend fun ArticleDataProcessor.checkInScope() {
    submitToCheckArticle(articleList)
    matchWordMap.clear()
}
