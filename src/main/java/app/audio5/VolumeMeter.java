/*
 * Turns PCM chunks into decibel-style levels and reports one level per four chunks. Each
 * addSamples call queues a level. Once four are pending, the queue is drained, the largest value
 * is kept in volumeHistory and handed to a UiUpdateRunnable posted to the main thread.
 */
package app.audio5;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.feed.sync.UiUpdateRunnable;
import handler.MainThread;

public class VolumeMeter {
    public VolumeListener listener;
    public List<Integer> volumeHistory = new ArrayList<>();
    public BlockingQueue<Integer> pendingLevels = new LinkedBlockingQueue<>();

    public interface VolumeListener {
    }

    public VolumeMeter(VolumeListener listener) {
        this.listener = listener;
    }

    /**
     * Each call adds one level, 20 * log10 of the mean absolute sample value. A mean of 100 gives 40. An
     * empty buffer adds 0.
     */
    public void addSamples(byte[] pcm) {
        BlockingQueue<Integer> levels = this.pendingLevels;
        int length = pcm.length;
        String[] encoderNames = AudioEncoder.permissions;
        int sampleCount = length / 2;
        short[] samples = new short[sampleCount];
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        int maxLevel = 0;
        double sum = 0.0d;
        for (int k = 0; k < sampleCount; k++) {
            sum += Math.abs(samples[k]);
        }
        levels.add(length > 0 ? (int) (Math.log10(sum / sampleCount) * 20.0d) : 0);
        // Fewer than four pending levels: nothing is reported yet.
        if (this.pendingLevels.size() < 4) {
            return;
        }
        // maxLevel starts at 0, so negative levels, or the minimum int produced by an all-silent
        // chunk, report as 0.
        while (!this.pendingLevels.isEmpty()) {
            maxLevel = Math.max(this.pendingLevels.poll().intValue(), maxLevel);
        }
        this.volumeHistory.add(Integer.valueOf(maxLevel));
        MainThread.mainHandler.post(new UiUpdateRunnable(this, maxLevel, 1));
    }
}
