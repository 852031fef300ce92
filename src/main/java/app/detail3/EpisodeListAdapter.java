/*
 * Base adapter for a content's episode list that adds an ascending or descending order flag and a
 * free-time countdown to a list of episodes. The constructor asks the cache, through
 * EpisodeOrderCallback, for the order saved under the content's key. onClick writes that key back
 * when the user switches order, so the choice persists per content. Position 0 is the header type
 * and every other position the episode type; subclasses supply the counts and the binding.
 */
package app.detail3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache4.CacheAccess;
import app.content5.HistoryEntity;
import app.fiction.model.EpisodeListResponse;
import app.nav.Router;
import app.paging2.BaseListAdapter2;

import com.toon.novel.ease.R;

import handler.MainThread;

import java.util.HashMap;

import mobi.renvitec.common.event.EventReporter;

public abstract class EpisodeListAdapter extends BaseListAdapter2<EpisodeListResponse.EpisodeInfo> implements View.OnClickListener {
    public EpisodeListResponse detail;
    /**
     * Read history for the content; null until a subclass loads it.
     */
    public HistoryEntity currentEpisode;
    // counts down the free-time of episodes once per second while any is still running
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each pass takes one second off every positive freeLeftTime and redraws that episode
            // at position i + 1, or at size - i when reversed. It posts itself again one second
            // later only while some episode still had time left.
            boolean needRun = false;
            int i = 0;
            for (EpisodeListResponse.EpisodeInfo over : EpisodeListAdapter.this.items) {
                if (over.freeLeftTime > 0) {
                    over.freeLeftTime--;
                    over.isUnlocked = false;
                    EpisodeListAdapter.this.notifyItemChanged(EpisodeListAdapter.this.reversed ? EpisodeListAdapter.this.items.size() - i : i + 1);
                    needRun = true;
                }
                i++;
            }
            if (needRun) {
                MainThread.mainHandler.postDelayed(this, 1000);
            }
        }
    };
    public int contentId;
    public boolean reversed;

    public EpisodeListAdapter(int contentId2) {
        new HashMap<>();
        this.contentId = contentId2;
        String cacheKey = "cache:episodes:order:" + this.contentId;
        CacheAccess.getInstance().get(cacheKey, new EpisodeOrderCallback(this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The two order buttons act only when the tapped one is not already selected, so tapping
        // the active order does nothing. Otherwise the order flips, every row is redrawn, and the
        // new order is saved and reported as "reverse" or "positive".
        if (viewId == R.id.bo6 || viewId == R.id.btj) {
            if (!v.isSelected()) {
                this.reversed = !this.reversed;
                v.setSelected(true);
                notifyItemRangeChanged(0, getItemCount());
                String key = "cache:episodes:order:" + this.contentId;
                String value = this.reversed ? "reverse" : "positive";
                CacheAccess.getInstance().put(key, value, null);
                EventReporter.reportKeyValue(v.getContext(), "set_detail_episode_order", "order", value);
            }
        } else if (viewId == R.id.d5p || viewId == R.id.bq5) {
        } else {
            if (viewId == R.id.b4x) {
                Router.openSignInPage(v.getContext());
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the countdown so it no longer posts itself once the list is detached.
        MainThread.mainHandler.removeCallbacks(this.countdownTask);
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }
}
