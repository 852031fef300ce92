/*
 * Converts a raw 16-bit little-endian PCM file into an MP3 beside it, using LameUtils configured
 * with the static bitrate and quality fields. encodePcm is the guarded entry: it refuses the main
 * thread and holds encodeLock for the whole conversion, because LameUtils is driven only through
 * static init, encode, flush and close calls. encodePcmToMp3 reads the input in 50 KB chunks,
 * splits stereo frames into left and right arrays, writes each encoded block, then flushes the
 * encoder tail. bytesToMicros and getBytesPerSample turn PCM byte counts into durations.
 */
package app.audio5;

import android.Manifest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import app.cache4.MediaUtils;
import app.diagnostics2.QualityEventLogger;
import com.google.android.exoplayer2.util.Util;
import app.task.intent.AudioUploadProgress;

import handler.MainThread;
import app.ui.popup.ToastCompat;
import com.toon.novel.ease.R;
import handler.WorkerHelper;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiotool.LameUtils;

/**
 * Encodes audio using MP3 codec.
 */
public class AudioEncoder {

    public static String[] permissions = MediaUtils.getPermissions(Manifest.permission.RECORD_AUDIO);

    /**
     * MP3 bitrate passed to the encoder.
     */
    public static int bitrate = 32;

    /**
     * encoder quality passed to the encoder.
     */
    public static int quality = 7;

    /**
     * Held by encodePcm around each conversion, so two encodePcm calls never use the static
     * encoder at the same time.
     */
    public static final Object encodeLock = new Object();

    /**
     * Duration is bytes × 1,000,000 / (bytes per sample × rate × channels). Example: 64,000 bytes
     * of 16-bit stereo at 16 kHz gives 64,000,000,000 / 64,000 = 1,000,000 µs.
     */
    public static long bytesToMicros(long byteCount, int sampleRate, int audioFormat, int channelCount) {
        return (long) ((float) (byteCount * 1000000L) / (long) (getBytesPerSample(audioFormat) * sampleRate * channelCount));
    }

    /**
     * 将录音文件编码为mp3文件
     *
     * @param pcmPath
     */
    public static String encodePcm(String pcmPath, ProgressListener progressListener) {
        // On the main thread nothing is encoded: an error event is reported and null returned.
        if (!WorkerHelper.isMainThread()) {
            synchronized (encodeLock) {
                // The input is taken as 16 kHz with 2 channels, which selects the split-channel
                // path below.
                return encodePcmToMp3(pcmPath, 16000, 2, progressListener);
            }
        } else {
            EventReporter.buildErrorEvent("encode pcm in main thread", "audio", null);
        }
        return null;
    }

    /**
     * PCM文件转化为MP3文件
     *
     * @param inputPath  源文件路径
     * @param sampleRate 采样率
     * @param channels   通道数
     * @return 转化成功：生成文件路径; 转化失败: 为null
     */
    @SuppressWarnings("all")
    public static String encodePcmToMp3(String inputPath, int sampleRate, int channels, ProgressListener listener) {
        // replace swaps every ".pcm" occurrence in the path, not only the extension.
        String outputFilePath = inputPath.replace(".pcm", ".mp3");

        FileOutputStream os = null;
        FileInputStream fis = null;
        File mp3File = null;

        try {
            mp3File = new File(outputFilePath);

            // Closes any encoder state left from an earlier run before the init below.
            LameUtils.close();

            // An existing output is replaced rather than appended to.
            if (mp3File.exists()) {
                mp3File.delete();
            }
            mp3File.createNewFile();//创建文件
            fis = new FileInputStream(inputPath);
            os = new FileOutputStream(outputFilePath);
            LameUtils.init(sampleRate, 2, 16000, bitrate, quality);
            byte[] readBuffer = new byte[1024 * 50];

            byte[] encodeBuffer = new byte[1024 * 50];
            long readBytes = 0;
            int encodedSize = 0;
            int readSize;
            // available() on a fresh file stream gives the total size used as the progress
            // denominator.
            long allSize = fis.available();
            while (true) {
                readSize = fis.read(readBuffer);
                if (readSize != -1) {
                    readBytes += readSize;
                    encodedSize = 0;
                    // Two bytes per sample, so readSize / 2 shorts; get copies only that many
                    // shorts from the start of the wrapped buffer, ignoring stale bytes past
                    // readSize.
                    short[] buffer = new short[readSize / 2];
                    ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer);
                    if (channels == 1) {
                        encodedSize = LameUtils.encode(buffer, buffer, buffer.length, encodeBuffer);
                    } else {
                        // Interleaved L,R,L,R is split by even and odd index: shorts [L0,R0,L1,R1]
                        // give left [L0,L1] and right [R0,R1]; an odd trailing short is dropped.
                        short[] bufferLeft = new short[buffer.length / 2];
                        short[] bufferRight = new short[buffer.length / 2];

                        for (int i = 0; i < buffer.length / 2; i++) {
                            bufferLeft[i] = buffer[i * 2];
                            bufferRight[i] = buffer[i * 2 + 1];

                        }
                        encodedSize = LameUtils.encode(bufferLeft, bufferRight, bufferLeft.length, encodeBuffer);
                    }
                    // A zero or negative encoded size is reported and toasted, and tolerated only
                    // on the final short chunk.
                    if (encodedSize > 0) {
                        os.write(encodeBuffer, 0, encodedSize);
                        if (listener != null) {
                            ((AudioUploadProgress) listener).onProgress(readBytes, allSize);
                        }
                    } else {
                        EventReporter.reportExceptionDetailed(
                                new RuntimeException(
                                        String.format(Locale.ENGLISH,
                                                "encodePCM16ToMP3: encodedSize is %d; last readBytes %d; total readBytes: %d",
                                                encodedSize, readSize, readBytes)
                                ), "audio", "encodePCM16ToMP3", false
                        );
                        MainThread.mainHandler.post(() -> ToastCompat.showShortRes(R.string.ajq));
                        // Counts as the last chunk when the read was short and fewer than one
                        // buffer of bytes remained: with allSize 120,000 and a 51,200-byte buffer,
                        // readBytes must exceed 68,800.
                        if (readSize < readBuffer.length && readBytes > (allSize - readBuffer.length)) {
                            if (listener != null) {
                                ((AudioUploadProgress) listener).onProgress(readBytes, allSize);
                            }
                            break;
                        }
                        // encoding failed before the end of the input
                        return null;
                    }
                } else {
                    break;
                }
            }
            // Flush emits the encoder's buffered tail; it must come after the loop and before the
            // output is closed.
            int flushResult = LameUtils.flush(encodeBuffer);
            os.write(encodeBuffer, 0, flushResult);
            fis.close();
            os.close();

            QualityEventLogger.logQualityEvent("audio", String.format(
                    Locale.ENGLISH,
                    "encodePCM16ToMP3:  last readBytes %d; total readBytes: %d; flushResult: %d",
                    readSize, readBytes, flushResult), null, null);
            return outputFilePath;
        } catch (IOException e) {
            EventReporter.reportExceptionDetailed(e, "audio", "encodePCM16ToMP3", true);
            MainThread.mainHandler.post(() -> ToastCompat.showShortRes(R.string.ajq));
        } finally {
            // closeQuietly also covers the exception paths, and LameUtils.close runs on every exit
            // so the next init starts fresh.
            Util.closeQuietly(fis);
            Util.closeQuietly(os);
            LameUtils.close();
        }
        return null;
    }

    /**
     * Maps AudioFormat encodings: 4 (float) to 4 bytes, 3 (8-bit) to 1, anything else, including
     * 16-bit, to 2.
     */
    public static int getBytesPerSample(int audioFormat) {
        if (audioFormat == 4) {
            return 4;
        }
        if (audioFormat == 3) {
            return 1;
        }
        return 2;
    }

    /**
     * Has no methods; encodePcmToMp3 reports progress by casting the listener to
     * AudioUploadProgress.
     */
    public interface ProgressListener {

    }

}
