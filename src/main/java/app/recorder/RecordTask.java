/*
 * Serializable record of one audio recording: size, duration, state and file locations. The
 * fastjson annotations fix its JSON keys. It also holds nested conversion options and a helper
 * that turns a local path into a playable URL.
 */
package app.recorder;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RecordTask implements Serializable {

    @JSONField(name = "file_size")
    public long fileSize;
    @JSONField(name = "duration")
    public long duration;
    /**
     * status starts empty and recordState starts at IDLE, so a newly constructed task has non-null
     * values in both.
     */
    @JSONField(name = "status")
    public String status = "";
    @JSONField(name = "record_state")
    public String recordState = "IDLE";
    @JSONField(name = "file_path")
    public String filePath;

    @JSONField(name = "record_id")
    public long recordId;
    @JSONField(name = "local_file_path")
    public String localFilePath;
    @JSONField(name = "domain_name")
    public String domainName;

    public static class ConvertOptions implements Serializable {
        @JSONField(name = "max_record_duration")
        public long maxRecordDuration = 300L;
        @JSONField(name = "bucket")
        public String bucket = "id-audio-from-client";
        @JSONField(name = "convert_to_mp3")
        public boolean convertToMp3;
    }

    /**
     * The id constructor sets only recordId. The empty constructor leaves every field at its
     * default.
     */
    public RecordTask(long id) {
        recordId = id;
    }

    public RecordTask() {}

    public String toPlayableUrl(String path) {
        if (path.startsWith("/")) {
            if (path.endsWith(".pcm")) {
                return "pcm://" + path;
            } else {
                return "file://" + path;
            }
        }
        return path;
    }

}
