package app.task.intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback4.ResultCallback;
import app.db.CachedRecord;
import app.util2.AudioUploadTask;
import app.util2.Resource;
import download4.ProgressListener;
import download4.ProgressResult;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mobi.renvitec.common.event.EventReporter.EventBuilder;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

/**
 * Keeps the recorded audio drafts (AudioRecordDB's record table, keyed by task id) and their
 * uploads: which tasks are uploading or failed, and the listeners told of upload progress by task id.
 */
public final class AudioCacheManager {
    public static final AudioCacheManager instance = new AudioCacheManager();

    public static AudioCacheManager getInstance() {
        return instance;
    }

    /** Pages showing upload progress; they remove themselves when destroyed. */
    public final List<ProgressListener<String>> listeners = new CopyOnWriteArrayList<>();
    /** Task ids whose upload is running (value TRUE). */
    public final ConcurrentHashMap<String, Boolean> uploadingTasks = new ConcurrentHashMap<>();
    /** Task ids whose last upload failed. */
    public final Set<String> failedTasks = ConcurrentHashMap.newKeySet();
    /** Upload cache key -> task id, and upload cache key -> record, for the upload listeners. */
    public final Map<String, String> remoteKeyMap = new ConcurrentHashMap<>();
    public final Map<String, AudioRecordModel> records = new ConcurrentHashMap<>();

    public void addListener(ProgressListener<String> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The cached record of this key, as Resource.Success, or Resource.Empty when there is none. */
    public Observable<Resource<AudioRecordModel>> queryRecord(String key) {
        return Observable.<Resource<AudioRecordModel>>create(emitter -> {
            CachedRecord cached = AudioRecordDB.getInstance().getRecordDao().findByKey(key);
            emitter.onNext(cached == null ? Resource.Empty.INSTANCE : new Resource.Success<>(cached.toRecord()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Resource<AudioRecordModel>> loadRecord(String key) {
        return queryRecord(key);
    }

    /** Reads the records of these keys in the background and hands the found ones to the callback on the main thread. */
    public void queryRecords(ResultCallback callback, String... keys) {
        Schedulers.io().scheduleDirect(() -> {
            List<AudioRecordModel> result = new ArrayList<>();
            for (CachedRecord cached : AudioRecordDB.getInstance().getRecordDao().findAllByKeys(Arrays.asList(keys))) {
                if (cached != null) {
                    result.add(cached.toRecord());
                }
            }
            AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onResult(result));
        });
    }

    public void saveRecord(AudioRecordModel record) {
        AudioRecordDB.getInstance().getRecordDao().insert(CachedRecord.fromRecord(record));
    }

    public void deleteRecord(String taskId) {
        uploadingTasks.remove(taskId);
        failedTasks.remove(taskId);
        Schedulers.io().scheduleDirect(() -> AudioRecordDB.getInstance().getRecordDao().delete(taskId));
    }

    /** Drops the take of this record: its recorded file (when deleteFile) and duration, and saves it. */
    public void resetRecord(AudioRecordModel record, boolean deleteFile) {
        if (deleteFile && record.localFilePath != null) {
            new File(record.localFilePath).delete();
        }
        record.duration = 0;
        Schedulers.io().scheduleDirect(() -> saveRecord(record));
    }

    /** 1 while uploading, -1 after a failed upload, else 0. */
    public int getUploadStatus(String taskId) {
        if (Boolean.TRUE.equals(uploadingTasks.get(taskId))) {
            return 1;
        }
        return failedTasks.contains(taskId) ? -1 : 0;
    }

    public void uploadRecord(AudioRecordModel record) {
        AudioUploadTask task = new AudioUploadTask(this, record, 0);
        Schedulers.io().scheduleDirect(task::invoke);
    }

    /**
     * The file is already uploaded under info.qiniuKey: the record keeps that key and the task ends
     * as finished.
     */
    public void submitAudioRecord(AudioRecordModel record, AudioRecordModel.AudioUploadInfo info) {
        Schedulers.io().scheduleDirect(() -> {
            record.remoteKey = info.qiniuKey;
            saveRecord(record);
            uploadingTasks.remove(record.taskId);
            HashMap<String, ProgressResult<String>> map = new HashMap<>();
            map.put(record.taskId, new ProgressResult<>(100L, 100L, info.qiniuKey));
            notifyListenersAsync(map);
        });
    }

    public void markFailed(String taskId) {
        uploadingTasks.remove(taskId);
        failedTasks.add(taskId);
        HashMap<String, ProgressResult<String>> map = new HashMap<>();
        map.put(taskId, ProgressResult.empty());
        notifyListenersAsync(map);
    }

    public void notifyListenersAsync(Map<String, ProgressResult<String>> results) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            for (ProgressListener<String> listener : listeners) {
                listener.onResults(results);
            }
        });
    }

    /** Logs which upload path (qiniu, mp3 or pcm) this record takes. */
    public void logUpload(AudioRecordModel record, String type) {
        EventBuilder builder = new EventBuilder("AudioRecordUpload");
        builder.put("task_id", record.taskId);
        builder.put("upload_type", type);
        builder.build();
    }
}
