/*
 * Maps a list of help topics plus a help page link; each HelpItem mixes server fields with two
 * client-side flags.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class HelpListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<HelpItem> data;
    @JSONField(name = "help_url")
    public String helpUrl;

    public static class HelpItem implements Serializable {
        @JSONField(name = "id")
        public long id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "placeholder")
        public String placeholder;
        @JSONField(name = "content")
        public String content;
        /**
         * selected and canEdit have no JSONField, so they stay false after parsing unless the
         * reply has keys with those exact names.
         */
        public boolean selected;
        public boolean canEdit;
    }
}
