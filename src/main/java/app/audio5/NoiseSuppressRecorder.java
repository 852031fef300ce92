/*
 * Captures microphone audio through AudioRecord and runs WebRTC noise suppression over PCM byte
 * buffers in place. start prepares the native suppressor for the current sample rate. Then, unless
 * enableNsCondition yields something other than TRUE, it creates the recorder once, attaches the
 * platform noise suppressor and echo canceler to its audio session, and starts recording. denoise
 * can be called on any captured buffer while that native state exists. stop releases the recorder
 * and both effects, frees the native state and clears the running flag that isRunning reports.
 */
package app.audio5;

import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback4.ResourceProvider;
import mobi.renvitec.module.audiotool.WebRtcUtils;

public class NoiseSuppressRecorder implements RunningState {
    public int audioSource;
    public int channels;
    public AcousticEchoCanceler echoCanceler;
    public boolean enableNs;
    /**
     * When null, start always records; otherwise start only records when this yields Boolean.TRUE.
     */
    public ResourceProvider<Boolean> enableNsCondition;
    public int mode;
    public NoiseSuppressor noiseSuppressor;
    public int sampleRate;

    public NoiseSuppressRecorder(int audioSource, int sampleRate, int channels, int mode) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.mode = mode;
    }

    public void start() {
        // Runs on every call, even when the condition then skips recording, so the native state
        // exists for denoise and stop.
        WebRtcUtils.webRtcNsInit(this.sampleRate, 3);
        ResourceProvider<Boolean> resourceProvider = this.enableNsCondition;
        if (resourceProvider == null || Boolean.TRUE == resourceProvider.getResource()) {
            // The recorder is built only once; a second start reuses it and just restarts
            // recording. The buffer size is AudioRecord's minimum for these settings.
            if (this.recorder == null) {
                int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, 16, this.mode);
                this.bufferSize = minBufferSize;
                this.recorder = new AudioRecord(this.audioSource, this.sampleRate, 16, this.mode, minBufferSize);
                // Either effect may be unavailable, or create may return null. The field is then
                // left null and stop skips it.
                if (NoiseSuppressor.isAvailable()) {
                    NoiseSuppressor suppressor = NoiseSuppressor.create(this.recorder.getAudioSessionId());
                    this.noiseSuppressor = suppressor;
                    if (suppressor != null) {
                        suppressor.setEnabled(true);
                    }
                }
                if (AcousticEchoCanceler.isAvailable()) {
                    AcousticEchoCanceler canceler = AcousticEchoCanceler.create(this.recorder.getAudioSessionId());
                    this.echoCanceler = canceler;
                    if (canceler != null) {
                        canceler.setEnabled(true);
                    }
                }
            }
            // 1 is AudioRecord.STATE_INITIALIZED; a recorder that failed to initialize is left
            // unstarted instead of throwing from startRecording.
            if (this.recorder.getState() == 1) {
                this.recorder.startRecording();
            }
        }
    }

    /**
     * Processes the buffer in place in 10 ms frames. At 16000 Hz with 2-byte samples a frame is
     * 320 bytes, or 160 samples. An 800-byte buffer becomes frames at 0, 320 and 640, and the last
     * one is zero-padded past byte 800.
     */
    public void denoise(byte[] mergedData) {
        // bytes of one 10 ms frame
        int frameSize = (AudioEncoder.getBytesPerSample(this.mode) * 8) / 8 * (this.sampleRate / 100);
        byte[] frame = new byte[frameSize];
        for (int offset = 0; offset < mergedData.length; offset += frameSize) {
            for (int k = 0; k < frameSize; k++) {
                int index = offset + k;
                frame[k] = index < mergedData.length ? mergedData[index] : (byte) 0;
            }
            short[] samples = new short[frameSize >> 1];
            ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            short[] processed;
            int rate = this.sampleRate;
            // 32 kHz uses its own native call, and 16 or 8 kHz share the other. Any other rate
            // throws on the first frame, before that frame is written back; an empty buffer never
            // reaches this check.
            if (rate == 32000) {
                processed = WebRtcUtils.webRtcNsProcess32k(samples.length, samples);
            } else if (rate != 16000 && rate != 8000) {
                throw new IllegalStateException("not support sample rate " + this.sampleRate);
            } else {
                processed = WebRtcUtils.webRtcNsProcess(rate, samples.length, samples);
            }
            byte[] output = WebRtcUtils.shortsToBytes(processed);
            // Only bytes inside the buffer are copied back, so the padding of a short last frame
            // is dropped.
            for (int k = 0; k < output.length; k++) {
                int index = k + offset;
                if (index >= mergedData.length) {
                    break;
                }
                mergedData[index] = output[k];
            }
        }
    }

    /**
     * Releases in a fixed order and nulls each field, so a later start builds a fresh recorder and
     * fresh effects.
     */
    public void stop() {
        this.running.set(false);
        AudioRecord audioRecord = this.recorder;
        if (audioRecord != null) {
            audioRecord.release();
            this.recorder = null;
        }
        NoiseSuppressor noiseSuppressor = this.noiseSuppressor;
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            this.noiseSuppressor = null;
        }
        AcousticEchoCanceler acousticEchoCanceler = this.echoCanceler;
        if (acousticEchoCanceler != null) {
            acousticEchoCanceler.release();
            this.echoCanceler = null;
        }
        WebRtcUtils.webRtcNsFree();
    }

    @Override
    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * volatile so a recorder set or cleared by start or stop on one thread is seen by readers on
     * another thread.
     */
    public volatile AudioRecord recorder;
    public AtomicBoolean running = new AtomicBoolean(false);
    public int bufferSize = 0;
}
