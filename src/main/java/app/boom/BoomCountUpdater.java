/*
 * Handles the reply to a boom request, meaning a reaction added to an expression. On success it
 * publishes the first returned entry as the boom detail. It then adds delta to the total count
 * held in boomDetail and to the count of the matching item in boomSummary. Both counts are kept as
 * strings and are rewritten in place. Finally it posts a BoomHistory that carries the new counts
 * and the expression id. On failure it posts only an error message to the boom title.
 */
package app.boom;

import app.boom2.BoomListResponse;
import app.common.CommonUtils;
import app.fiction.model.ExpressionItem;
import app.fiction.model.ExpressionResponse;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.buffer.CollectionUtils2;
import kotlin.text.StringsKt;

import com.toon.novel.ease.R;

import java.util.Map;

public final class BoomCountUpdater implements ApiRequests.ResponseListener<BoomListResponse> {
    public final ComicsBoomViewModel owner;
    /**
     * Matched against each ExpressionItem.id in the summary list. It is also copied into the
     * posted history.
     */
    public final long expressionId;
    /**
     * Amount added to both counts; it may be negative.
     */
    public final int delta;

    public BoomCountUpdater(ComicsBoomViewModel comicsBoomViewModel, long j, int i) {
        this.owner = comicsBoomViewModel;
        this.expressionId = j;
        this.delta = i;
    }

    @Override
    public final void onResponse(BoomListResponse object, int n, Map<String, java.util.List<String>> map) {
        ComicsBoomViewModel comicsBoomViewModel = this.owner;
        long expressionId = this.expressionId;
        int delta = this.delta;
        BoomListResponse boomListResponse = object;
        SplitUtils.checkParameterNotNull(comicsBoomViewModel, "this$0");
        // Only a successful result touches any state; any other result falls through to the error
        // message at the end.
        if (ApiRequests.isResultSuccess(boomListResponse)) {
            // getOrNull yields null when data is empty, so observers can receive a null detail.
            comicsBoomViewModel.getBoomDetailResult().postValue(CollectionUtils2.getOrNull(boomListResponse.data, 0));
            ComicsBoomViewModel.BoomHistory history = comicsBoomViewModel.new BoomHistory();
            // Add the delta to the overall boom count
            BoomListResponse detail = comicsBoomViewModel.boomDetail.getValue();
            if (detail != null) {
                String totalBoomCount = detail.totalBoomCount;
                if (totalBoomCount != null) {
                    // toIntOrNull returns null for a blank or non-numeric string, and the total is
                    // then left as it was. For example, "12" with a delta of 1 becomes "13".
                    Number number = StringsKt.toIntOrNull(totalBoomCount);
                    if (number != null) {
                        int total = delta + number.intValue();
                        BoomListResponse current = comicsBoomViewModel.boomDetail.getValue();
                        if (current != null) {
                            current.totalBoomCount = String.valueOf(total);
                        }
                    }
                }
            }
            // Add the delta to the matching expression's count
            ExpressionResponse.ExpressionData summary = comicsBoomViewModel.boomSummary.getValue();
            if (summary != null) {
                Iterable<ExpressionItem> expressionList = summary.expressionList;
                if (expressionList != null) {
                    for (ExpressionItem expressionItem : expressionList) {
                        // The loop has no break, so every item with this id gets the delta, and
                        // the history keeps the count of the last such item.
                        if (expressionId != expressionItem.id) continue;
                        String count = expressionItem.count;
                        if (count != null) {
                            Number number = StringsKt.toIntOrNull(count);
                            if (number != null) {
                                expressionItem.count = String.valueOf(delta + number.intValue());
                            }
                        }
                        // This runs even when count is null or not numeric, so the history then
                        // carries the raw unchanged value.
                        history.description = expressionItem.count;
                    }
                }
            }
            // Read again after the update, so the name holds the adjusted total.
            BoomListResponse latest = comicsBoomViewModel.boomDetail.getValue();
            history.name = latest != null ? latest.totalBoomCount : null;
            history.timestamp = expressionId;
            comicsBoomViewModel.getHistories().postValue(history);
            return;
        }
        // Uses R.string.ar_ when the response carries no usable error message.
        comicsBoomViewModel.getBoomTitle().postValue(CommonUtils.INSTANCE.getErrorMessageOrResource(AppHelper.getContext(), boomListResponse, R.string.ar_));
    }
}
