/*
 * Does one of three things in accept, picked by kind. Kind 0 forwards the value to a wrapped
 * Kotlin function. Kind 1 saves the outline of an edit view model each time a Long tick arrives.
 * Every other kind scrolls an episode list to the last-read episode from a history entry.
 */
package income.filter;

import app.content5.HistoryEntity;
import app.contribution3.OutlineEditViewModel;
import app.detail2.DetailFragment;
import app.splitinstall.SplitUtils;

import functional.ResultConsumer;

import renvitec.mobi.contribution.income.IncomeRecordFragment;

public final class IncomeScrollCallback implements ResultConsumer {
    public final int kind;
    public final Object target;

    public IncomeScrollCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // functional.ResultConsumer
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
            int fragmentIndex = IncomeRecordFragment.DEFAULT_VALUE;
            SplitUtils.checkParameterNotNull(function1, "$tmp0");
            // Whatever the function returns is dropped.
            function1.invoke(obj);
            return;
        }
        if (kind != 1) {
            app.detail2.EpisodeListFragment detailFragment = (app.detail2.EpisodeListFragment) this.target;
            HistoryEntity historyEntity = (HistoryEntity) obj;
            int detailIndex = DetailFragment.DEFAULT_VALUE;
            SplitUtils.checkParameterNotNull(detailFragment, "this$0");
            // A null history entry leaves the list where it is.
            if (historyEntity != null) {
                // The position is mapped from the episode's weight, not looked up by an index.
                int findPosition = detailFragment.getEpisodeAdapter().getListAdapter().mapPosition(historyEntity.lastReadEpisodeWeight);
                detailFragment.getRecyclerView().scrollToPosition(findPosition);
                // Near the end of the list, scroll further so the item is fully visible
                if (findPosition > detailFragment.getEpisodeAdapter().getItemCount() - 5) {
                    detailFragment.getRecyclerView().scrollBy(0, 800);
                    return;
                }
                return;
            }
            return;
        }
        OutlineEditViewModel outlineEditViewModel = (OutlineEditViewModel) this.target;
        Long tick = (Long) obj;
        // The tick value itself is not read; each one triggers a save with true.
        outlineEditViewModel.saveOutline(true);
    }
}
