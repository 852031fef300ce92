/*
 * Composite adapter that owns one EpisodeAdapter, built from a page range and an EpisodeOrderCache
 * that the constructor stores. createAdapter must be called before the other callbacks, because
 * they all dereference the adapter field. After that, updateState, refreshItems and onPageLoaded
 * push history records, redraws and page data into it. Each page load also restarts the adapter's
 * countdown runnable on the shared main-thread handler.
 */
package app.comic.grid;

import android.os.Handler;

import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;

import java.util.Collection;

import app.fiction.model.EpisodeListResponse;
import app.fiction.model.FictionDetailResponse;

import app.content5.HistoryEntity;

import net.telvirix.EpisodeOrderCache;

import handler.MainThread;

public class FeedController extends CompositeAdapter<BaseViewHolder> {
    public EpisodeOrderCache config;
    public int pageEnd;
    public int pageStart;
    public EpisodeAdapter adapter;

    /**
     * Offsets the position by 4, or takes count minus position plus 4 when the order is reversed,
     * then clamps it into range. For example, count 10: position 3 gives 7, and reversed it gives
     * 11, which is clamped to 9. A negative result becomes 0.
     */
    public int mapPosition(int position) {
        int pos = config.getReversed() ? getItemCount() - position + 4 : position + 4;
        if (pos < 0) {
            pos = 0;
        } else if (pos >= getItemCount()) {
            pos = getItemCount() - 1;
        }
        return pos;
    }

    public void onEvent(FictionDetailResponse.FictionInfo event) {
    }

    public void createAdapter() {
        adapter = new EpisodeAdapter(pageStart, pageEnd, config);
        addAdapter(adapter);
    }

    public FeedController(int i, int i2, EpisodeOrderCache config1) {
        this.config = config1;
        this.pageStart = i;
        this.pageEnd = i2;
    }

    public void updateState(HistoryEntity recordInfoEntity) {
        EpisodeAdapter adapter = this.adapter;
        // Redraws every item, because the selected episode may be anywhere in the list.
        adapter.setSelectedEpisode(recordInfoEntity);
        adapter.notifyDataSetChanged();
    }

    public void refreshItems() {
        EpisodeAdapter adapter = this.adapter;
        Collection items = adapter.items;
        // Skips the range notification when there are no items.
        if (items != null && !items.isEmpty()) {
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
    }

    public void onPageLoaded(EpisodeListResponse episodeListResponse) {
        EpisodeAdapter adapter = this.adapter;
        // The whole response goes to the adapter before its data list does, so the detail is
        // already set when the items arrive.
        adapter.setBookDetail(episodeListResponse);
        adapter.setItems(episodeListResponse.data);
        if (adapter.items != null) {
            Handler handler = MainThread.mainHandler;
            // Removing before posting keeps at most one pending countdown from this adapter; an
            // empty page leaves none scheduled.
            handler.removeCallbacks(adapter.countdownRunnable);
            if (adapter.items.size() > 0) {
                handler.postDelayed(adapter.countdownRunnable, 1000L);
            }
        }
    }
}
