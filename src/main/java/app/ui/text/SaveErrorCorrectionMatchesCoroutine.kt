/*
 * Stores a list of grammar matches as one JSON string in a ContributionErrorCorrectionData record.
 * Both the serialization and the DAO insert run on the IO dispatcher.
 */
package app.ui.text

import com.alibaba.fastjson.JSON
import app.fiction.model.ContributionErrorCorrectionData
import app.comic.model.GrammarCheckResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.base.db.room.MTDataBase

internal suspend fun saveErrorCorrectionMatches(
    contentId: Long,
    draftId: Long,
    value: List<GrammarCheckResult.GrammarMatch>,
) = withContext(Dispatchers.IO) {
    val fetchedAt: String = JSON.toJSONString(value)
    // The record takes the draft id first, then the content id, then the JSON.
    MTDataBase.getInstance().getEpisodeDao().insertRecord(
        ContributionErrorCorrectionData(draftId, contentId, fetchedAt)
    )
}
