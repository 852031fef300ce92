/*
 * Handles waveform callbacks for RecordCutFragment by working directly on its public fields.
 * During a drag, the time label follows the cursor and the three players pause. When the drag
 * settles, the label and background volume update, and playback restarts if the user had not
 * paused it. The settle step then pauses everything again when the cursor time equals the reported
 * currentPos.
 */
package app.audio.playlist;

import android.text.format.DateUtils;

import mobi.renvitec.module.audiorecord.widget.WaveformView;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public class RecordWaveformListener implements WaveformView.WaveformListener {
    /**
     * Created in RecordCutFragment.onViewCreated after the views are bound, so every field used
     * here is already set.
     */
    public final RecordCutFragment fragment;

    public RecordWaveformListener(RecordCutFragment recordCutFragment) {
        this.fragment = recordCutFragment;
    }

    @Override // mobi.renvitec.module.audiorecord.widget.WaveformView.WaveformListener
    public void onPositionSettled(int playback, int selection, long currentPos, boolean showPlayback) {
        DateUtils.formatElapsedTime(this.fragment.waveformView.getCurrentTime() / 1000);
        RecordCutFragment recordCutFragment = this.fragment;
        recordCutFragment.currentTimeView.setText(DateUtils.formatElapsedTime(recordCutFragment.waveformView.getCurrentTime() / 1000));
        this.fragment.updateProgress();
        // Resuming requires the scrub to come from playback, paused to still be false and the
        // manager to be idle.
        if (showPlayback && !this.fragment.paused && !AudioPlayerManager.getInstance().isActive()) {
            this.fragment.togglePlayback();
        }
        // This check runs after the resume check. When the cursor equals currentPos, all three
        // players end up paused and the toggle cleared, while paused is left unchanged.
        if (this.fragment.waveformView.getCurrentTime() == currentPos) {
            AudioPlayerManager.getInstance().pause();
            this.fragment.recorder.pause();
            this.fragment.sessionTracker.pause();
            this.fragment.playToggle.setSelected(false);
        }
    }

    @Override // mobi.renvitec.module.audiorecord.widget.WaveformView.WaveformListener
    public void onPositionChanged(int playback, int selection, long currentPos, boolean showPlayback) {
        DateUtils.formatElapsedTime(this.fragment.waveformView.getCurrentTime() / 1000);
        RecordCutFragment recordCutFragment = this.fragment;
        recordCutFragment.currentTimeView.setText(DateUtils.formatElapsedTime(recordCutFragment.waveformView.getCurrentTime() / 1000));
        // Pausing without setting paused is what lets onPositionSettled resume playback once the
        // drag ends.
        if (showPlayback) {
            AudioPlayerManager.getInstance().pause();
            this.fragment.recorder.pause();
            this.fragment.sessionTracker.pause();
            this.fragment.playToggle.setSelected(false);
        }
    }

    @Override // mobi.renvitec.module.audiorecord.widget.WaveformView.WaveformListener
    public void onStop() {
        // Each player is paused rather than stopped, and the fragment's paused flag is left as it
        // was.
        AudioPlayerManager.getInstance().pause();
        this.fragment.recorder.pause();
        this.fragment.sessionTracker.pause();
        this.fragment.playToggle.setSelected(false);
    }
}
