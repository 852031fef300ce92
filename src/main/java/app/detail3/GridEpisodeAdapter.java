/*
 * Lays out a content's episodes as a grid: one header row, then rows of three episode cells, taken
 * in list order or from the end when reversed. Each cell shows the episode's weight in a title
 * format, a fee icon and a colour chosen from the view model's current episode, the last-read
 * history entry and the watched-episode cache. The YoutubeEpisodeViewModel taken in
 * onCreateViewHolder acts as presenter, supplying the current episode and receiving cell clicks.
 * Header order buttons go to the inherited onClick, and the history loaded in the constructor
 * triggers a full redraw when it arrives.
 */
package app.detail3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content5.WatchedEpisodeCache;
import app.core.ViewUtils;
import app.fiction.model.EpisodeListResponse;
import app.paging2.BaseViewHolder;
import app.theme.ThemeManager;

import com.toon.novel.ease.R;

import app.video.YoutubeEpisodeViewModel;

import app.content5.HistoryDao;
import app.content5.HistoryEntity;
import handler.MainThread;
import kotlin.Unit;

import handler.WorkerHelper;

import java.util.List;

import mobi.renvitec.widget.imageview.AnimatedSimpleDraweeView;

public class GridEpisodeAdapter extends EpisodeListAdapter {
    /**
     * Assigned from whichever holder was created last; both view types fetch the same view model
     * class.
     */
    public YoutubeEpisodeViewModel presenter;

    public GridEpisodeAdapter(int contentId) {
        super(contentId);
        WorkerHelper workerHelper = WorkerHelper.INSTANCE;
        // Loads the content's read history, which setEpisodeColor reads to mark the last-read
        // episode, and redraws the grid with it on the main thread.
        WorkerHelper.runOrPostOnMain(() -> {
            HistoryEntity history = HistoryDao.getHistory(contentId);
            MainThread.mainHandler.post(() -> {
                this.currentEpisode = history;
                notifyDataSetChanged();
            });
            return Unit.INSTANCE;
        });
    }

    // one header row plus one row per three episodes
    @Override
    public int getItemCount() {
        List<EpisodeListResponse.EpisodeInfo> list = this.items;
        // Example: 7 episodes give ceil(7 / 3.0) = 3 rows plus the header, so 4; a null or empty
        // list gives 0, so not even the header is shown.
        int count = list != null ? (int) Math.ceil(list.size() / 3.0) : 0;
        return count > 0 ? count + 1 : count;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The header shows the total episode count and selects the order button for the current
        // order: bo6 for ascending, btj for descending.
        if (position == 0) {
            ((TextView) baseViewHolder.findCachedView(R.id.abb)).setText(String.format(baseViewHolder.getContext2().getString(R.string.y1), new Object[]{Integer.valueOf(this.items.size())}));
            baseViewHolder.findCachedView(R.id.bo6).setSelected(!this.reversed);
            baseViewHolder.findCachedView(R.id.btj).setSelected(this.reversed);
            return;
        }
        // Shift past the header so the first episode row is row 0.
        int position2 = position - 1;
        int currentIndex0;
        int currentIndex1;
        int currentIndex2;
        // Reversed rows count back from the end. Example: with 7 episodes, position 3 gives row 2
        // and offset 6, so indices 0, -1 and -2; in forward order the same row gives 6, 7 and 8.
        // In both cases only the first index is in range, so the other two cells stay hidden.
        if (this.reversed) {
            int size = this.items.size();
            int offset = position2 * 3;
            currentIndex0 = size - offset - 1;
            currentIndex1 = this.items.size() - offset - 2;
            currentIndex2 = this.items.size() - offset - 3;
        } else {
            currentIndex0 = position2 * 3;
            currentIndex1 = currentIndex0 + 1;
            currentIndex2 = currentIndex0 + 2;
        }
        String episodeTitleFormat = baseViewHolder.getContext2().getResources().getString(R.string.a3f);
        View episodeGroup1 = baseViewHolder.findCachedView(R.id.aa2);
        View episodeGroup2 = baseViewHolder.findCachedView(R.id.aa3);
        View episodeGroup3 = baseViewHolder.findCachedView(R.id.aa4);
        // All three cells start invisible (INVISIBLE keeps their space) and the fee icons gone,
        // because a recycled holder may still show the previous row; only in-range cells are shown
        // again.
        episodeGroup1.setVisibility(4);
        episodeGroup2.setVisibility(4);
        episodeGroup3.setVisibility(4);
        TextView text1 = (TextView) baseViewHolder.findCachedView(R.id.a_y);
        AnimatedSimpleDraweeView flag1 = (AnimatedSimpleDraweeView) baseViewHolder.findCachedView(R.id.d3b);
        TextView text2 = (TextView) baseViewHolder.findCachedView(R.id.a_z);
        AnimatedSimpleDraweeView flag2 = (AnimatedSimpleDraweeView) baseViewHolder.findCachedView(R.id.d3c);
        TextView text3 = (TextView) baseViewHolder.findCachedView(R.id.aa0);
        AnimatedSimpleDraweeView flag3 = (AnimatedSimpleDraweeView) baseViewHolder.findCachedView(R.id.d3d);
        final View iconFee1 = baseViewHolder.findCachedView(R.id.d4j);
        iconFee1.setVisibility(8);
        final View iconFee2 = baseViewHolder.findCachedView(R.id.d4k);
        iconFee2.setVisibility(8);
        final View iconFee3 = baseViewHolder.findCachedView(R.id.d4l);
        iconFee3.setVisibility(8);
        // Both bounds are needed: forward indices can run past the end on the last row, and
        // reversed ones can drop below zero.
        if (currentIndex0 < this.items.size() && currentIndex0 >= 0) {
            episodeGroup1.setVisibility(0);
            final EpisodeListResponse.EpisodeInfo episode = this.items.get(currentIndex0);
            text1.setText(String.format(episodeTitleFormat, new Object[]{Integer.valueOf(episode.weight)}));
            // Sets the base colour; the branch below may replace it.
            setEpisodeColor(baseViewHolder.getContext2(), text1, episode.id);
            if (episode.isFee) {
                iconFee1.setVisibility(0);
            }
            // presenter is assigned in onCreateViewHolder, which runs before any bind. The episode
            // matching the presenter's current one gets the highlight colour and flag. Other
            // episodes are coloured by last-read and watched state.
            if (this.presenter.currentEpisode.getValue() == null || episode.id != this.presenter.currentEpisode.getValue().id) {
                // For the last-read episode this repeats setEpisodeColor. A watched episode takes
                // the theme's secondary text colour and any other episode the theme's main text
                // colour, replacing the colour set above. The flag is hidden in all three cases.
                if (this.currentEpisode != null && this.currentEpisode.lastReadEpisodeId == episode.id) {
                    setEpisodeColor(baseViewHolder.getContext2(), text1, episode.id);
                } else if (WatchedEpisodeCache.isEpisodeWatched(baseViewHolder.getContext2(), this.contentId, episode.id)) {
                    text1.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).secondaryTextColor);
                } else {
                    text1.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).textColor);
                }
                flag1.setVisibility(8);
            } else {
                // The presenter's current episode gets a fixed highlight colour, and its flag
                // shows an image from a fixed resource URI.
                text1.setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.po));
                flag1.setVisibility(0);
                flag1.setImageURI("res:///2131233258");
            }
            // The tag keeps the bound episode on the title view.
            text1.setTag(episode);
            // The listener captures this row's episode, so a recycled holder gets a fresh listener
            // on each bind; clicks do nothing while presenter is null.
            baseViewHolder.findCachedView(R.id.aa2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoutubeEpisodeViewModel presenter = GridEpisodeAdapter.this.presenter;
                    if (presenter != null) {
                        presenter.handleEpisodeItemClick(episode);
                    }
                }
            });
        }
        // Second cell: the same steps as the first, for the next index.
        if (currentIndex1 < this.items.size() && currentIndex1 >= 0) {
            episodeGroup2.setVisibility(0);
            final EpisodeListResponse.EpisodeInfo episode2 = this.items.get(currentIndex1);
            text2.setText(String.format(episodeTitleFormat, new Object[]{Integer.valueOf(episode2.weight)}));
            setEpisodeColor(baseViewHolder.getContext2(), text2, episode2.id);
            if (episode2.isFee) {
                iconFee2.setVisibility(0);
            }
            if (this.presenter.currentEpisode.getValue() == null || episode2.id != this.presenter.currentEpisode.getValue().id) {
                if (this.currentEpisode != null && this.currentEpisode.lastReadEpisodeId == episode2.id) {
                    setEpisodeColor(baseViewHolder.getContext2(), text2, episode2.id);
                } else if (WatchedEpisodeCache.isEpisodeWatched(baseViewHolder.getContext2(), this.contentId, episode2.id)) {
                    text2.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).secondaryTextColor);
                } else {
                    text2.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).textColor);
                }
                flag2.setVisibility(8);
            } else {
                text2.setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.po));
                flag2.setVisibility(0);
                flag2.setImageURI("res:///2131233258");
            }
            text2.setTag(episode2);
            baseViewHolder.findCachedView(R.id.aa3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoutubeEpisodeViewModel presenter = GridEpisodeAdapter.this.presenter;
                    if (presenter != null) {
                        presenter.handleEpisodeItemClick(episode2);
                    }
                }
            });
        }
        // Third cell, with the same steps again.
        if (currentIndex2 < this.items.size() && currentIndex2 >= 0) {
            episodeGroup3.setVisibility(0);
            final EpisodeListResponse.EpisodeInfo episode3 = this.items.get(currentIndex2);
            text3.setText(String.format(episodeTitleFormat, new Object[]{Integer.valueOf(episode3.weight)}));
            setEpisodeColor(baseViewHolder.getContext2(), text3, episode3.id);
            if (episode3.isFee) {
                iconFee3.setVisibility(0);
            }
            if (this.presenter.currentEpisode.getValue() == null || episode3.id != this.presenter.currentEpisode.getValue().id) {
                if (this.currentEpisode != null && this.currentEpisode.lastReadEpisodeId == episode3.id) {
                    setEpisodeColor(baseViewHolder.getContext2(), text3, episode3.id);
                } else if (WatchedEpisodeCache.isEpisodeWatched(baseViewHolder.getContext2(), this.contentId, episode3.id)) {
                    text3.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).secondaryTextColor);
                } else {
                    text3.setTextColor(ThemeManager.getTheme(baseViewHolder.getContext2()).textColor);
                }
                flag3.setVisibility(8);
            } else {
                text3.setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.po));
                flag3.setVisibility(0);
                flag3.setImageURI("res:///2131233258");
            }
            text3.setTag(episode3);
            baseViewHolder.findCachedView(R.id.aa4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YoutubeEpisodeViewModel presenter = GridEpisodeAdapter.this.presenter;
                    if (presenter != null) {
                        presenter.handleEpisodeItemClick(episode3);
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Type 1 builds the header and type 2 an episode row, matching getItemViewType; any other
        // type returns null.
        if (viewType != 1) {
            if (viewType != 2) {
                viewHolder = null;
            } else {
                viewHolder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.aom, parent, false));
                this.presenter = (YoutubeEpisodeViewModel) viewHolder.getViewModel2(YoutubeEpisodeViewModel.class);
            }
        } else {
            viewHolder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.aon, parent, false));
            parent.getContext();
            // The order buttons get a colour state list picked by dark mode, so their selected and
            // normal states differ; both send clicks to the inherited onClick.
            if (ThemeManager.isDarkMode()) {
                viewHolder.findTextView(R.id.btj).setTextColor(parent.getContext().getResources().getColorStateList(R.color.vj));
                viewHolder.findTextView(R.id.bo6).setTextColor(parent.getContext().getResources().getColorStateList(R.color.vj));
            } else {
                viewHolder.findTextView(R.id.btj).setTextColor(parent.getContext().getResources().getColorStateList(R.color.vi));
                viewHolder.findTextView(R.id.bo6).setTextColor(parent.getContext().getResources().getColorStateList(R.color.vi));
            }
            viewHolder.findTextView(R.id.btj).setOnClickListener(this);
            viewHolder.findTextView(R.id.bo6).setOnClickListener(this);
            this.presenter = (YoutubeEpisodeViewModel) viewHolder.getViewModel2(YoutubeEpisodeViewModel.class);
        }
        return viewHolder;
    }

    /**
     * Colour priority: the last-read episode from the loaded history first, then episodes the
     * watched cache reports, then the default. Example: if the history marks episode 12 as last
     * read and 12 is also watched, it still gets the last-read colour.
     */
    public final void setEpisodeColor(Context context, TextView title, int id) {
        boolean haveReadThis = WatchedEpisodeCache.isEpisodeWatched(context, this.contentId, id);
        if (this.currentEpisode != null && this.currentEpisode.lastReadEpisodeId == id) {
            title.setTextColor(context.getResources().getColor(R.color.mp));
        } else if (haveReadThis) {
            title.setTextColor(context.getResources().getColor(R.color.mo));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.lt));
        }
    }
}
