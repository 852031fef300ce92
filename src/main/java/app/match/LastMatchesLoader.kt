/*
 * Loads the grammar matches stored as a JSON array in an episode's database record, sorts them,
 * and passes the list to the ArticleDataProcessor through updateMatches. runInBackground returns
 * null when the episode id is zero, when no record exists, or when the record has no matches.
 * onSuccess passes that null on as well.
 */
package app.match

import app.comic.model.GrammarCheckResult
import app.content3.ArticleDataProcessor
import app.task.BackgroundTask
import app.ui.text.BeldaVikMessageIndexGetter
import app.ui.text.OffsetComparator
import app.ui.text.OffsetGetter
import com.alibaba.fastjson.JSON
import mobi.renvitec.module.base.db.room.MTDataBase

/**
 * Background task that loads the last saved matches for a given episode
 * from the local database.
 */
class LastMatchesLoader(
    private val contentId: Int,
    private val episodeId: Int,
    private val callback: ArticleDataProcessor
) : BackgroundTask<Any?>() {

    override fun runInBackground(): Any? {
        val type = ArticleDataProcessor.ArticleType.DIALOG_NOVEL
        val cid = contentId.toLong()
        val eid = episodeId.toLong()

        // An episode id of 0 is treated as no episode, so nothing is read from the database.
        if (eid.toInt() == 0) return null

        val db = MTDataBase.getInstance()
        val cached = db.getEpisodeDao().getRecord(cid, eid) ?: return null

        val serialized = cached.matches ?: return null
        val rules = JSON.parseArray(
            serialized,
            GrammarCheckResult.GrammarMatch::class.java
        )

        if (type == ArticleDataProcessor.ArticleType.NOVEL) {
            if (rules.size > 1) rules.sortWith(OffsetComparator<GrammarCheckResult.GrammarMatch>())
        } else {
            // compareBy orders by the message index first and then, for equal indexes, by offset:
            // (index, offset) pairs (2,5), (1,9), (1,3) become (1,3), (1,9), (2,5).
            rules.sortWith(
                compareBy<GrammarCheckResult.GrammarMatch>(
                    BeldaVikMessageIndexGetter,
                    OffsetGetter
                )
            )
        }

        return rules
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        callback.updateMatches(result as List<GrammarCheckResult.GrammarMatch>?)
    }

    /**
     * If the task reports a failure, the callback is not called, so the processor keeps whatever
     * matches it already had.
     */
    override fun onError(throwable: Throwable) {
        // no-op
    }
}
