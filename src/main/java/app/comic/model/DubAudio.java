/*
 * A dubbed audio clip tied to a chat message by message id, with remote and local file paths, a
 * size and a duration.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public final class DubAudio implements Serializable {

    @JSONField(name = "message_id")
    public long messageId;

    public int serialNumber = -1;

    public int position;

    /**
     * Both paths start empty rather than null, which is why ChatMessage tests them with isEmpty.
     */
    @JSONField(name = "file_path")
    public String filePath = "";

    @JSONField(name = "file_size")
    public long fileSize;

    @JSONField(name = "duration")
    public long duration;

    public String localFilePath = "";
}
