/*
 * Starts or resumes the upload of one AudioRecordModel for AudioCacheManager when invoked. A task
 * ID already marked in uploadingTasks is skipped. Otherwise the record takes one of three routes,
 * chosen by what it holds: a stored upload key is submitted as it is, an encoded file is uploaded,
 * or a raw PCM file is first encoded and then uploaded. Uploads register their cache key in
 * remoteKeyMap and records against the task, and routes that report progress at once send it
 * through notifyListenersAsync. Missing upload info, a missing PCM file or a failed encode mark
 * the task failed.
 */
package app.util2;

import app.ui.popup.ToastCompat;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;
import app.task.intent.AudioUploadProgress;
import app.task.intent.AudioUploadListener;
import app.download.DownloadManager2;
import download4.ProgressResult;
import app.audio5.AudioEncoder;
import app.diagnostics2.QualityEventLogger;
import handler.MainThread;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.event.EventReporter.EventBuilder;
import mobi.renvitec.module.base.models.BackgroundMusicData;

public final class AudioUploadTask implements kotlin.jvm.functions.Function0 {
    public final Object request;
    public final Object uploader;

    public AudioUploadTask(Object uploader, Object request, int kind) {
        this.uploader = uploader;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        AudioCacheManager audioCacheManager = (AudioCacheManager) this.uploader;
        AudioRecordModel audioRecordModel = (AudioRecordModel) this.request;
        AudioCacheManager instance = AudioCacheManager.instance;
        Objects.requireNonNull(audioCacheManager);
        String taskId = audioRecordModel.taskId;
        // putIfAbsent returns the earlier value, and Boolean.valueOf(true) always yields the same
        // cached Boolean.TRUE, so this identity check works as a duplicate guard: a second run for
        // a task already set to true does nothing.
        if (audioCacheManager.uploadingTasks.putIfAbsent(taskId, Boolean.valueOf(true)) != Boolean.valueOf(true)) {
            // A retried task leaves the failed set before it is attempted again.
            audioCacheManager.failedTasks.remove(taskId);
            // Without upload info the record cannot be routed, so it falls to markFailed below.
            if (StringUtils2.isNotEmpty(audioRecordModel.uploadInfoJson)) {
                AudioRecordModel.AudioUploadInfo audioUploadInfo = JSON.parseObject(audioRecordModel.uploadInfoJson, AudioRecordModel.AudioUploadInfo.class);
                ProgressResult progressResult;
                // A stored key means only the record needs submitting; this route reports
                // ProgressResult(98, 99).
                if (StringUtils2.isNotEmpty(audioUploadInfo.qiniuKey)) {
                    audioCacheManager.logUpload(audioRecordModel, "qiniu");
                    audioCacheManager.submitAudioRecord(audioRecordModel, audioUploadInfo);
                    progressResult = new ProgressResult<>(98L, 99L, null);
                } else if (StringUtils2.isNotEmpty(audioRecordModel.filePath)) {
                    audioCacheManager.logUpload(audioRecordModel, "mp3");
                    // The file's cache key ties the upload back to this task through remoteKeyMap
                    // and records; this route reports ProgressResult(50, 101) right away.
                    DownloadManager2.Params params = new DownloadManager2.Params(new File(audioRecordModel.filePath));
                    params.setKey("audio");
                    String cacheKey = params.getCacheKey();
                    audioCacheManager.remoteKeyMap.put(cacheKey, taskId);
                    audioCacheManager.records.put(cacheKey, audioRecordModel);
                    DownloadManager2.Companion.getInstance().upload(params, new AudioUploadListener(audioCacheManager, cacheKey));
                    progressResult = new ProgressResult<>(50L, 101L, null);
                } else {
                    audioCacheManager.logUpload(audioRecordModel, "pcm");
                    String localFilePath = audioRecordModel.localFilePath;
                    // A null path, or a path that is not a file, is reported as a FileUploadFailed
                    // event and a toast posted to the main thread, and then the task is marked
                    // failed.
                    if (localFilePath == null || !new File(localFilePath).isFile()) {
                        int defaultValue = EventReporter.DEFAULT_VALUE;
                        EventBuilder eventBuilder = new EventBuilder("FileUploadFailed");
                        eventBuilder.put("error_message", "pcm file not exist");
                        eventBuilder.put("biz_type", "audio");
                        eventBuilder.build();
                        MainThread.runOnMainThread(() -> ToastCompat.showShort("audio file is broken"));
                        audioCacheManager.markFailed(taskId);
                        return null;
                    }
                    BackgroundMusicData data = audioRecordModel.backgroundMusic;
                    // Encoding runs on the calling thread, with AudioUploadProgress receiving
                    // progress; an empty result counts as a failed encode below.
                    String encodePcm = AudioEncoder.encodePcm(localFilePath, new AudioUploadProgress(audioCacheManager, taskId, data));
                    if (data != null) {
                        // encodedDuration is the bytesToMicros result divided by 1000. The
                        // duration diff compares audioRecordModel.duration with encodedDuration /
                        // 1000 and says "large" only above 5000: duration 12000 with
                        // encodedDuration 7000000 gives 12000 - 7000 = 5000, which is "small".
                        long encodedDuration = AudioEncoder.bytesToMicros(data.getAvailableLength(), 16000, 2, 2) / 1000;
                        QualityEventLogger.logQualityEvent("audio", String.format(Locale.ENGLISH, "encode mp3 for %s ## pcmLength: %d; encodedLength: %d; availableLength: %d; cacheDuration: %d; encodedDuration: %d", new Object[]{audioRecordModel.taskId, Long.valueOf(data.getPcmLength()), Long.valueOf(data.getEncodedLength()), Long.valueOf(data.getAvailableLength()), Integer.valueOf(audioRecordModel.duration), Long.valueOf(encodedDuration)}), String.format(Locale.ENGLISH, "encode mp3, size equal: %s, duration diff: %s", new Object[]{Boolean.valueOf(data.getPcmLength() == data.getAvailableLength()), Math.abs(((long) audioRecordModel.duration) - (encodedDuration / 1000)) > 5000 ? "large" : "small"}), null);
                    }
                    if (StringUtils2.isNotEmpty(encodePcm)) {
                        // Saving the record with the encoded path means a later run takes the file
                        // route instead of encoding again.
                        audioRecordModel.filePath = encodePcm;
                        audioCacheManager.saveRecord(audioRecordModel);
                        DownloadManager2.Params encodedParams = new DownloadManager2.Params(new File(encodePcm));
                        encodedParams.setKey("audio");
                        String encodedKey = encodedParams.getCacheKey();
                        audioCacheManager.remoteKeyMap.put(encodedKey, taskId);
                        audioCacheManager.records.put(encodedKey, audioRecordModel);
                        DownloadManager2.Companion.getInstance().upload(encodedParams, new AudioUploadListener(audioCacheManager, encodedKey));
                        // No progress is sent at once on this route.
                        progressResult = null;
                    } else {
                        int defaultValue = EventReporter.DEFAULT_VALUE;
                        EventBuilder eventBuilder = new EventBuilder("FileUploadFailed");
                        eventBuilder.put("error_message", "encode to mp3 failed");
                        eventBuilder.put("biz_type", "audio");
                        eventBuilder.build();
                        audioCacheManager.markFailed(taskId);
                        return null;
                    }
                }
                // The map holds only this task's entry.
                if (progressResult != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(taskId, progressResult);
                    audioCacheManager.notifyListenersAsync(hashMap);
                }
            } else {
                audioCacheManager.markFailed(taskId);
            }
        }
        return null;
    }
}
