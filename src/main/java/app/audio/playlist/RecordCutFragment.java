/*
 * Shows the recorded take from the AudioRecordMixer singleton as a waveform and plays it back from
 * the waveform cursor. Playback drives three players together: AudioPlayerManager for the voice
 * track, AudioPlayer for background music and SoundEffectPlayer for effects. onViewCreated binds
 * the views, shows the tutorial overlay until ClickHandler kind 0 clears its preference, loads the
 * waveform and registers for player events; onDestroy stops the players and unregisters. Player
 * callbacks keep the play toggle and background volume in step, while RecordWaveformListener
 * handles scrubbing through the public fields. togglePlayback reads audioConfig and the views, so
 * onViewCreated must run first.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.toon.novel.ease.R;

import app.util2.PrefsUtil;
import app.buffer.CollectionUtils2;
import app.audio5.AudioRecordMixer;
import app.audio5.DynamicRange;
import app.audioplayer.AudioPlayer;
import app.audioplayer.SoundEffectPlayer;
import app.error.ArgsMessage;
import app.callback.ListenerDispatcher;
import app.listeners.ClickDispatcher;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.audiorecord.widget.WaveformView;
import mobi.renvitec.widget.nav.NavBarWrapper;

public class RecordCutFragment extends Fragment implements AudioPlayerManager.AudioEventListener, AudioPlayerManager.AudioProgressListener {
    public static final int INIT_MARKER = 0;
    public static final int ZERO_VALUE = 0;
    /**
     * editState and audioConfig end up as the same getInstance() singleton. editState supplies the
     * sound effects and background music; audioConfig supplies the output path, duration and
     * waveform data.
     */
    public final AudioRecordMixer editState = AudioRecordMixer.getInstance();
    public AudioRecordMixer audioConfig;
    public ImageView playToggle;
    public final SoundEffectPlayer recorder = SoundEffectPlayer.getInstance();
    public NavBarWrapper navBar;
    public ImageView trimButton;
    public int offset;
    /**
     * Written by togglePlayback and onError2. RecordWaveformListener reads it so that a scrub
     * resumes playback only when the user had not paused.
     */
    public boolean paused;
    public ImageView shareButton;
    public TextView durationView;
    public TextView currentTimeView;
    public WaveformView waveformView;
    public final AudioPlayer sessionTracker = AudioPlayer.Companion.getInstance();

    public void updateProgress() {
        // Converts seconds to milliseconds: a position of 12 becomes 12000. The background track's
        // volume is then applied for that point.
        long positionMillis = AudioPlayerManager.getInstance().getCurrentPositionSeconds() * 1000;
        sessionTracker.applyVolumeForPosition(editState.backgroundMusic, positionMillis);
    }

    public void togglePlayback() {
        // When the manager is not active, all three players start from the same waveform cursor
        // time; otherwise all three pause.
        if (!AudioPlayerManager.getInstance().isActive()) {
            AudioPlayerManager manager = AudioPlayerManager.getInstance();
            String pcmPath = "pcm://" + audioConfig.outputPath;
            manager.requestPlay(pcmPath, waveformView.getCurrentTime());
            manager.getPlayer().play();
            String backgroundMusicPath = AudioRecordMixer.getInstance().getBackgroundFilePath();
            // With no background file path, background playback and its volume update are skipped,
            // but sound effects still start.
            if (!TextUtils.isEmpty(backgroundMusicPath)) {
                sessionTracker.playUri(waveformView.getCurrentTime(), backgroundMusicPath);
                updateProgress();
            }
            recorder.playSoundEffects(waveformView.getCurrentTime(), audioConfig.getDuration(), editState.soundEffects);
            waveformView.setPlaybackActive(true);
            // Clearing paused lets a later waveform settle resume playback on its own.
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
        // Each progress tick re-applies the background volume for the current position.
        updateProgress();
    }

    @Override
    public void onStop2(final String url) {
        // A stop resets the toggle and the waveform's playback state and halts both companion
        // players, but leaves paused as it was.
        playToggle.setSelected(false);
        waveformView.setPlaybackActive(false);
        sessionTracker.stop();
        recorder.stop();
    }

    @Override
    public void onPause2(final String url) {
        // Only the toggle changes here; the background and effect players keep their current
        // state.
        playToggle.setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.go, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a shared singleton, so the fragment unregisters here; otherwise callbacks
        // would keep touching its views after destruction.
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
        currentTimeView = view.findViewById(R.id.a3k);
        durationView = view.findViewById(R.id.a_m);
        waveformView = view.findViewById(R.id.d5w);
        shareButton = view.findViewById(R.id.qn);
        playToggle = view.findViewById(R.id.bmy);
        trimButton = view.findViewById(R.id.a3f);
        Object[] args = {getContext()};
        new ArgsMessage(args);
        // The default of true keeps the overlay showing until ClickHandler kind 0 stores false.
        if (PrefsUtil.getBoolean2("RECORD_CUT_TUTORIAL", true)) {
            final View tutorial = view.findViewById(R.id.cg8);
            tutorial.setVisibility(View.VISIBLE);
            view.findViewById(R.id.d1l).setVisibility(View.VISIBLE);
            view.findViewById(R.id.b9n).setVisibility(View.VISIBLE);
            view.findViewById(R.id.bk8).setVisibility(View.VISIBLE);
            // ClickHandler kind 0 casts its slots in exactly this order: fragment, tutorial view,
            // root view.
            tutorial.setOnClickListener(new ClickHandler(this, tutorial, view, 0));
        }
        // Must be set before any playback, since togglePlayback reads its output path and
        // duration.
        audioConfig = AudioRecordMixer.getInstance();
        if ((offset = 0) > 0) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.b25, Toast.LENGTH_LONG).show();
            }
        }
        shareButton.setOnClickListener(new ClickDispatcher(this, 2));
        // Trims the recording at the waveform cursor (ListenerDispatcher's cut case).
        trimButton.setOnClickListener(v -> new ListenerDispatcher(this, 0).onClick(null, v));
        playToggle.setOnClickListener(v -> togglePlayback());
        navBar.getBack().setOnClickListener(v -> getActivity().finish());
        // Without waveform data, the time labels, waveform and waveform listener stay unset, but
        // the player listeners below are still registered.
        if (!CollectionUtils2.isEmpty(audioConfig.getVisualizerData())) {
            waveformView.setWaveformValueMax(DynamicRange.dynamicRangeDb);
            Player player = AudioPlayerManager.getInstance().player;
            long duration = player != null ? player.getDuration() : 0;
            // The player's duration can be non-positive when nothing is loaded or the length is
            // unknown; in that case the mixer's recorded duration is used.
            if (duration <= 0) {
                duration = audioConfig.getDuration();
            }
            // formatElapsedTime takes seconds, so 75000 ms becomes 75 and shows as 01:15.
            durationView.setText(DateUtils.formatElapsedTime(duration / 1000));
            currentTimeView.setText(DateUtils.formatElapsedTime(waveformView.getCurrentTime() / 1000));
            // The background music name and length come from editState, or null and 0 when none is
            // chosen.
            waveformView.setWaveformData(offset, duration, editState.soundEffects, audioConfig.getVisualizerData(), editState.backgroundMusic != null ? editState.backgroundMusic.getName() : null, editState.backgroundMusic != null ? editState.backgroundMusic.getDuration() : 0);
            this.waveformView.setWaveformListener(new RecordWaveformListener(this));
        }
        // Registration comes after the views are bound, since the callbacks use playToggle and
        // waveformView.
        AudioPlayerManager.getInstance().addListener(this);
        AudioPlayerManager.getInstance().addProgressListener(this);
    }

    @Override
    public void onError2(final String url, final AudioPlayerManager.AudioPlayException e) {
        // An error marks playback as paused, so a later waveform settle does not restart it.
        playToggle.setSelected(false);
        waveformView.setPlaybackActive(false);
        paused = true;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onSourceChanged(final String url) {
        playToggle.setSelected(false);
        // Switching source stops background music and effects so they do not keep playing over a
        // different track.
        sessionTracker.stop();
        recorder.stop();
    }

    @Override
    public void onLoad(String url) {

    }

    @Override
    public void onBuffering(String url) {
        // The toggle shows as playing while the player buffers.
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


}
