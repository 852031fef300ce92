/*
 * Fetches an episode's diff document through NovelFileLoader and posts the text to contentData,
 * which the caller observes. A failed load calls loadDiff again with the same arguments until the
 * retry budget is spent, then posts an empty string. On success with isNew, Jsoup parses the HTML,
 * tints inserted, replaced and new-cell content, and removes deleted content before reserializing
 * it. Otherwise the bytes are posted unchanged as UTF-8 text.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import api.writing.EpisodeList
import app.util2.ApiRequests
import org.jsoup.Jsoup
import webview.NovelFileLoader

class DiffContentLoader(
    private val contentData: MutableLiveData<String>,
    private val contentId: Int,
    private val listener: EpisodeList.EpisodeSummary?
) {
    /**
     * Shared by every retry on this instance and never reset, so the budget covers all loadDiff
     * calls made on one loader.
     */
    private var retryCount = 0
    private val maxRetries = 2

    fun loadDiff(episodeId: Int, diffUrl: String?, isNew: Boolean) {
        // No request is made without a listener or a URL, and contentData is not updated in either
        // case.
        if (listener == null) return

        val url = diffUrl ?: return

        NovelFileLoader(ApiRequests.httpClient, contentId.toLong(), episodeId.toLong())
            .loadWithCache(true, url, object : NovelFileLoader.Callback {
                override fun onFailure(throwable: Throwable) {
                    throwable.message
                    // With maxRetries set to 2, a retry runs while the count is 0, 1 or 2. Up to
                    // three retries therefore follow the first failure before the empty string is
                    // posted.
                    if (retryCount <= maxRetries) {
                        retryCount++
                        loadDiff(episodeId, url, isNew)
                    } else {
                        contentData.postValue("")
                    }
                }

                override fun onSuccess(data: ByteArray) {
                    if (isNew) {
                        val html = String(data, Charsets.UTF_8)
                        val document = Jsoup.parse(html)

                        // Highlight inserted (ins) elements
                        val insElements = document.select("ins")
                        for (element in insElements) {
                            element.attributes().put("style", "color:#5AA6F8;text-decoration:none;")
                        }

                        // Highlight replaced (rep) elements
                        val repElements = document.select("rep")
                        for (element in repElements) {
                            element.attributes().put("style", "color:#5AA6F8;text-decoration:none;")
                        }

                        // Clean up deleted elements
                        for (element in document.select("del")) {
                            element.remove()
                        }

                        // Remove table rows marked for deletion
                        for (element in document.select("tr")) {
                            // Rows whose data-type is "-" are removed together with their
                            // contents.
                            if (element.attributes().get("data-type") == "-") {
                                element.remove()
                            }
                        }

                        // Drop old table cells and highlight new ones
                        for (td in document.select("td")) {
                            if (td.attributes().get("class") == "old") {
                                td.remove()
                            } else if (td.attributes().get("class") == "new") {
                                td.attributes().put(
                                    "style", "color:#5AA6F8;text-decoration:none;"
                                )
                            }
                        }

                        val result = document.toString()
                        // postValue, unlike setting value, can be called from any thread, so the
                        // loader's callback thread does not matter here.
                        contentData.postValue(result)
                    } else {
                        val html = String(data, Charsets.UTF_8)
                        contentData.postValue(html)
                    }
                }
            })
    }
}
