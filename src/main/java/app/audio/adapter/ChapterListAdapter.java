/*
 * Lists the episodes of one album, each with a status label, an optional deadline, a record button
 * and a play area. Bind output depends on four adapter fields: the album id, album info for the
 * cover and title, a set of downloaded keys, and the selected row index. The record button builds
 * upload info from the album and the tapped episode and opens the recorder. The play area starts
 * playback for one row at a time, redrawing the old and new rows, and clearSelection undoes the
 * mark.
 */
package app.audio.adapter;

import app.task.intent.AudioRecordModel;
import app.audiorecord.AudioRecordLauncher;
import bytes.ByteArrayUtils;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.core.ViewUtils;
import app.model2.AudioResponse;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.util2.DateUtils2;
import app.util2.StringUtils2;

import java.util.Set;

public class ChapterListAdapter extends BaseListAdapter2 {
    /**
     * Used both for download-key lookups and as the audio id in the upload info given to the
     * recorder.
     */
    public final long albumId;
    /**
     * Bind reads it only when non-null, but the record button reads it without a check, so it must
     * be set before any record tap.
     */
    public AudioResponse albumInfo;
    /**
     * Holds keys built from album id and episode id; a match changes the record button's label.
     */
    public Set<String> downloadedKeys;
    /**
     * Row index of the episode being played; -1 means no row is marked.
     */
    public int selectedPosition = -1;

    public ChapterListAdapter(long j) {
        this.albumId = j;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        AudioResponse.AudioEpisode audioEpisode = (AudioResponse.AudioEpisode) obj;
        String string;
        Context context;
        boolean z;
        // Both clickable views carry the episode so the listeners set up in onCreateViewHolder
        // know which row was tapped.
        baseViewHolder.findCachedView(R.id.aav).setTag(audioEpisode);
        baseViewHolder.findCachedView(R.id.aa8).setTag(audioEpisode);
        baseViewHolder.findTextView(R.id.ab4).setText(audioEpisode.title);
        // The size line appears only for a positive file size; duration is in seconds, so 125
        // shows as "02:05" before the compact size.
        if (audioEpisode.fileSize > 0) {
            baseViewHolder.findTextView(R.id.aaz).setText(DateUtils.formatElapsedTime(audioEpisode.duration) + " " + StringUtils2.formatCompactCount(audioEpisode.fileSize));
            baseViewHolder.findTextView(R.id.aaz).setVisibility(0);
        } else {
            baseViewHolder.findTextView(R.id.aaz).setVisibility(8);
        }
        if (audioEpisode.deadline > 0) {
            baseViewHolder.findTextView(R.id.aa_).setText(baseViewHolder.getContext2().getResources().getString(R.string.xm) + ": " + DateUtils2.formatDateLong(audioEpisode.deadline));
            // Deadlines are in seconds, so one day is 86400: with now at 1,000,000 s, a deadline
            // of 1,050,000 s and status below 2 gets the lz colour.
            if (audioEpisode.deadline <= (System.currentTimeMillis() / 1000) + 86400 && audioEpisode.status < 2) {
                baseViewHolder.findTextView(R.id.aa_).setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.lz));
            } else {
                baseViewHolder.findTextView(R.id.aa_).setTextColor(baseViewHolder.getContext2().getResources().getColor(R.color.md));
            }
            baseViewHolder.findTextView(R.id.aa_).setVisibility(0);
        } else {
            baseViewHolder.findTextView(R.id.aa_).setVisibility(8);
        }
        context = baseViewHolder.getContext2();
        int i2 = audioEpisode.status;
        // Status label for the episode; unknown statuses show no label
        if (i2 == -2) {
            string = context.getResources().getString(R.string.a5b);
        } else if (i2 == -1) {
            string = context.getResources().getString(R.string.b35);
        } else if (i2 == 0) {
            string = context.getResources().getString(R.string.bg1);
        } else if (i2 == 2) {
            string = context.getResources().getString(R.string.bfi);
        } else if (i2 == 3 || i2 == 10) {
            string = context.getResources().getString(R.string.atj);
        } else {
            string = null;
        }
        if (StringUtils2.isEmpty(string)) {
            baseViewHolder.findTextView(R.id.ab0).setVisibility(8);
        } else {
            baseViewHolder.findTextView(R.id.ab0).setText(string);
            TextView statusView = baseViewHolder.findTextView(R.id.ab0);
            Context statusContext = baseViewHolder.getContext2();
            int status = audioEpisode.status;
            // Colours follow the label groups: -2 and -1 use lz, 0 and 2 use md, 3 and 10 use m1;
            // other statuses never reach here because their label is null.
            statusView.setTextColor(status != -2 && status != -1
                    ? status != 0 && status != 2
                    ? status != 3 && status != 10 ? 0 : statusContext.getResources().getColor(R.color.m1)
                    : statusContext.getResources().getColor(R.color.md) : statusContext.getResources().getColor(R.color.lz));
            baseViewHolder.findTextView(R.id.ab0).setVisibility(0);
        }
        // Status 0 hides the record button; otherwise its label is b2k when the episode is
        // downloaded, else b2n for status 1 and b2i for the rest.
        if (audioEpisode.status == 0) {
            baseViewHolder.findTextView(R.id.aav).setVisibility(8);
        } else {
            baseViewHolder.findTextView(R.id.aav).setVisibility(0);
            if (CollectionUtils2.contains(this.downloadedKeys, ByteArrayUtils.buildKey(this.albumId, audioEpisode.episodeId))) {
                baseViewHolder.findTextView(R.id.aav).setText(R.string.b2k);
            } else if (audioEpisode.status == 1) {
                baseViewHolder.findTextView(R.id.aav).setText(R.string.b2n);
            } else {
                baseViewHolder.findTextView(R.id.aav).setText(R.string.b2i);
            }
        }
        // The play area is hidden only when there is no audio URL and status is below 2, so
        // statuses 2 and above show it even without a URL.
        if (!StringUtils2.isNotEmpty(audioEpisode.audioUrl) && audioEpisode.status < 2) {
            baseViewHolder.findCachedView(R.id.aa8).setVisibility(8);
        } else {
            if (this.albumInfo != null) {
                baseViewHolder.findDraweeView(R.id.aa9).setImageURI(this.albumInfo.data.imageUrl);
            }
            if (this.selectedPosition != i) {
                z = false;
            } else {
                z = true;
            }
            baseViewHolder.findCachedView(R.id.aa8).setVisibility(0);
            // Label priority: compositing shows agz, else the marked row shows aep, else aes.
            baseViewHolder.findTextView(R.id.a_w).setText(audioEpisode.audioCompositing ? R.string.agz : z ? R.string.aep : R.string.aes);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.hf, viewGroup, false));
        // The tapped row's episode (its view tag) opens the recorder for this album's episode.
        baseViewHolder.findCachedView(R.id.aav).setOnClickListener(view -> {
            AudioResponse.AudioEpisode audioEpisode = (AudioResponse.AudioEpisode) view.getTag();
            AudioRecordModel.AudioUploadInfo audioUploadInfo = new AudioRecordModel.AudioUploadInfo();
            audioUploadInfo.audioId = albumId;
            audioUploadInfo.episodeId = audioEpisode.episodeId;
            audioUploadInfo.imageUrl = albumInfo.data.imageUrl;
            audioUploadInfo.title = albumInfo.data.title;
            audioUploadInfo.subTitle = audioEpisode.title;
            AudioRecordLauncher.startRecordNovel(view.getContext(), audioUploadInfo, "record_task", 100);
        });
        // The row's play area plays its episode's audio and marks the row; tapping the playing
        // row again pauses it and clears the mark.
        baseViewHolder.findCachedView(R.id.aa8).setOnClickListener(view -> {
            AudioResponse.AudioEpisode audioEpisode = (AudioResponse.AudioEpisode) view.getTag();
            // The position is looked up by equality when tapped, so it stays right after rows
            // move.
            int position = this.items.indexOf(audioEpisode);
            if (position == this.selectedPosition) {
                mobi.renvitec.module.audioplayer.AudioPlayerManager.getInstance().pause();
                clearSelection();
                return;
            }
            int previous = this.selectedPosition;
            this.selectedPosition = position;
            // The previously marked row is redrawn so its play label returns to the unmarked text.
            if (previous > -1) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(position);
            // Played with a null callback, so this adapter is not told when playback ends.
            mobi.renvitec.module.audioplayer.AudioPlayerManager.getInstance().playWithCallback(audioEpisode.audioUrl, null);
        });
        return baseViewHolder;
    }

    /**
     * Redraws the cleared row so its label resets; does nothing when no row is marked.
     */
    public void clearSelection() {
        int i = this.selectedPosition;
        if (i > -1) {
            this.selectedPosition = -1;
            notifyItemChanged(i);
        }
    }
}
