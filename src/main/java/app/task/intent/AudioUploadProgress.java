package app.task.intent;

import java.util.HashMap;

import app.audio5.AudioEncoder;
import download4.ProgressResult;
import mobi.renvitec.module.base.models.BackgroundMusicData;

/**
 * Encoding progress of one record's PCM to mp3: the lower half of the 0..101 scale goes to the
 * manager's listeners, and the record's background music data keeps how many PCM bytes are
 * encoded.
 */
public final class AudioUploadProgress implements AudioEncoder.ProgressListener {
    private final AudioCacheManager manager;
    private final String taskId;
    private final BackgroundMusicData data;

    public AudioUploadProgress(AudioCacheManager manager, String taskId, BackgroundMusicData data) {
        this.manager = manager;
        this.taskId = taskId;
        this.data = data;
    }

    public void onProgress(long readBytes, long allSize) {
        if (data != null) {
            data.setEncodedLength(readBytes);
        }
        if (allSize <= 0) {
            return;
        }
        HashMap<String, ProgressResult<String>> map = new HashMap<>();
        map.put(taskId, new ProgressResult<>(readBytes * 50 / allSize, 101L, null));
        manager.notifyListenersAsync(map);
    }
}
