package app.topic

import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

/**
 * The topic-search keywords kept on the device, as one JSON array in the preferences. Callers
 * write them off the main thread.
 */
object TopicLocalStore {
    private const val KEY_KEYWORDS = "SP_KEY_TOPIC_SEARCH_KEYWORDS"

    /** Replaces the stored keywords; null or an empty list clears them. */
    fun saveKeywords(keywords: List<String>?) {
        if (keywords.isNullOrEmpty()) {
            PrefsUtil.remove(KEY_KEYWORDS)
        } else {
            PrefsUtil.putString(KEY_KEYWORDS, JSON.toJSONString(keywords))
        }
    }

    /** The stored keywords in the order they were saved; empty when none are stored. */
    fun loadKeywords(): ArrayList<String> {
        val json = PrefsUtil.getString(KEY_KEYWORDS) ?: return ArrayList()
        return ArrayList(JSON.parseArray(json, String::class.java) ?: emptyList())
    }
}
