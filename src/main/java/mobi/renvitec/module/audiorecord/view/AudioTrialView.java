package mobi.renvitec.module.audiorecord.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ImageLoader;
import app.util2.StringUtils2;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;


import app.audio5.AudioRecordMixer;

import app.audioplayer.AudioPlayer;
import app.audioplayer.SoundEffectPlayer;

public class AudioTrialView extends FrameLayout {

    public SimpleDraweeView coverView;
    public TextView titleText;
    public TextView subTitleText;
    public TextView durationText;
    public TextView progressText;
    public SimpleDraweeView playButton;
    public SeekBar seekBar;
    public final AudioRecordMixer sharedState = AudioRecordMixer.getInstance();

    /**
     * A shared side player, paused by release and stopped whenever the main player ends or fails.
     */
    public final SoundEffectPlayer cacheManager = SoundEffectPlayer.getInstance();
    public final AudioPlayer tempFileManager = AudioPlayer.Companion.getInstance();
    /**
     * Not final, which is why release checks it for null.
     */
    public AudioPlayerManager audioPlayer = AudioPlayerManager.getInstance();

    /**
     * Set by setAudioPath. play reads it to build the URI.
     */
    public String audioPath;

    public AudioTrialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added, so its root gets layout params
        // from this FrameLayout.
        View rootView = inflater.inflate(R.layout.hq, this, false);
        addView(rootView);

        coverView = (SimpleDraweeView) rootView.findViewById(R.id.a2m);
        durationText = (TextView) rootView.findViewById(R.id.h5);
        progressText = (TextView) rootView.findViewById(R.id.hl);
        playButton = (SimpleDraweeView) rootView.findViewById(R.id.h3);
        seekBar = (SeekBar) rootView.findViewById(R.id.hm);
        titleText = (TextView) rootView.findViewById(R.id.titleTextView);
        subTitleText = (TextView) rootView.findViewById(R.id.c7i);

        // A tap pauses what is playing (the button is selected while it plays) or starts it.
        playButton.setOnClickListener(v -> {
            if (playButton.isSelected()) {
                release();
            } else {
                play();
            }
        });
        // A drag on the bar moves playback to where it is let go; the bar counts seconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The progress is already in seconds and is passed unchanged to the player.
                audioPlayer.seekTo(bar.getProgress());
            }
        });
    }

    /**
     * Pauses rather than stops all three players. The button is reset later, when the manager
     * reports onPause2.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        cacheManager.pause();
        tempFileManager.pause();
    }

    public void play() {
        audioPlayer.playWithCallback("pcm://" + audioPath, new AudioPlayerManager.PlaybackCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                cacheManager.stop();
                tempFileManager.stop();
            }

            @Override
            public void onError() {
                cacheManager.stop();
                tempFileManager.stop();
            }
        });
    }

    /* 自带音频播放器控制监听器 */
    public AudioPlayerManager.AudioEventListener playerListener = new AudioPlayerManager.AudioEventListener() {

        @Override
        public void onLoad(String uri) {
            // Disabling the button ignores taps while loading. The animated resource loops until a
            // later event clears the controller.
            playButton.setEnabled(false);
            ImageLoader.loadAnimated(playButton, "res:///2131231037", true);
        }

        @Override
        public void onPrepared(String uri) {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onBuffering(String uri) {
            // Buffering counts as playing. Clearing the controller removes the loading animation,
            // and selecting the button makes the next tap pause.
            playButton.setController(null);
            playButton.setEnabled(true);
            playButton.setSelected(true);
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause2(String uri) {
            playButton.setController(null);
            playButton.setEnabled(true);
            playButton.setSelected(false);
            cacheManager.stop();
            tempFileManager.stop();
        }

        @Override
        public void onStop2(String uri) {
            playButton.setController(null);
            playButton.setEnabled(true);
            playButton.setSelected(false);
            cacheManager.stop();
            tempFileManager.stop();
        }

        @Override
        public void onSourceChanged(String uri) {
            playButton.setController(null);
            playButton.setEnabled(true);
            playButton.setSelected(false);
            cacheManager.stop();
            tempFileManager.stop();
        }

        @Override
        public void onError2(String uri, AudioPlayerManager.AudioPlayException error) {
            playButton.setController(null);
            playButton.setEnabled(true);
            playButton.setSelected(false);
            cacheManager.stop();
            tempFileManager.stop();
        }

    };

    public AudioPlayerManager.AudioProgressListener progressListener = new AudioPlayerManager.AudioProgressListener() {
        @Override
        public void onProgress(int progressMills, int durationMills, int bufferedMills) {
            // Resizes the bar only when its max is out of step with the player. For example, the
            // default max of 100 and a 42-second track set the max to 42 and the label to "00:42".
            if (seekBar.getMax() != AudioPlayerManager.getInstance().getDurationSeconds()) {
                setDuration(AudioPlayerManager.getInstance().getDurationSeconds());
            }
            // The value arrives in seconds despite its name, matching the bar's seconds scale.
            seekBar.setProgress(progressMills);
            // Seconds are turned into milliseconds for the clock formatter, so 5 becomes 5000.
            progressText.setText(StringUtils2.formatMillisAsClock(progressMills * 1000));
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach keeps the singleton from calling into a
        // detached view.
        audioPlayer.addListener(playerListener);
        audioPlayer.addProgressListener(progressListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        audioPlayer.removeListener(playerListener);
        audioPlayer.removeProgressListener(progressListener);
    }

    public void setAudioPath(String path) {
        audioPath = path;
    }

    public void setCoverUri(String uri) {
        coverView.setImageURI(uri);
    }

    /**
     * The bar's range and the label both use seconds. For example, 125 sets max 125 and shows
     * "02:05".
     */
    public void setDuration(int second) {
        seekBar.setMax(second);
        durationText.setText(DateUtils.formatElapsedTime(second));
    }

    public void setSubTitle(String subTitle) {
        subTitleText.setText(subTitle);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

}
