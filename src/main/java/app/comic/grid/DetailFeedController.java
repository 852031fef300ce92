/*
 * Feed controller that swaps the parent's EpisodeAdapter for an EpisodeGridAdapter kept in
 * adapter2. createAdapter has to run first, because the history, redraw and page-load overrides
 * all dereference adapter2. A page load replaces the grid's items and restarts its one-second
 * countdown ticker on the main thread.
 */
package app.comic.grid;

import android.os.Handler;

import app.fiction.model.EpisodeListResponse;
import app.fiction.model.FictionDetailResponse;

import app.content5.HistoryEntity;

import net.telvirix.EpisodeOrderCache;

import handler.MainThread;

public class DetailFeedController extends FeedController {

    public DetailFeedController(int i, int i2, EpisodeOrderCache config) {
        super(i, i2, config);
    }

    @Override
    public void onEvent(FictionDetailResponse.FictionInfo event) {
    }

    @Override
    public int mapPosition(int position) {
        // Shifts the position by 4, or mirrors it against the item count when the order is
        // reversed, then clamps it into range. For example, count 10: position 2 gives 6 normally;
        // reversed it gives 12, which is clamped to 9.
        int pos = config.getReversed() ? getItemCount() - position + 4 : position + 4;
        if (pos < 0) {
            pos = 0;
        } else if (pos >= getItemCount()) {
            pos = getItemCount() - 1;
        }
        return pos;
    }

    @Override
    public void createAdapter() {
        // Built from the page bounds and order config that the parent constructor stores, then
        // registered as a child of the composite adapter.
        adapter2 = new EpisodeGridAdapter(pageStart, pageEnd, config);
        addAdapter(adapter2);
    }

    @Override
    public void updateState(HistoryEntity recordInfoEntity) {
        EpisodeGridAdapter episodeGridAdapter = this.adapter2;
        episodeGridAdapter.setCurrentRecord(recordInfoEntity);
        // Redraws the whole grid, since the current record can change the look of any cell.
        episodeGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItems() {
        EpisodeGridAdapter adapter2 = this.adapter2;
        // Notifies the full current item range without first checking for an empty list.
        adapter2.notifyItemRangeChanged(0, adapter2.items.size());
    }

    @Override
    public void onPageLoaded(EpisodeListResponse episodeListResponse) {
        EpisodeGridAdapter adapter2 = this.adapter2;
        // Clears the grid before the new page's data goes in, so the grid holds only that page.
        adapter2.clear();
        adapter2.setItems(episodeListResponse.data);
        Handler handler = MainThread.mainHandler;
        // Drops any pending tick first, so repeated page loads never stack tickers; a new tick is
        // posted only when the page has items.
        handler.removeCallbacks(adapter2.countdownTicker);
        if (adapter2.items.size() > 0) {
            handler.postDelayed(adapter2.countdownTicker, 1000L);
        }
    }

    public EpisodeGridAdapter adapter2;

}
