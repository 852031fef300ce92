/*
 * Lists the episodes of one content in a RecyclerView. Position 0 is a header with the item count
 * and two order toggles, and every later position is an episode row. The chosen order is read from
 * and written to a cache key for each content, and the last-read episode arrives from a history
 * subscription. Rows show duration, size and a play control for episodes with audio, and fee
 * labels. They also show a downloaded marker, whose visibility is looked up on the download
 * executor and cached by episode id. While the adapter is attached, player events trigger full
 * rebinds, so the play controls follow the player.
 */
package app.click2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.audio.AudioPlayerController;
import app.cache4.CacheAccess;
import app.callback2.MultiListener;
import app.callback4.ViewCallback;
import app.click.ClickDispatcher;
import app.common.CommonUtils;
import app.content5.HistoryDao;
import app.content5.HistoryEntity;
import app.content5.WatchedEpisodeCache;
import app.core.ViewUtils;
import app.audiofetch.AudioEpisodeLoader;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.fiction.model.EpisodeDetail;
import app.fiction.model.EpisodeListResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.ui.popup.ToastCompat;
import app.util2.AppHelper;
import app.util2.ApiRequests;
import app.util2.ImageLoader;
import app.util2.StringUtils2;
import download5.DownloadManager2;
import download5.TaskLookupRunnable;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.lang.ref.WeakReference;

public class EpisodeAdapter extends BaseListAdapter2 implements View.OnClickListener, AudioPlayerManager.AudioEventListener {
    /**
     * When set, this listener receives fetched audio details instead of the adapter switching the
     * player itself.
     */
    public AudioReadyListener listener;
    public int contentId;
    /**
     * False shows items in list order and true shows them last first. Row binding, the header
     * toggles and the first scroll all depend on it.
     */
    public boolean reverseOrder;
    public RecyclerView recyclerView;
    /**
     * Set in downloaded mode, so every row shows the downloaded marker without a lookup.
     */
    public boolean allUnlocked;
    public HistoryEntity currentEpisode;
    public EpisodeListResponse episodeList;
    /**
     * Holds the downloaded-marker visibility for each episode id, filled by background lookups.
     * Nothing here removes entries, so a marker keeps its first answer for the adapter's lifetime.
     */
    public Map<Integer, Boolean> visibilityCache = new HashMap<Integer, Boolean>();

    public EpisodeAdapter(int contentId) {
        this.contentId = contentId;
        // Each emitted history record replaces currentEpisode. Rows pick up the change on their
        // next bind.
        HistoryDao.observeHistory(contentId).subscribe(new CurrentEpisodeConsumer(this)::accept);
        String str = "cache:episodes:order:" + this.contentId;
        // Restores the saved order asynchronously. MapResultCallback posts the change to the main
        // thread only when a usable value is found.
        CacheAccess.getInstance().get(str, new MapResultCallback(this));
    }

    /**
     * Pause, stop, buffering, source change, load and error events rebind every row, so the play
     * controls match the player. Play, prepared, ready and retry events do nothing.
     */
    @Override
    public void onPause2(String string) {
        notifyDataSetChanged();
    }

    @Override
    public void onStop2(String string) {
        notifyDataSetChanged();
    }

    @Override
    public void onBuffering(String string) {
        notifyDataSetChanged();
    }

    @Override
    public void onSourceChanged(String string) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (itemCount > 0) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public void onError2(String string, AudioPlayerManager.AudioPlayException audioPlayException) {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header shows the item count and marks the active toggle: bo6 is selected for list
        // order and btj for reverse order.
        if (position == 0) {
            ((TextView) holder.findCachedView(R.id.abb)).setText(String.format(holder.getContext2().getString(R.string.y1), this.items.size()));
            holder.findCachedView(R.id.bo6).setSelected(!this.reverseOrder);
            holder.findCachedView(R.id.btj).setSelected(this.reverseOrder);
            return;
        }
        // Positions shift by one for the header. In reverse order with 10 items, position 1 maps
        // to index 9 and position 10 maps to index 0.
        int index = position - 1;
        if (this.reverseOrder) {
            index = this.items.size() - index - 1;
        }
        // An index out of range leaves the row as it was last bound.
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        EpisodeListResponse.EpisodeInfo episodeInfo = (EpisodeListResponse.EpisodeInfo) this.items.get(index);
        // The item index is stored on the row, so onClick can find the item from the view alone.
        holder.itemView.setTag(Integer.valueOf(index));
        holder.itemView.setOnClickListener(this);
        TextView textView = (TextView) holder.findCachedView(R.id.titleTextView);
        textView.setText(episodeInfo.weight + ". " + episodeInfo.title);
        final View downloadedView = holder.findCachedView(R.id.cj9);
        final int episodeId = episodeInfo.id;
        // The episode id tag lets VisibilityCallback check that a recycled view still shows this
        // episode before it applies a late answer.
        downloadedView.setTag(Integer.valueOf(episodeId));
        if (this.allUnlocked) {
            downloadedView.setVisibility(View.VISIBLE);
        } else {
            Boolean cachedVisible = this.visibilityCache.get(episodeId);
            if (cachedVisible != null) {
                int visibility = cachedVisible.booleanValue() ? View.VISIBLE : View.GONE;
                downloadedView.setVisibility(visibility);
            } else {
                // Only a weak reference goes to the background lookup, so a discarded row view can
                // be collected. The answer is cached either way.
                final WeakReference weakReference = new WeakReference(downloadedView);
                DownloadManager2 downloadManager = DownloadManager2.getInstance();
                int contentId = this.contentId;
                VisibilityCallback callback = new VisibilityCallback(this, episodeId, weakReference);
                Objects.requireNonNull(downloadManager);
                TaskLookupRunnable lookup = new TaskLookupRunnable(downloadManager, contentId, episodeId, callback);
                DownloadManager2.executor.execute(lookup);
            }
        }
        boolean isEpisodeWatched = WatchedEpisodeCache.isEpisodeWatched(holder.getContext2(), this.contentId, episodeInfo.id);
        HistoryEntity historyEntity = this.currentEpisode;
        // The title colour follows a priority: the last-read episode comes first, then a watched
        // episode, then the default colour.
        if (historyEntity != null && historyEntity.lastReadEpisodeId == episodeInfo.id) {
            textView.setTextColor(AppHelper.getColor(R.color.m3));
        } else if (isEpisodeWatched) {
            textView.setTextColor(AppHelper.getColor(R.color.ow));
        } else {
            textView.setTextColor(AppHelper.getColor(R.color.op));
        }
        TextView textView2 = (TextView) holder.findCachedView(R.id.b99);
        textView2.setTextColor(holder.getContext2().getResources().getColor(R.color.mo));
        // Fee episodes show a label that depends on their unlock state and hide both play
        // controls. When such an episode has audio, the audio branch below leaves the go control
        // hidden.
        if (episodeInfo.isFee) {
            textView2.setVisibility(View.VISIBLE);
            if (episodeInfo.isUnlocked) {
                textView2.setText(R.string.agg);
            } else {
                textView2.setText(R.string.adw);
            }
            holder.findCachedView(R.id.go).setVisibility(View.GONE);
            holder.findCachedView(R.id.gu).setVisibility(View.GONE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        // For episodes with audio, the duration is stored in seconds and formatted from
        // milliseconds (90 becomes 90000). The play control is reset to enabled, not selected and
        // not activated before the player check.
        if (episodeInfo.audio != null) {
            if (!episodeInfo.isFee) {
                holder.findCachedView(R.id.go).setVisibility(View.VISIBLE);
            }
            holder.findCachedView(R.id.gu).setVisibility(View.GONE);
            holder.findTextView(R.id.i5).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.hv).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.i5).setText(StringUtils2.formatMillisAsClock(episodeInfo.audio.duration * 1000L));
            holder.findTextView(R.id.hv).setText(StringUtils2.formatCompactCount(episodeInfo.audio.fileSize));
            holder.findDraweeView(R.id.go).setController(null);
            holder.findCachedView(R.id.go).setEnabled(true);
            holder.findCachedView(R.id.go).setActivated(false);
            holder.findCachedView(R.id.go).setSelected(false);
            // For the episode loaded in the player, selected means the URLs match and the player
            // is active; otherwise the control is marked activated. In both cases the title takes
            // the highlight colour.
            if (AudioPlayerController.getInstance().isCurrentContent(this.contentId, episodeInfo.id)) {
                AudioPlayerController instance = AudioPlayerController.getInstance();
                boolean isActive = instance.isCurrentContent(this.contentId, episodeInfo.id) && instance.getCurrentUrl().equals(instance.getAudioPlayer().currentUrl) && instance.getAudioPlayer().isActive();
                if (isActive) {
                    holder.findCachedView(R.id.go).setSelected(true);
                } else {
                    holder.findCachedView(R.id.go).setActivated(true);
                }
                textView.setTextColor(holder.getContext2().getResources().getColor(R.color.m3));
            }
            holder.findCachedView(R.id.go).setTag(Integer.valueOf(index));
            holder.findCachedView(R.id.go).setOnClickListener(this);
            holder.findCachedView(R.id.gu).setVisibility(View.GONE);
            // Returning here skips the dub and no-audio handling below.
            return;
        }
        // Without audio, a dub flag still shows the play control, but its clicks go to
        // ClickDispatcher kind 3 instead of onClick. Otherwise the gu view takes the control's
        // place for free episodes, and the time and size labels are hidden.
        if (episodeInfo.hasOfficialDub) {
            holder.findCachedView(R.id.go).setTag(Integer.valueOf(index));
            holder.findCachedView(R.id.go).setVisibility(View.VISIBLE);
            holder.findCachedView(R.id.go).setOnClickListener(new ClickDispatcher(this, 3));
        } else {
            holder.findCachedView(R.id.go).setVisibility(View.GONE);
            if (!episodeInfo.isFee) {
                holder.findCachedView(R.id.gu).setVisibility(View.VISIBLE);
            }
            holder.findTextView(R.id.i5).setVisibility(View.GONE);
            holder.findTextView(R.id.hv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The player listener is added on attach and removed on detach, so these two calls must
        // stay paired.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        AudioPlayerManager.getInstance().addListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Forwards the generic RecyclerView call to the BaseViewHolder overload.
        onBindViewHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        // Clicking the toggle that is already selected does nothing. Clicking the other one flips
        // the order, rebinds every position (which also updates the header toggles) and saves the
        // order under the key the constructor reads.
        if (viewId == R.id.bo6 || viewId == R.id.btj) {
            if (!view.isSelected()) {
                this.reverseOrder = !this.reverseOrder;
                view.setSelected(true);
                notifyItemRangeChanged(0, getItemCount());
                String str = "cache:episodes:order:" + this.contentId;
                String string = this.reverseOrder ? "reverse" : "positive";
                CacheAccess.getInstance().put(str, string, null);
                EventReporter.reportKeyValue(view.getContext(), "set_detail_episode_order", "order", string);
                return;
            }
            return;
        }
        // Rows and play controls carry the item index that was set during bind.
        final int index = ((Integer) view.getTag()).intValue();
        final EpisodeListResponse.EpisodeInfo episodeInfo = (EpisodeListResponse.EpisodeInfo) this.items.get(index);
        // An episode is playable when it has audio and is free or unlocked. Locked fee episodes
        // with audio get the dialog in the last branch, and episodes without audio do nothing
        // here.
        if (episodeInfo.audio != null && (!episodeInfo.isFee || episodeInfo.isUnlocked)) {
            // The audio's own episode id is preferred; zero or a negative value falls back to the
            // row's episode id.
            int episodeId = episodeInfo.audio.audioEpisodeId;
            if (episodeId <= 0) {
                episodeId = episodeInfo.id;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("contentId", this.contentId);
            bundle.putInt("episodeId", episodeId);
            EventReporter.report(view.getContext(), "detail_audio_click", bundle);
            // The click can come from the row or from the play control; either way, the play
            // control is looked up inside the row.
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) (view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent()).findViewById(R.id.go);
            // The control is disabled while a fetch is running, so repeated clicks are ignored
            // until the fetch ends.
            if (simpleDraweeView2.isEnabled()) {
                // Selected means playing, so the click pauses playback and shows the paused state.
                if (simpleDraweeView2.isSelected()) {
                    AudioPlayerController.getInstance().pausePlayback();
                    simpleDraweeView2.setSelected(false);
                    simpleDraweeView2.setActivated(true);
                    return;
                } else {
                    // If the same episode is already loaded in the player, playback resumes
                    // instead of fetching again.
                    if (AudioPlayerController.getInstance().isCurrentContent(this.contentId, episodeId)) {
                        AudioPlayerController.getInstance().replay();
                        simpleDraweeView2.setSelected(true);
                        simpleDraweeView2.setActivated(false);
                        return;
                    }
                    // Otherwise both states are cleared, the control is disabled and an animated
                    // image is shown on it until the result arrives.
                    simpleDraweeView2.setSelected(false);
                    simpleDraweeView2.setActivated(false);
                    simpleDraweeView2.setEnabled(false);
                    ImageLoader.loadAnimated(simpleDraweeView2, "res:///2131231043", true);
                    AudioEpisodeLoader.fetchEpisode(this.contentId, episodeId, null, new ViewCallback(simpleDraweeView2) {
                        @Override
                        public void handleData(Object result, int i, Map map) {
                            EpisodeDetail episodeDetail2 = (EpisodeDetail) result;
                            // On success the listener, if set, takes the detail; otherwise the
                            // player switches to it. currentEpisode is cleared, which removes the
                            // last-read highlight, and a full rebind shows the new player state.
                            if (ApiRequests.isSuccessResponse(episodeDetail2) && episodeDetail2.data != null) {
                                AudioReadyListener audioReadyListener = EpisodeAdapter.this.listener;
                                if (audioReadyListener != null) {
                                    audioReadyListener.onAudioReady(episodeDetail2);
                                } else {
                                    AudioPlayerController.getInstance().switchEpisode(getView().getContext(), episodeDetail2, null);
                                }
                                EpisodeAdapter adapter = EpisodeAdapter.this;
                                adapter.currentEpisode = null;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // On failure the control is re-enabled and its image is cleared. A
                            // positive price opens the CompactInfoDialog; any other failure shows
                            // a toast with the error message or a default.
                            getView().setEnabled(true);
                            ((SimpleDraweeView) getView()).setController(null);
                            if (episodeDetail2 != null && episodeDetail2.price > 0) {
                                BaseDialogBuilder builder2 = new CompactInfoDialog.CompactInfoDialogBuilder(getView().getContext());
                                builder2.setMessage(R.string.a0f);
                                builder2.positiveListener = new MultiListener(view, 2);
                                new CompactInfoDialog(builder2).show();
                                return;
                            }
                            String message = CommonUtils.INSTANCE.getErrorMessageWithDefault(getView().getContext(), episodeDetail2);
                            ToastCompat.makeText(getView().getContext(), message, 0).show();
                        }
                    });
                }
            }
        } else if (episodeInfo.audio != null && episodeInfo.isFee) {
            BaseDialogBuilder builder = new CompactInfoDialog.CompactInfoDialogBuilder(view.getContext());
            builder.message = view.getResources().getString(R.string.a0f);
            // The dialog's positive button runs PurchaseActionHandler.onClick, which opens the
            // app's store page.
            builder.positiveListener = PurchaseActionHandler.LINK_HANDLER;
            new CompactInfoDialog(builder).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;
        // Type 1 is the header layout with the order toggles and type 2 is an episode row. Any
        // other type returns null, but getItemViewType produces only 1 and 2.
        if (viewType != 1) {
            if (viewType != 2) {
                viewHolder = null;
            } else {
                viewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.gr, viewGroup, false));
            }
        } else {
            viewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.gs, viewGroup, false));
            // The toggles get their colour lists and this adapter as click listener once, at
            // creation. Bind only updates their selected state.
            viewHolder.findTextView(R.id.btj).setTextColor(viewGroup.getContext().getResources().getColorStateList(R.color.vi));
            viewHolder.findTextView(R.id.bo6).setTextColor(viewGroup.getContext().getResources().getColorStateList(R.color.vi));
            viewHolder.findTextView(R.id.btj).setOnClickListener(this);
            viewHolder.findTextView(R.id.bo6).setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the reference stops updateEpisodes from scrolling while the adapter is
        // detached.
        this.recyclerView = null;
        AudioPlayerManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoad(String string) {
        notifyDataSetChanged();
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPrepared(String string) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header type.
        return position == 0 ? 1 : 2;
    }

    /**
     * The first call fills the list and may scroll to the last-read episode. Later calls only swap
     * in the new items and rebind, without scrolling.
     */
    public void updateEpisodes(EpisodeListResponse episodeListResponse) {
        if (this.episodeList != null) {
            this.episodeList = episodeListResponse;
            this.items = episodeListResponse.data;
            notifyDataSetChanged();
            return;
        }
        this.episodeList = episodeListResponse;
        clear();
        addItems(episodeListResponse.data);
        int i2 = 0;
        RecyclerView recyclerView = this.recyclerView;
        HistoryEntity historyEntity = this.currentEpisode;
        if (recyclerView != null && historyEntity != null) {
            // The target position is the history's episode count minus one, plus 4, then clamped.
            // For example, a count of 10 in list order gives 13. In reverse order with 50
            // positions it gives 50 - 9 + 4 = 45.
            int i3 = historyEntity.getEpisodeCount() - 1;
            if (!this.reverseOrder) {
                i2 = i3 + 4;
            } else {
                i2 = (getItemCount() - i3) + 4;
            }
            if (i2 < 0) {
                i2 = 0;
            } else if (i2 >= getItemCount()) {
                i2 = getItemCount() - 1;
            }
            recyclerView.scrollToPosition(i2);
        }
    }

    /**
     * Lets the host take over playback once an episode's audio detail has been fetched.
     */
    public interface AudioReadyListener {
        void onAudioReady(EpisodeDetail episodeDetail);
    }
}
