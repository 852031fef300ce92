/*
 * Runnable whose work is chosen by kind. Kind 0 passes the stored int to a FeedManager count
 * callback. Every other kind treats the int as a new amplitude, appends it to an activity's
 * waveform view and scrolls to the newest bar. It adds a sound effect marker when the recorder's
 * effect list has changed size.
 */
package app.feed.sync;

import java.util.ArrayList;
import java.util.List;

import app.audio5.VolumeMeter;
import app.buffer.CollectionUtils2;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.base.models.SoundEffectData;
import mobi.renvitec.widget.view.WaveformOutputView;

public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    public UiUpdateRunnable(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FeedManager.IntCallback callback = (FeedManager.IntCallback) target;
                var count = this.index;
                // A null callback is ignored, so the count is dropped.
                if (callback != null)
                    ((FeedManager.IntCallback) target).onCount(count);
                break;
            }
            default: {
                VolumeMeter meter = (VolumeMeter) target;
                int index = this.index;
                VolumeMeter.VolumeListener volumeListener = meter.listener;
                if (volumeListener != null) {
                    // The listener must be an AudioSimpleToolActivity; any other type fails with
                    // ClassCastException.
                    AudioSimpleToolActivity activity = (AudioSimpleToolActivity) volumeListener;
                    WaveformOutputView waveformView = ((AudioSimpleToolActivity) volumeListener).waveformView;
                    List<SoundEffectData> soundEffects = activity.recorder.soundEffects;
                    // The amplitude list is created on first use.
                    if (waveformView.amplitudes == null) {
                        waveformView.amplitudes = new ArrayList<>();
                    }
                    // The count is read before the add, so the insertion is announced at the old
                    // end. With 5 items, position 5 is inserted and the view scrolls to 5.
                    int itemCount = waveformView.recyclerView.getAdapter().getItemCount();
                    waveformView.amplitudes.add(index);
                    waveformView.amplitudes.size();
                    waveformView.recyclerView.getAdapter().notifyItemRangeInserted(itemCount, 1);
                    waveformView.recyclerView.scrollToPosition(waveformView.recyclerView.getAdapter().getItemCount() - 1);
                    // Mark the newest sound effect once the list changed
                    if (CollectionUtils2.isNotEmpty(soundEffects) && waveformView.soundEffects.size() != soundEffects.size()) {
                        waveformView.effectTrack.addSoundEffect(soundEffects.get(soundEffects.size() - 1).getDuration(), 0L);
                        waveformView.soundEffects.clear();
                        waveformView.soundEffects.addAll(soundEffects);
                    }
                }

                break;
            }
        }
    }
}
