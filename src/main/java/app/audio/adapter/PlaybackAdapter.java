/*
 * Renders a playback queue, where a row that is playing or paused shows an animation and a
 * progress background in place of its index number. Each row's remaining time comes from the
 * item's duration and progress fraction. playingPosition marks the active row;
 * PlaybackResultCallback sets it to 0 when it inserts a new item at the top, and pausePlayback
 * marks that item paused and resets the field.
 */
package app.audio.adapter;

import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.module.base.views.ProgressBGView;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import playback.PlaybackItem;

public class PlaybackAdapter extends BaseListAdapter2 {
    /**
     * -1 means no row is active; pausePlayback only acts when this is 0 or greater.
     */
    public int playingPosition = -1;

    /**
     * Looks its views up once when created, so binds avoid repeated findViewById calls.
     */
    public class PlaybackViewHolder extends BaseViewHolder {
        public ProgressBGView progressView;
        public SimpleDraweeView animationView;
        public TextView indexView;
        public TextView titleView;
        public TextView timeView;

        public PlaybackViewHolder(View view) {
            super(view);
            progressView = (ProgressBGView) view.findViewById(R.id.bp4);
            animationView = (SimpleDraweeView) view.findViewById(R.id.bmz);
            indexView = (TextView) view.findViewById(R.id.ar9);
            titleView = (TextView) view.findViewById(R.id.cbp);
            timeView = (TextView) view.findViewById(R.id.bsq);
        }
    }

    public PlaybackAdapter(List list) {
        super(list);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        PlaybackItem playbackItem = (PlaybackItem) obj;
        PlaybackViewHolder playbackViewHolder = (PlaybackViewHolder) baseViewHolder;
        // Shown numbering starts at 1 while the list index starts at 0.
        playbackViewHolder.indexView.setText(String.valueOf(i + 1));
        playbackViewHolder.titleView.setText(playbackItem.title);
        float f = playbackItem.duration;
        // Remaining time is duration times (1 - progress), cut to whole seconds: duration 200 with
        // progress 0.25 gives 150, shown as "02:30".
        String formatElapsedTime = DateUtils.formatElapsedTime((int) ((1.0f - playbackItem.progress) * f));
        playbackViewHolder.timeView.setText(formatElapsedTime);
        PlaybackItem.State state = playbackItem.state;
        PlaybackItem.State state2 = PlaybackItem.State.PLAYING;
        boolean z = true;
        if (state == state2 || state == PlaybackItem.State.PAUSED) {
            playbackViewHolder.animationView.setVisibility(0);
            playbackViewHolder.progressView.setVisibility(0);
            // INVISIBLE rather than GONE, so the index keeps its layout space while the animation
            // covers it.
            playbackViewHolder.indexView.setVisibility(4);
            if (playbackItem.state != state2) {
                z = false;
            }
            // A controller is built only when none has a running animatable yet; later binds just
            // start or stop the existing animation instead of reloading it.
            if (playbackViewHolder.animationView.getController() == null || playbackViewHolder.animationView.getController().getAnimatable() == null) {
                // No running animation yet: load the animated drawable resource
                Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.h7)).build();
                AbstractDraweeController controller = Fresco.getDraweeControllerBuilderSupplier().get().setUri(uri)
                        .setAutoPlayAnimations(z).build();
                playbackViewHolder.animationView.setController(controller);
            } else {
                DraweeView draweeView = playbackViewHolder.animationView;
                if (draweeView != null && draweeView.getController() != null && draweeView.getController().getAnimatable() != null) {
                    if (z) {
                        draweeView.getController().getAnimatable().start();
                    } else {
                        draweeView.getController().getAnimatable().stop();
                    }
                }
            }
            playbackViewHolder.progressView.setProgress(playbackItem.progress);
            return;
        }
        // Idle rows hide the animation and progress and show the index again.
        playbackViewHolder.animationView.setVisibility(4);
        playbackViewHolder.progressView.setVisibility(4);
        playbackViewHolder.indexView.setVisibility(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlaybackViewHolder(ViewUtils.inflateView(viewGroup, R.layout.gu, viewGroup, false));
    }

    /**
     * Marks the active item paused and deselected, redraws it, and only then resets the field,
     * since the redraw needs the old index.
     */
    public void pausePlayback() {
        int i = this.playingPosition;
        if (i >= 0) {
            ((PlaybackItem) this.items.get(i)).state = PlaybackItem.State.PAUSED;
            ((PlaybackItem) this.items.get(this.playingPosition)).setSelected(false);
            notifyItemChanged(this.playingPosition);
            this.playingPosition = -1;
        }
    }
}
