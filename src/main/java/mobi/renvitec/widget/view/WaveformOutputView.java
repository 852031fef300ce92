package mobi.renvitec.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.module.base.models.SoundEffectData;

/**
 * The live waveform of the recording page: one bar per recorded volume value (in dB, up to
 * setWaveformValueMax) in a horizontal list that keeps the newest bar in view, with the sound
 * effects of the take marked on effectTrack. The recorder's volume listener appends to amplitudes
 * as it records (UiUpdateRunnable); setWaveformData replaces the whole take.
 */
public class WaveformOutputView extends FrameLayout {
    public List<Integer> amplitudes = new ArrayList<>();
    public final List<SoundEffectData> soundEffects = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final SoundEffectViewGroup effectTrack;
    /** Recorded length in ms. */
    public long duration;
    public int waveformMax = 1;

    public WaveformOutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(new BarAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        effectTrack = new SoundEffectViewGroup(context, null);
        addView(effectTrack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A null list clears the view (a new take). */
    public void setWaveformData(List<Integer> waveformData, long duration, List<SoundEffectData> effects) {
        this.amplitudes = waveformData != null ? new ArrayList<>(waveformData) : new ArrayList<>();
        this.duration = duration;
        soundEffects.clear();
        effectTrack.removeAllViews();
        if (effects != null) {
            soundEffects.addAll(effects);
            for (SoundEffectData effect : effects) {
                effectTrack.addSoundEffect(effect.getDuration(), effect.getStartTime());
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (!amplitudes.isEmpty()) {
            recyclerView.scrollToPosition(amplitudes.size() - 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bar heights follow the view's height, so they are laid out again once it is known.
        if (h != oldh) {
            post(() -> recyclerView.getAdapter().notifyDataSetChanged());
        }
    }

    public void setWaveformValueMax(int max) {
        waveformMax = Math.max(max, 1);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Bars 2dp wide with 2dp between them; the height follows the value, at least one eighth. */
    public class BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View bar = new View(parent.getContext());
            bar.setBackgroundColor(0xFFFF6B6B);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (2 * density), 0);
            lp.rightMargin = (int) (2 * density);
            bar.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(bar) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int height = recyclerView.getHeight();
            Integer value = amplitudes.get(position);
            int amplitude = Math.max(0, Math.min(value == null ? 0 : value, waveformMax));
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = (height >> 3) + amplitude * 7 * (height >> 3) / waveformMax;
            holder.itemView.setLayoutParams(lp);
            holder.itemView.setTranslationY((height - lp.height) / 2f);
        }

        @Override
        public int getItemCount() {
            return amplitudes != null ? amplitudes.size() : 0;
        }
    }
}
