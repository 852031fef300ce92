/*
 * Previews the finished recording from the AudioRecordMixer singleton. It draws the waveform from
 * position 0 and plays the voice track through AudioPlayerManager alongside background music and
 * sound effects. The play toggle and time label follow player and scrub events. Playback, progress
 * and player callbacks match RecordCutFragment, but the waveform listener is an inline anonymous
 * class, and the buttons hand off to other listeners or to EventBus. Views and audioConfig are
 * bound in onViewCreated, which must run before togglePlayback; onDestroy stops all three players
 * and unregisters from the shared manager.
 */
package app.audio.playlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.toon.novel.ease.R;

import app.audio5.AudioRecordMixer;
import app.audio5.DynamicRange;
import app.audioplayer.AudioPlayer;
import app.audioplayer.SoundEffectPlayer;
import app.buffer.CollectionUtils2;
import app.click3.ClickDispatcher;
import app.settings2.MenuClickListener;
import app.settings2.ViewClickListener;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.activities.AudioCutAndListenActivity;
import mobi.renvitec.module.audiorecord.widget.WaveformView;
import mobi.renvitec.widget.nav.NavBarWrapper;

public class RecordPreviewFragment extends Fragment implements  AudioPlayerManager.AudioEventListener, AudioPlayerManager.AudioProgressListener{
    public final AudioRecordMixer editState = AudioRecordMixer.getInstance();
    public AudioRecordMixer audioConfig;
    public ImageView playToggle;
    public final SoundEffectPlayer recorder = SoundEffectPlayer.getInstance();
    public NavBarWrapper navBar;
    public View closeButton;
    public ImageView shareButton;
    public ImageView cutButton;
    public TextView durationView;
    public TextView currentTimeView;
    public WaveformView waveformView;
    /**
     * Set by togglePlayback and onError2 and read in onPositionSettled, so scrubbing resumes
     * playback only when the user had not paused it.
     */
    public boolean paused;
    public final AudioPlayer sessionTracker = AudioPlayer.Companion.getInstance();

    public static final int ZERO_VALUE = 0;

    public void updateProgress() {
        // Turns the manager's position in seconds into milliseconds, so 30 becomes 30000, and
        // applies the background track's volume for that point.
        long positionMillis = AudioPlayerManager.getInstance().getCurrentPositionSeconds() * 1000;
        sessionTracker.applyVolumeForPosition(editState.backgroundMusic, positionMillis);
    }

    public void togglePlayback() {
        // An inactive manager means start: voice, background and effects all begin at the waveform
        // cursor time. Otherwise all three pause together.
        if (!AudioPlayerManager.getInstance().isActive()) {
            AudioPlayerManager manager = AudioPlayerManager.getInstance();
            String pcmPath = "pcm://" + audioConfig.outputPath;
            manager.requestPlay(pcmPath, waveformView.getCurrentTime());
            manager.getPlayer().play();
            String backgroundMusicPath = AudioRecordMixer.getInstance().getBackgroundFilePath();
            // An empty background path skips background playback and its volume update; sound
            // effects still start.
            if (!TextUtils.isEmpty(backgroundMusicPath)) {
                sessionTracker.playUri(waveformView.getCurrentTime(), backgroundMusicPath);
                updateProgress();
            }
            recorder.playSoundEffects(waveformView.getCurrentTime(), audioConfig.getDuration(), editState.soundEffects);
            waveformView.setPlaybackActive(true);
            // Clearing paused is what allows a later settle to resume playback on its own.
            paused = false;
            playToggle.setSelected(true);
        } else {
            AudioPlayerManager.getInstance().pause();
            recorder.pause();
            sessionTracker.pause();
            waveformView.setPlaybackActive(false);
            paused = true;
            playToggle.setSelected(false);
        }
    }

    @Override
    public void onProgress(final int position, final int duration, final int bufferedPosition) {
        // Every progress tick re-applies the background volume for the current position.
        updateProgress();
    }

    @Override
    public void onError2(final String url, final AudioPlayerManager.AudioPlayException e) {
        Objects.toString(e);
        // Clears the toggle and the waveform's playback state and sets paused, so a settle does
        // not restart playback after an error.
        playToggle.setSelected(false);
        waveformView.setPlaybackActive(false);
        paused = true;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onStop2(final String url) {
        // Stopping halts both companion players along with the toggle and waveform state; paused
        // keeps its value.
        playToggle.setSelected(false);
        waveformView.setPlaybackActive(false);
        sessionTracker.stop();
        recorder.stop();
    }

    @Override
    public void onPause2(final String url) {
        // Only the toggle reflects the pause; background and effect players are left as they are.
        playToggle.setSelected(false);
    }

    @Override
    public void onSourceChanged(final String url) {
        // A new source stops background music and effects so they do not continue against a
        // different track.
        playToggle.setSelected(false);
        sessionTracker.stop();
        recorder.stop();
    }

    @Override
    public void onLoad(String url) {
    }

    @Override
    public void onBuffering(String url) {
        // Buffering shows the toggle as playing.
        playToggle.setSelected(true);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPrepared(String url) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gt, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering from the shared manager keeps callbacks from reaching this
        // fragment's views after it is destroyed.
        AudioPlayerManager.getInstance().stop();
        AudioPlayerManager.getInstance().removeListener(this);
        AudioPlayerManager.getInstance().removeProgressListener(this);
        sessionTracker.stop();
        recorder.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navBar = view.findViewById(R.id.ld);
        currentTimeView = view.findViewById(R.id.a37);
        durationView = view.findViewById(R.id.a92);
        waveformView = view.findViewById(R.id.d5w);
        closeButton = view.findViewById(R.id.uz);
        shareButton = view.findViewById(R.id.btg);
        playToggle = view.findViewById(R.id.bmy);
        cutButton = view.findViewById(R.id.k8);
        // togglePlayback reads this field's output path and duration, so it must be assigned
        // before any playback.
        audioConfig = AudioRecordMixer.getInstance();
        // The label starts at 00:00, matching the waveform drawn from position 0 below.
        currentTimeView.setText(DateUtils.formatElapsedTime(0));
        closeButton.setOnClickListener(MenuClickListener.audioCutClick);
        // Reading: the remaining action of the preview ends it with 7002, which the recording
        // screen handles by starting a new take (nothing else posts 7002).
        shareButton.setOnClickListener(v -> EventBus.getDefault().post(new AudioCutAndListenActivity.CutResultEvent(7002)));
        cutButton.setOnClickListener(new ViewClickListener(this, 27));
        playToggle.setOnClickListener(new ClickDispatcher(this, 27));
        navBar.getBack().setOnClickListener(v -> getActivity().finish());
        // Returning here also skips the player registration at the end of the method, so with no
        // waveform data the fragment receives no player callbacks.
        if (CollectionUtils2.isEmpty(audioConfig.getVisualizerData())) {
            return;
        }
        waveformView.setWaveformValueMax(DynamicRange.dynamicRangeDb);
        Player player = AudioPlayerManager.getInstance().player;
        long duration = player != null ? player.getDuration() : 0;
        // A non-positive player duration, as when nothing is loaded, falls back to the mixer's
        // recorded duration.
        if (duration <= 0) {
            duration = audioConfig.getDuration();
        }
        // Milliseconds are divided down to seconds for formatElapsedTime, so 90000 shows as 01:30.
        durationView.setText(DateUtils.formatElapsedTime(duration / 1000));
        // The start offset is fixed at 0. Background music is read through getInstance() rather
        // than editState, but both refer to the same singleton, giving null and 0 when no music is
        // chosen.
        waveformView.setWaveformData(0, duration, AudioRecordMixer.getInstance().soundEffects, audioConfig.getVisualizerData(), AudioRecordMixer.getInstance().backgroundMusic != null ? AudioRecordMixer.getInstance().backgroundMusic.getName() : null, AudioRecordMixer.getInstance().backgroundMusic != null ? AudioRecordMixer.getInstance().backgroundMusic.getDuration() : 0);
        waveformView.setWaveformListener(new WaveformView.WaveformListener() {
            @Override
            public void onPositionSettled(int playback, int selection, long currentPos, boolean showPlayback) {
                // Here is a scrub during playback. The drag pauses the players, but paused stays
                // false. When the drag settles, the manager is no longer active, so togglePlayback
                // restarts all three players from the new cursor time. If the user had paused
                // first, paused is true and nothing restarts.
                currentTimeView.setText(DateUtils.formatElapsedTime(waveformView.getCurrentTime() / 1000));
                updateProgress();
                if (showPlayback && !paused && !AudioPlayerManager.getInstance().isActive()) {
                    togglePlayback();
                }
            }

            @Override
            public void onPositionChanged(int playback, int selection, long currentPos, boolean showPlayback) {
                currentTimeView.setText(DateUtils.formatElapsedTime(waveformView.getCurrentTime() / 1000));
                if (showPlayback) {
                    // Pausing here does not set paused, which is what lets onPositionSettled
                    // resume after the drag.
                    AudioPlayerManager.getInstance().pause();
                    recorder.pause();
                    sessionTracker.pause();
                    playToggle.setSelected(false);
                }
            }

            @Override
            public void onStop() {
                // All three players pause and the toggle clears, but paused keeps its value.
                AudioPlayerManager.getInstance().pause();
                recorder.pause();
                sessionTracker.pause();
                playToggle.setSelected(false);
            }
        });
        // Registration happens only after the waveform and views are set up, because the callbacks
        // use them.
        AudioPlayerManager.getInstance().addListener(this);
        AudioPlayerManager.getInstance().addProgressListener(this);
    }
}
