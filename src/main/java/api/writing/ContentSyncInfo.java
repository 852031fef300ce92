/*
 * Serializable record of one piece of synced content: ids, title, timestamp, character count,
 * local and remote MD5 strings, type and file ids, a foreword flag, author words and a raw data
 * string, each bound by fastjson to its JSONField key.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class ContentSyncInfo implements Serializable {
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "content_id")
    public int contentId;
    @JSONField(name = "timestamp")
    public long timestamp;
    @JSONField(name = "content_char_count")
    public int charCount;
    @JSONField(name = "local_md5")
    public String localMd5;
    @JSONField(name = "remote_md5")
    public String remoteMd5;
    @JSONField(name = "contentType")
    public int contentType;
    @JSONField(name = "file_id")
    public int fileId;
    @JSONField(name = "is_foreword")
    public boolean is_foreword;
    @JSONField(name = "author_words")
    public String authorsWords;

    @JSONField(name = "data")
    public String data;

    /**
     * Equality depends only on id and contentId, so two records with different titles, hashes or
     * timestamps still match. The getClass comparison means a subclass instance never equals a
     * base instance, and hashCode hashes the same two fields, so the pair stays consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ContentSyncInfo.class != o.getClass()) return false;

        ContentSyncInfo that = (ContentSyncInfo) o;
        return contentId == that.contentId &&
                id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentId, id);
    }
}
