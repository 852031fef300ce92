/*
 * Finds every case-insensitive occurrence of words in article on the IO dispatcher and publishes
 * the start indexes to mutableIndices on the main thread. If indexesOf throws, the error is passed
 * to the error handler and a manual lowercase scan builds the list instead.
 */
package app.content3

import app.error.ErrorLogger
import app.util2.indexesOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun ArticleDataProcessor.searchWords(article: String, words: String) {
    withContext(Dispatchers.IO) {
        val indexes = try {
            article.indexesOf(words, ignoreCase = true)
        } catch (e: Throwable) {
            val messageProvider = { "searchWords" }
            ErrorLogger.errorHandler?.invoke(e.message, messageProvider())

            val indiesOf = mutableListOf<Int>()
            // Locale.ROOT makes the lowercasing independent of the device locale.
            val text = article.lowercase(Locale.ROOT)
            val searchText = words.lowercase(Locale.ROOT)
            var index = 0
            while (index < text.length) {
                val nextIndex = text.indexOf(searchText, index, false)
                if (nextIndex < 0) {
                    break
                }
                indiesOf.add(nextIndex)
                // Jumping past each hit makes matches non-overlapping: searching "aa" in "aaaa"
                // yields 0 and 2.
                index = nextIndex + searchText.length
            }
            indiesOf
        }
        withContext(Dispatchers.Main) {
            mutableIndices.value = indexes
        }
    }
}
