/*
 * Base for a background-music player that the recording mixer watches: it owns an AudioTrack, a
 * decoded-chunk queue and decoder objects, and records which stretches of its source line up with
 * which stretches of the recorded output. position is the source offset, and pendingBytes counts
 * bytes toward the open segment that began at output offset lastPosition. markSegment closes that
 * run into a Segment and opens the next one; releaseResources tears everything down and relies on
 * the subclass's reset.
 */
package app.audio5;

import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;


import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.renvitec.module.base.models.BackgroundMusicData;

/**
 * base audio tracks player.
 */
public class AudioTrackPlayer implements RunningState {

    /**
     * Bound to the shared mixer at construction.
     */
    public final AudioRecordMixer mixer;
    public String filePath;// data file path.
    public Object tag;
    /**
     * 起始位置
     */
    public long startPosition;
    /**
     * 截取的音频源
     */
    public String dataSource;
    public final List<BackgroundMusicData.VolumeData> volumes;
    public long position;
    /**
     * Bytes counted toward the open segment; the mixer treats zero as nothing pending.
     */
    public long pendingBytes;
    /**
     * output position where the current segment starts.
     */
    public long lastPosition;
    /**
     * 该音轨播放音频的片段
     */
    public Stack<Segment> segments = new Stack<>();
    /**
     * 音频停留点
     */
    public Stack<PausePoint> pausePoints = new Stack<>();
    public long fileSize;// queue files size.
    /**
     * A percentage; FileAudioPlayer.load turns the default 30 into a gain of 0.075.
     */
    public int volume = 30;
    /**
     * playback data
     */
    public AudioTrack audioTrack;
    public AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * input file format.
     */
    public int sampleRate = 16000;
    public MediaFormat format;
    public String decoderPath;
    // Decoded chunks not yet played; the mixer treats an empty queue as this track read out.
    public java.util.concurrent.ConcurrentLinkedQueue<byte[]> resampler = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /**
     * decoder control.
     */
    public MediaCodec codec;
    public MediaExtractor extractor;

    public AudioTrackPlayer() {
        mixer = AudioRecordMixer.getInstance();
        volumes = new ArrayList<>();
    }

    @Override
    public boolean isRunning() {
        return playing.get();
    }

    public void reset() {
        throw null;
    }

    /**
     * 销毁资源
     */
    public void releaseResources() {
        // Playback is stopped first so the mixer no longer treats the track as active; reset then
        // clears subclass state before the decoder, extractor and AudioTrack are released, with
        // format dropped alongside the extractor.
        playing.set(false);
        reset();
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
            format = null;
        }
        decoderPath = null;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        pausePoints.clear();
    }

    /**
     * 标记位置
     *
     * @param outputPosition
     */
    public void markSegment(long outputPosition) {
        // Source range [position, position + pendingBytes) maps to output [lastPosition,
        // lastPosition + pendingBytes): position 0, pending 500, lastPosition 1000 give 0–500 →
        // 1000–1500, and the next segment starts at source 500 and output outputPosition.
        Segment segment = new Segment(filePath, tag, position, position + pendingBytes, lastPosition,
                lastPosition + pendingBytes);

        segments.add(segment);
        pendingBytes = 0;
        position = segment.end;
        lastPosition = outputPosition;

        segment.toString();
    }

    /**
     * A stop position paired with the index of the Segment it falls in.
     */
    public static class PausePoint {
        /**
         * 位置
         */
        public long position;

        /**
         * {@link Segment} 中的索引
         */
        public int index;

        public PausePoint() {
        }

        public PausePoint(long position, int index) {
            this.position = position;
            this.index = index;
        }
    }

    /**
     * start and end are source offsets, outStart and outEnd output offsets; markSegment gives both
     * spans the same length.
     */
    public static class Segment {

        public long start, end;
        public long outStart, outEnd;
        public Object tag;
        public String filePath;

        public Segment() {
        }

        public Segment(String filePath, Object tag, long start, long end, long outStart, long outEnd) {
            this.filePath = filePath;
            this.tag = tag;
            this.start = start;
            this.end = end;
            this.outStart = outStart;
            this.outEnd = outEnd;
        }

        @Override
        public String toString() {
            return "AudioMark{" +
                    "start=" + start +
                    ", end=" + end +
                    ", outStart=" + outStart +
                    ", outEnd=" + outEnd +
                    ", tag=" + tag +
                    ", filePath='" + filePath + '\'' +
                    '}';
        }
    }
}
