/*
 * Records 16 kHz mono microphone audio straight into an MP3 file on its own thread. start deletes
 * any old file, builds the AudioRecord, the LameUtils encoder, WebRtcUtils state and the platform
 * noise suppressor and echo canceler when no device exists, then opens the output and launches
 * RecordThread. The thread reads buffers, denoises them frame by frame and encodes them until stop
 * sets isRecord; stop joins it, then frees every native and platform resource. isRecord is the
 * stop flag: true ends the loop.
 */
package app.audio5;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import app.util2.AudioUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import mobi.renvitec.module.audiotool.LameUtils;
import mobi.renvitec.module.audiotool.WebRtcUtils;

/**
 * Recorder that denoises microphone audio and encodes it to an MP3 file.
 */
public class AudioRecorder2 {

    public AudioRecord audioRecord;
    public int bufferSize;
    public volatile boolean isRecord;// set to stop the record thread.
    public FileOutputStream output;
    public String outputPath;
    /**
     * Reused for every encoded block and the final flush; sized to the read buffer.
     */
    public byte[] encodedBuffer;
    public NoiseSuppressor noiseSuppressor;
    public AcousticEchoCanceler echoCanceler;
    public RecordThread recordThread;

    public void start() throws Exception {
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        // Device, encoder and effects are built only when no AudioRecord exists, which is the
        // first start or any start after stop nulled it.
        if (audioRecord == null) {
            bufferSize = AudioRecord.getMinBufferSize(
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            encodedBuffer = new byte[bufferSize];

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // LameUtils and WebRtcUtils are set up here and freed in stop, pairing each device
            // build with one stop.
            LameUtils.init(16000, 2, 16000, 16, 7);
            WebRtcUtils.webRtcAgcInit(0L, 255L, 16000);
            // Effects attach to the record session; create may return null, so each is enabled
            // only if built.
            if (NoiseSuppressor.isAvailable()) {
                noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                if (noiseSuppressor != null)
                    noiseSuppressor.setEnabled(true);
            }
            if (AcousticEchoCanceler.isAvailable()) {
                echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                if (echoCanceler != null)
                    echoCanceler.setEnabled(true);
            }
        }
        // Append mode, but the old file was deleted above, so each start begins a new file.
        output = new FileOutputStream(outputPath, true);
        try {
            // If recording cannot start, the output is closed and the error rethrown before any
            // thread exists.
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            output.close();
            throw e;
        }
        // Cleared before the thread starts so its loop runs.
        isRecord = false;
        recordThread = new RecordThread();
        recordThread.start();
    }

    @SuppressWarnings("all")
    public void stop() {
        // Signals the loop; join then waits for its flush and close so the encoder and device are
        // not freed under it.
        isRecord = true;
        try {
            RecordThread thread = recordThread;
            if (thread != null) {
                thread.join();
            }
            audioRecord.stop();
            audioRecord.release();
            LameUtils.close();
            WebRtcUtils.webRtcAgcFree();
            WebRtcUtils.webRtcNsFree();
            audioRecord = null;
            if (noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }
            if (echoCanceler != null) {
                echoCanceler.release();
                echoCanceler = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @SuppressWarnings("all")
    public class RecordThread extends Thread {

        public RecordThread() {
            super("Hook-SThread-mobi/renvitec/module/audiorecordcore/MTAudioRecord$RecordThread");
        }

        @Override
        public void run() {
            while (!isRecord) {
                // 新建一个byte数组用来存一些字节数据，大小为缓冲区大小
                byte[] audioData = new byte[bufferSize];
                int readSize = audioRecord.read(audioData, 0, audioData.length);
                // Reads that fail with an error code are skipped without encoding.
                if (readSize > 0) {
                    // 16-bit samples are 2 bytes each.
                    int sampleCount = readSize / 2;
                    short[] bufferShort = new short[sampleCount];
                    ByteBuffer.wrap(audioData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(bufferShort);
                    // denoise in fixed-size frames, zero-padding the last frame
                    int frameSize = AudioUtils.INSTANCE.getBytesPerSample(2) * 8 / 8 * 160 / 2;
                    short[] frame = new short[frameSize];
                    // Each frame is copied with zeros past sampleCount, denoised, and only its
                    // in-range part written back: for 500 samples and 160-sample frames, frames
                    // start at 0, 160, 320 and 480, the last holding 20 real samples.
                    for (int offset = 0; offset < sampleCount; offset += frameSize) {
                        for (int j = 0; j < frameSize; j++) {
                            int index = offset + j;
                            frame[j] = index < sampleCount ? bufferShort[index] : (short) 0;
                        }
                        short[] processed = WebRtcUtils.webRtcNsProcess(16000, frameSize, frame);
                        for (int j = 0; j < processed.length; j++) {
                            int index = j + offset;
                            if (index >= sampleCount) {
                                break;
                            }
                            bufferShort[index] = processed[j];
                        }
                    }
                    // Mono input: the same array is passed as both left and right.
                    int encodedSize = LameUtils.encode(bufferShort, bufferShort, sampleCount, encodedBuffer);
                    if (encodedSize > 0) {
                        try {
                            output.write(encodedBuffer, 0, encodedSize);
                            output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The tail is flushed and the stream closed on this thread, so after stop's join the
            // file holds all encoded data.
            int flushResult = LameUtils.flush(encodedBuffer);
            if (flushResult > 0) {
                try {
                    output.write(encodedBuffer, 0, flushResult);
                    output.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clears the handle and re-arms the flag for the next start.
            recordThread = null;
            isRecord = false;
        }
    }

}
