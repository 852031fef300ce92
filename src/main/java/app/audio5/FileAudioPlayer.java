/*
 * Plays background music read directly from a file as 16-bit stereo PCM through a streaming
 * AudioTrack. load closes the segment in progress, opens the new file skipped to an offset, stores
 * the source details and builds the AudioTrack on first use with a gain taken from volume. reset
 * clears the segment state and closes the stream.
 */
package app.audio5;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.google.android.exoplayer2.util.Util;
import app.util2.StringUtils2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * local file audio tracks player.
 */
public class FileAudioPlayer extends AudioTrackPlayer {

    public int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    public InputStream inputStream;

    public FileAudioPlayer() {
    }

    @Override
    public void reset() {
        dataSource = null;
        segments.clear();
        tag = null;
        position = 0;
        pendingBytes = 0;
        lastPosition = 0;
        Util.closeQuietly(inputStream);
        inputStream = null;
    }

    /**
     * Loads a track file and skips to the given position.
     */
    public void load(String dataSource, long startPosition, String filePath, Object tag, long skip) {
        playing.get();

        // Closes the open segment at the output offset where its pending bytes end, so switching
        // files keeps the mapping continuous.
        if (pendingBytes > 0) {
            markSegment(lastPosition + pendingBytes);
        }

        Util.closeQuietly(inputStream);
        inputStream = null;

        if (StringUtils2.isNotEmpty(filePath)) {
            try {
                inputStream = new FileInputStream(filePath);
                // available() of a fresh file stream is taken as the file size.
                fileSize = inputStream.available();
                // If opening fails, inputStream stays null while the fields below are still
                // updated.
                inputStream.skip(skip);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            inputStream = null;
        }

        this.dataSource = dataSource;
        this.startPosition = startPosition;
        this.filePath = filePath;
        this.tag = tag;
        this.position = skip;
        this.pendingBytes = 0;

        // Built once, then reused across loads.
        if (this.audioTrack == null) {
            this.audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig,
                    encoding,
                    AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding),
                    AudioTrack.MODE_STREAM
            );
        }

        // Gain is a quarter of the volume percentage: volume 30 gives 30 × 0.25 / 100 = 0.075 on
        // both channels.
        this.audioTrack.setStereoVolume(
                volume * 0.25f / 100,
                volume * 0.25f / 100
        );
        // Discards audio queued from the previous file.
        this.audioTrack.flush();
    }
}
