/*
 * Loads, on a background thread, the grammar matches stored earlier for one content id and match
 * id, and hands them to the editor's markdown processor. The lookup reads the Room database named
 * after the app database plus ".room" and parses the stored JSON into GrammarMatch objects. It
 * then sorts them with OffsetComparator. A zero matchId, a missing record or a null matches field
 * yields null, and then onSuccess changes nothing.
 */
package app.contribution3;

import app.comic.model.GrammarCheckResult;
import app.content3.ArticleDataProcessor;
import app.fiction.model.ContributionErrorCorrectionData;
import kotlin.collections.CollectionsKt;
import app.splitinstall.SplitUtils;
import app.task.BackgroundTask;
import app.ui.text.OffsetComparator;
import com.alibaba.fastjson.JSON;
import mobi.renvitec.module.base.db.room.MTDataBase;

import java.util.List;

public class LastMatchesLoader extends BackgroundTask {
    public final EditViewModel editor;
    public final long contentId;
    public final long matchId;

    public LastMatchesLoader(EditViewModel editViewModel, long contentId, long matchId) {
        this.editor = editViewModel;
        this.contentId = contentId;
        this.matchId = matchId;
    }

    @Override // app.task.BackgroundTask
    public Object runInBackground() {
        ArticleDataProcessor.ArticleType articleType = ArticleDataProcessor.ArticleType.NOVEL;
        long contentId = this.contentId;
        long matchId = this.matchId;
        SplitUtils.checkParameterNotNull(articleType, "type");
        // The full 64-bit matchId is tested. Only a matchId of 0 skips the lookup.
        if (matchId != 0L) {
            ContributionErrorCorrectionData correctionData = MTDataBase.Companion.getInstance(app.util2.AppHelper.getApplication(), app.content5.DatabaseHelper.resolveDbName(app.util2.AppHelper.getApplication()) + ".room").getEpisodeDao().getRecord(contentId, matchId);
            if (correctionData != null && correctionData.getMatches() != null) {
                List<GrammarCheckResult.GrammarMatch> parseArray = JSON.parseArray(correctionData.getMatches(), GrammarCheckResult.GrammarMatch.class);
                SplitUtils.requireNonNullNamed(parseArray, "loadLastMatches$lambda$2$lambda$1");
                // Lists of zero or one entries need no ordering, so sorting is skipped for them.
                if (parseArray.size() > 1) {
                    CollectionsKt.sortWith(parseArray, new OffsetComparator<>());
                }
                return parseArray;
            }
        }
        return null;
    }

    @Override // app.task.BackgroundTask
    public void onSuccess(Object result) {
        List<GrammarCheckResult.GrammarMatch> list = (List) result;
        // Both checks are needed: a null list means nothing was stored, and without a
        // markdownProcessor there is nothing to update.
        if (list != null && this.editor.markdownProcessor != null) {
            EditViewModel editViewModel = this.editor;
            editViewModel.markdownProcessor.updateMatches(list);
        }
    }

    /**
     * Errors from the background step are ignored, so the editor keeps its current matches.
     */
    @Override // app.task.BackgroundTask
    public void onError(Throwable error) {
    }
}
