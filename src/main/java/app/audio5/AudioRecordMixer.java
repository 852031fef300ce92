/*
 * Runs one background loop that pulls denoised microphone PCM from a NoiseSuppressRecorder,
 * appends it to the output file and feeds the VolumeMeter, while recording where a background
 * FileAudioPlayer's playback falls in that output as segments. Callers set a recorder and track,
 * call startWriting to launch run on the single-thread executor, then drive it with play, pause,
 * resume, toggle, stop and release. pcmLength is the shared output timeline: it starts at the
 * file's existing size and grows with each chunk read. lock makes each loop pass atomic against
 * pauseAndSync, and pauseSemaphore parks the loop while neither source is active.
 */
package app.audio5;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;

import app.buffer.CollectionUtils2;
import app.executor.MonitoredThreadPool;
import player.util.NamedThreadFactory;
import app.util2.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mobi.renvitec.module.audiotool.WebRtcUtils;
import mobi.renvitec.module.base.models.BackgroundMusicData;
import mobi.renvitec.module.base.models.SoundEffectData;

/**
 * Audio recording mixer: writes recorded PCM and keeps background track playback in sync.
 */
public class AudioRecordMixer implements Runnable {

    /**
     * Created on the first getInstance call; every AudioTrackPlayer binds to it in its
     * constructor.
     */
    public static AudioRecordMixer instance;
    public static ThreadPoolExecutor executor = new MonitoredThreadPool(
            1, 1,
            60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory(AudioRecordMixer.class.getSimpleName()),
            "Hook-TPE-mobi/renvitec/module/audiorecordcore/AudioRecordMixer",
            true
    );

    static {
        // Lets the single core thread exit when idle, so no worker lingers between recordings.
        executor.allowCoreThreadTimeOut(true);
    }

    public final List<SoundEffectData> soundEffects = new ArrayList<>();

    /**
     * Bytes in the output so far: seeded from the file size in startWriting and grown in
     * readPcmChunk, it is the timeline that segments and getDuration use.
     */
    public long pcmLength;// pcm length.

    public String outputPath; // output format: PCM 16 bit

    /**
     * Starts with no permits; run blocks on it while idle, and play, resume and release each add a
     * permit to wake it.
     */
    public Semaphore pauseSemaphore = new Semaphore(0);

    /**
     * Set by release to end run; startWriting clears it so the loop can run again.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Held by run for each pass and briefly by pauseAndSync and startWriting, so they never
     * observe a half-processed chunk.
     */
    public Lock lock = new ReentrantLock();

    public NoiseSuppressRecorder recorder;// sound recorder
    public FileAudioPlayer track; // sound track
    public BackgroundMusicData backgroundMusic;// user's background music file.

    /**
     * True after setTrack, or after pause stops a playing track; resume restarts the track only
     * while this is set.
     */
    public boolean paused = true;

    /**
     * Defaults until setRecorder copies the recorder's format; getDuration reads them.
     */
    public int sampleRate = 16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int encoding = AudioFormat.ENCODING_PCM_16BIT;

    public Listener listener;
    /**
     * Field initializers run before the constructor body, so the meter receives the still-null
     * listener.
     */
    public VolumeMeter visualizer = new VolumeMeter(listener);

    public AudioRecordMixer() {
        Context context = AppContext.INSTANCE.getContext();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static AudioRecordMixer getInstance() {
        if (instance == null) {
            instance = new AudioRecordMixer();
        }
        return instance;
    }

    /**
     * reset audio recorder data.
     */
    public void reset() {
        soundEffects.clear();
        backgroundMusic = null;
    }

    /**
     * get background music file path.
     *
     * @return null if there is no background music.
     */
    public String getBackgroundFilePath() {
        return backgroundMusic != null ? backgroundMusic.getFilePath() : null;
    }

    /**
     * background music volume from 0 to 100
     *
     * @return the last volume of the background music, 30 if there is none.
     */
    public int getBackgroundVolume() {
        // Without background music the default is 30; otherwise the end volume of the last ramp,
        // or the initial volume when there are no ramps.
        if (backgroundMusic == null) return 30;
        List<BackgroundMusicData.VolumeData> volumes = backgroundMusic.getVolumes();
        return CollectionUtils2.isEmpty(volumes) ? backgroundMusic.getInitialVolume()
                : volumes.get(volumes.size() - 1).getEndVolume();
    }

    /**
     * get Duration of audio in ms.
     *
     * @return duration in ms.
     */
    public long getDuration() {
        // Channel count is 1 only for CHANNEL_IN_MONO and 2 for any other config: 64,000 bytes at
        // 16 kHz 16-bit stereo give 1,000,000 µs, so 1000 ms.
        return AudioEncoder.bytesToMicros(pcmLength, sampleRate, encoding, channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2) / 1000;
    }

    /**
     * read sound visualizer value list.
     *
     * @return value list of volume database values.
     */
    public List<Integer> getVisualizerData() {
        // A read-only view over the live history, so it reflects later additions and the clears in
        // stop and release.
        return Collections.unmodifiableList(visualizer.volumeHistory);
    }

    /**
     * indicate if is recording
     *
     * @return true if the recorder is running.
     */
    public boolean isRecording() {
        return recorder != null && recorder.isRunning();
    }

    /**
     * @param source
     * @return true if is available and running.
     */
    public boolean isActive(RunningState source) {
        return source != null && source.isRunning();
    }

    /**
     * sound tracks data are all read.
     *
     * @return true if all tracks data are read.
     */
    public boolean isPlaybackIdle() {
        boolean flag;
        if (track == null) {
            flag = false;
            return flag;
        }
        // Idle means no decoded chunks are queued; without a track it is never idle.
        flag = track.resampler.size() == 0;
        return flag;
    }

    /**
     * read recording bytes
     *
     * @return waveform data
     */
    public byte[] readPcmChunk() {
        byte[] tempArray = null;
        if (recorder != null && recorder.running.get() && recorder.recorder != null) {
            // If the device is not recording yet, recording starts and this call returns null.
            if (recorder.recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.recorder.startRecording();
            } else {
                // 3200 bytes hold 800 16-bit stereo frames or 1600 mono samples.
                byte[] recordData = new byte[3200];
                int size;
                // The device always records mono (NoiseSuppressRecorder.start); channels is the layout
                // written, so 12 (stereo) duplicates each mono sample below.
                if (recorder.channels != 12) {
                    size = recorder.recorder.read(recordData, 0, 3200);
                    recorder.denoise(recordData);
                } else {
                    // read mono data and duplicate each sample into both channels
                    int bufferSize = 1600;
                    byte[] monoData = new byte[bufferSize];
                    int readSize = recorder.recorder.read(monoData, 0, bufferSize);
                    recorder.denoise(monoData);
                    // Each 2-byte mono sample at i becomes 4 bytes at i*2: bytes [a,b] at i=0 fill
                    // [a,b,a,b] at 0..3, so 1600 mono bytes fill all 3200.
                    for (int i = 0; i < bufferSize; i += 2) {
                        recordData[i * 2] = monoData[i];
                        recordData[i * 2 + 1] = monoData[i + 1];
                        recordData[i * 2 + 2] = monoData[i];
                        recordData[i * 2 + 3] = monoData[i + 1];
                    }
                    // size is only checked for a negative error code below.
                    size = readSize;
                }
                // The full 3200-byte buffer is returned and counted whatever number of bytes the
                // read reported.
                if (size >= 0) {// has recording.
                    tempArray = recordData;
                }
            }
        }
        // pcmLength advances only for returned chunks, so the call that starts the device adds
        // nothing.
        pcmLength += tempArray != null ? tempArray.length : 0;
        return tempArray;
    }

    /**
     * pause recorder playing.
     */
    public void pause() {
        // Clears the recorder's running flag; the track is paused, and paused set, only if it was
        // playing.
        if (recorder != null && recorder.isRunning()) {
            recorder.running.set(false);
            if (isActive(track)) {
                track.playing.set(false);
                if (track.audioTrack != null) track.audioTrack.pause();
                paused = true;
            }
        }
    }

    /**
     * stop mixer. release all resources.
     */
    public void release() {
        // Order matters: stopped plus a permit lets a parked run wake and exit, then pauseAndSync
        // waits out any pass in progress before the track and recorder are torn down.
        stopped.set(true);
        pauseSemaphore.release();
        pauseAndSync();
        if (track != null) track.releaseResources();
        track = null;
        if (recorder != null) recorder.stop();
        recorder = null;
        visualizer.pendingLevels.clear();
        visualizer.volumeHistory.clear();
        visualizer.listener = null;
        listener = null;
        WebRtcUtils.webRtcNsFree();
    }

    /**
     * stop recorder & pause playing
     */
    public void stop() {
        // Unlike release, stopped stays false and the references are kept, so run stays alive and
        // parks on the semaphore once both sources are inactive.
        pause();
        if (track != null) {
            track.playing.set(false);
            if (track.audioTrack != null) {
                track.audioTrack.pause();
            }
        }
        if (track != null) {
            track.releaseResources();
        }
        if (recorder != null) {
            recorder.running.set(false);
            try {
                if (recorder.recorder != null) recorder.recorder.stop();
            } catch (Throwable t) {
                t.getMessage();
            }
        }
        visualizer.pendingLevels.clear();
        visualizer.volumeHistory.clear();
    }

    /**
     * paused record and ensure not in processing state.
     * haven't release record.
     */
    public void pauseAndSync() {
        // Taking and dropping the lock at once waits for run to finish its current pass, so on
        // return no chunk is mid-write.
        pause();
        lock.lock();
        lock.unlock();
    }

    /**
     * set file audio player.
     *
     * @param track
     */
    public void setTrack(FileAudioPlayer track) {
        // Copies the track's source, path, start, volume and ramps into backgroundMusic and stamps
        // it with the current pcmLength.
        this.track = track;
        this.paused = true;
        if (track != null) {
            this.backgroundMusic = new BackgroundMusicData().update(this.track.dataSource,
                    this.track.filePath,
                    this.track.startPosition,
                    this.track.volume,
                    this.track.volumes);
            this.backgroundMusic.setPcmLength(pcmLength);
        }
    }

    /**
     * set NoiseSuppressRecorder and update AudioInfo.
     */
    public void setRecorder(NoiseSuppressRecorder recorder) {
        // The previous recorder is stopped before it is replaced, and the mixer then adopts the
        // new recorder's rate, channel layout and encoding for getDuration.
        if (this.recorder != null) this.recorder.stop();
        this.recorder = recorder;
        if (recorder != null) {
            this.sampleRate = recorder.sampleRate;
            this.channelConfig = recorder.channels;
            this.encoding = recorder.mode;
        }
    }

    /**
     * start play tracks.
     */
    public void play() {
        if (track != null) {
            track.playing.set(true);
            if (track.audioTrack != null) {
                track.audioTrack.play();
            }
            if (track.isRunning()) {
                // Wakes run only if the track actually reports playing.
                pauseSemaphore.release();
            }
        }
    }

    /**
     * @param outputPath
     */
    public boolean startWriting(String outputPath) {
        // Clearing stopped lets a released mixer run again.
        if (stopped.get()) {
            stopped.set(false);
        }
        File file = new File(outputPath);
        lock.lock();
        try {
            // Writing resumes from the existing file length, so the timeline continues where the
            // file ends.
            pcmLength = file.length();
            this.outputPath = outputPath;
        } finally {
            lock.unlock();
        }
        // execute then remove: if the worker is still busy with an earlier loop the queued copy is
        // taken back out, and if the thread already took it remove has no effect.
        executor.execute(this);
        executor.remove(this);
        // run's append-mode stream would also create the file when it writes.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            // Drain first so permits left by earlier play or resume calls don't make the loop
            // spin; stopped is checked again so a release between the checks still ends the loop.
            if (!isActive(track) && !isActive(recorder)) {
                pauseSemaphore.drainPermits();
                if (stopped.get()) break;
                try {
                    pauseSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            lock.lock();
            try {
                long start = pcmLength;
                // With nothing pending the open segment restarts at the current output position;
                // if pending bytes no longer end at pcmLength, e.g. lastPosition 1000, pending
                // 500, pcmLength 3200, the old segment is closed and a new one starts at 3200.
                if (track != null && track.playing.get()) {
                    if (track.pendingBytes == 0) {
                        track.lastPosition = start;
                    } else if (track.lastPosition + track.pendingBytes != start) {// mark track playback.
                        track.markSegment(start);
                    }
                }
                if (recorder != null) {
                    recorder.getClass();
                }
                byte[] bufferRecorder = readPcmChunk();
                if (bufferRecorder != null && bufferRecorder.length > 0) {
                    // Opened in append mode for each chunk, so every write lands at the file end
                    // and the stream is closed every pass.
                    try (FileOutputStream outputStream = new FileOutputStream(outputPath, true)) {
                        outputStream.write(bufferRecorder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferRecorder != null && bufferRecorder.length > 0) {
                    // Levels are fed only for chunks that were also written to the file.
                    if (visualizer != null) visualizer.addSamples(bufferRecorder);
                }
                if (track != null) {
                    track.getClass();
                }
                if (recorder != null) {
                    recorder.getClass();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * resume recorder playing.
     */
    public void resume() {
        // Acts only while the recorder is stopped; the track restarts only if the mixer had marked
        // it paused.
        if (recorder != null && !recorder.isRunning()) {
            if (paused && track != null) {
                track.playing.set(true);
                if (track.audioTrack != null) {
                    track.audioTrack.play();
                }
            }
            recorder.running.set(true);
            if (recorder.isRunning()) pauseSemaphore.release();
        }
    }

    /**
     * toggle recorder playing states.
     *
     * @return true if is recording after toggled.
     */
    public boolean toggle() {
        // Returns the state after the switch, so true means recording.
        if (isActive(recorder)) {
            pause();
        } else {
            resume();
        }
        return isActive(recorder);
    }

    /**
     * 波形数据的监听
     */
    public interface Listener extends VolumeMeter.VolumeListener {
    }
}
