package app.task.intent;

import java.util.HashMap;

import app.download.DownloadManager2;
import download4.ProgressResult;

/**
 * Follows the upload of one record's mp3 (the task and record that AudioUploadTask filed under the
 * upload's cache key): progress goes to the manager's listeners in the upper half of the 0..101
 * scale (encoding and the start of the upload take the lower half); a finished upload keeps the
 * remote url as the record's key and ends the task, a failed one marks it failed.
 */
public final class AudioUploadListener implements DownloadManager2.Callback {
    private final AudioCacheManager manager;
    private final String cacheKey;

    public AudioUploadListener(AudioCacheManager manager, String cacheKey) {
        this.manager = manager;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(DownloadManager2.Result result) {
        String taskId = manager.remoteKeyMap.remove(cacheKey);
        AudioRecordModel record = manager.records.remove(cacheKey);
        if (taskId == null) {
            return;
        }
        if (!result.getSuccess() || record == null) {
            manager.markFailed(taskId);
            return;
        }
        record.remoteKey = result.getUrl();
        manager.saveRecord(record);
        manager.uploadingTasks.remove(taskId);
        HashMap<String, ProgressResult<String>> map = new HashMap<>();
        map.put(taskId, new ProgressResult<>(100L, 100L, result.getUrl()));
        manager.notifyListenersAsync(map);
    }

    @Override
    public void onProgress(double current, long total) {
        String taskId = manager.remoteKeyMap.get(cacheKey);
        if (taskId == null || total <= 0) {
            return;
        }
        HashMap<String, ProgressResult<String>> map = new HashMap<>();
        map.put(taskId, new ProgressResult<>(50L + (long) (current * 49 / total), 101L, null));
        manager.notifyListenersAsync(map);
    }
}
