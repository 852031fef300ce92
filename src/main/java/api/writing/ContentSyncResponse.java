/*
 * Maps a reply about one book. Its data reuses ActivityBookList.BookItem and its editor reuses the
 * nested EditorInfo, so any change to those classes changes this binding too. It also carries a
 * content-management link with text and color, and an outline sync status holding a version number
 * and a message.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

@JSONType
public class ContentSyncResponse extends BaseResponse {
    @JSONField(name = "data")
    public ActivityBookList.BookItem data;
    @JSONField(name = "content_management")
    public ContentManagement contentManagement;
    @JSONField(name = "editor")
    public ActivityBookList.BookItem.EditorInfo editor;
    @JSONField(name = "outline_synced")
    public OutlineSyncStatus outlineSync;

    public static class ContentManagement implements Serializable {
        @JSONField(name = "text")
        public String text;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "text_color")
        public String textColor;
    }

    public static class OutlineSyncStatus implements Serializable {
        @JSONField(name = "version")
        public int version;
        @JSONField(name = "message")
        public String message;
    }

}
