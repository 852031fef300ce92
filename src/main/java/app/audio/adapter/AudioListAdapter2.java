/*
 * Binds pages of audio tracks from the /api/audio/getMusics endpoint, loaded through
 * EndlessListAdapter, into rows with a cover, title, duration and one of three states:
 * downloading, already downloaded, or downloadable. The downloaded state comes from the item's
 * cached flag or from a scan of the items stored by DownloadManager2. The bdk highlight comes from
 * AudioPlayerManager's active flag and current url. createItem wires the click handlers once per
 * holder, and bindItem puts the current item into view tags so those handlers act on whatever
 * track the reused holder now shows. A cover tap changes playback and then rebinds every row so
 * the highlights follow the player.
 */
package app.audio.adapter;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.model2.DownloadListResponse;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import app.util2.ImageLoader;
import download.DownloadManager2;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

import java.util.List;
import java.util.Map;

public class AudioListAdapter2 extends EndlessListAdapter<DownloadListResponse, DownloadListResponse.DownloadItem> {
    /**
     * Receives row taps; while it is null, row taps do nothing, though cover taps still drive
     * playback.
     */
    public ItemListener listener;

    public AudioListAdapter2(Map<String, String> params) {
        // No recycler view is passed, only the endpoint path and the caller's query parameters.
        super(null, "/api/audio/getMusics", params);
    }

    @Override
    public Class<DownloadListResponse> getResponseClass() {
        return DownloadListResponse.class;
    }

    @Override
    public void bindItem(app.paging2.BaseViewHolder holder, DownloadListResponse.DownloadItem item, int position) {
        // Both the row and the cover carry the item as tag, because their handlers are created
        // once in createItem and must read the item the recycled holder shows now.
        holder.itemView.setTag(item);
        holder.findCachedView(R.id.bdl).setTag(item);

        // c4z is hidden only on the last row, and is set both ways because a holder that was last
        // may later be bound to another position.
        if (position == getItemCount() - 1) {
            holder.findCachedView(R.id.c4z).setVisibility(View.GONE);
        } else {
            holder.findCachedView(R.id.c4z).setVisibility(View.VISIBLE);
        }

        ImageLoader.loadAnimated(holder.findDraweeView(R.id.bdl), item.imageUrl, true);
        holder.findTextView(R.id.bdr).setText(item.title);
        // formatElapsedTime takes seconds, so a duration of 125 shows as 02:05.
        holder.findTextView(R.id.bdn).setText(DateUtils.formatElapsedTime(item.duration));
        // bdm starts hidden on every bind; only the downloading and downloaded branches show it
        // again.
        holder.findTextView(R.id.bdm).setVisibility(View.GONE);
        // Restores the background saved in the tag by createItem, because the downloadable branch
        // clears it and a reused holder would otherwise keep no background.
        holder.findTextView(R.id.c6m).setBackground((Drawable) holder.findTextView(R.id.c6m).getTag());

        if (item.downloading) {
            holder.findTextView(R.id.c6m).setText(R.string.af4);
            holder.findTextView(R.id.c6m).setSelected(true);
            holder.findTextView(R.id.bdm).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.c6m).setVisibility(View.VISIBLE);
            holder.findCachedView(R.id.a8i).setVisibility(View.GONE);
        } else {
            // The stored downloads are scanned only when the item is not already flagged cached,
            // and a match needs both the same id and an equal url.
            boolean downloaded = false;
            if (!item.cached) {
                List<DownloadListResponse.DownloadItem> downloadedBgms = DownloadManager2.getInstance().store.getItems();
                if (downloadedBgms != null && !downloadedBgms.isEmpty()) {
                    for (DownloadListResponse.DownloadItem w : downloadedBgms) {
                        if (w.id == item.id && SplitUtils.areEqual(w.url, item.url)) {
                            downloaded = true;
                            break;
                        }
                    }
                }
            }

            if (item.cached || downloaded) {
                // Writing the result back onto the item lets later binds of this row skip the
                // scan.
                item.cached = true;

                holder.findTextView(R.id.c6m).setText(R.string.af3);
                holder.findTextView(R.id.c6m).setSelected(false);
                holder.findTextView(R.id.bdm).setVisibility(View.VISIBLE);
                holder.findTextView(R.id.c6m).setVisibility(View.VISIBLE);
                holder.findCachedView(R.id.a8i).setVisibility(View.GONE);
            } else {
                // A positive cachedTime or a queued url shows the progress bar instead of c6m;
                // progress is multiplied by 100 and truncated by the int cast, so 0.427 sets 42.
                if (item.cachedTime > 0 || DownloadManager2.getInstance().isQueued(item.url)) {
                    ((ProgressBar) holder.findCachedView(R.id.a8i)).setProgress((int) (item.progress * 100));
                    holder.findTextView(R.id.c6m).setVisibility(View.GONE);
                    holder.findCachedView(R.id.a8i).setVisibility(View.VISIBLE);
                    holder.findCachedView(R.id.bdk).setSelected(AudioPlayerManager.getInstance().isActive() && item.url.equals(AudioPlayerManager.getInstance().currentUrl));
                    // Both inner branches set the bdk highlight themselves and return early, so
                    // the shared line at the end runs only for the downloading and downloaded
                    // states.
                    return;
                } else {
                    holder.findTextView(R.id.c6m).setText(R.string.a9n);
                    holder.findTextView(R.id.c6m).setSelected(false);
                    // The downloadable state shows c6m without a background; the next bind
                    // restores it through the saved tag.
                    holder.findTextView(R.id.c6m).setBackground(null);
                    holder.findTextView(R.id.c6m).setVisibility(View.VISIBLE);
                    holder.findCachedView(R.id.a8i).setVisibility(View.GONE);
                    holder.findCachedView(R.id.bdk).setSelected(AudioPlayerManager.getInstance().isActive() && item.url.equals(AudioPlayerManager.getInstance().currentUrl));
                    return;
                }
            }
        }

        // bdk is selected only when the player is active and its current url equals this item's
        // url.
        holder.findCachedView(R.id.bdk).setSelected(AudioPlayerManager.getInstance().isActive() && item.url.equals(AudioPlayerManager.getInstance().currentUrl));
    }

    @Override
    public app.paging2.BaseViewHolder createItem(ViewGroup parent) {
        app.paging2.BaseViewHolder holder = new app.paging2.BaseViewHolder(ViewUtils.inflateView(parent, R.layout.h7, parent, false));
        // Saves the c6m background once, at creation, as its tag, so bindItem can put it back
        // after the downloadable state clears it.
        holder.findTextView(R.id.c6m).setTag(holder.findTextView(R.id.c6m).getBackground());
        // A row click hands its track to the listener (the playlist page downloads it).
        holder.itemView.setOnClickListener(v -> {
            DownloadListResponse.DownloadItem item = (DownloadListResponse.DownloadItem) v.getTag();
            if (listener != null && item != null) {
                // The position is looked up from the current items by the tagged item rather than
                // taken from the holder.
                listener.onItemClick(item.url, getItems().indexOf(item));
            }
        });
        // The cover previews the track: it pauses the track that is playing, else plays this one.
        holder.findCachedView(R.id.bdl).setOnClickListener(v -> {
            DownloadListResponse.DownloadItem item = (DownloadListResponse.DownloadItem) v.getTag();
            if (item == null) {
                return;
            }
            AudioPlayerManager manager = AudioPlayerManager.getInstance();
            if (manager.isActive() && item.url.equals(manager.currentUrl)) {
                manager.pause();
            } else {
                manager.playWithCallback(item.url, null);
            }
            // Rebinds every row, since the row that was playing also needs its bdk highlight
            // cleared.
            notifyDataSetChanged();
        });

        return holder;
    }

    /**
     * Callback for row taps, set through the public listener field.
     */
    public interface ItemListener {
        /** A row's track was chosen: its url and position. */
        void onItemClick(String url, int position);
    }
}
