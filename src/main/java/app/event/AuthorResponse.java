/*
 * fastjson binds a reply whose data object describes one author. @JSONField maps each JSON key
 * onto a field whose name can differ from it, for example image_url onto authorHeaderUrl.
 */
package app.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

public class AuthorResponse extends BaseResponse {

    @JSONField(name = "data")
    public AuthorInfo data;

    /**
     * Serializable, so the author data can be passed on in a serialized form.
     */
    public static class AuthorInfo implements Serializable {

        @JSONField(name = "certification_title")
        public String certificationTitle;
        @JSONField(name = "certification_image")
        public String certificationImageUrl;
        @JSONField(name = "name")
        public String authorName;
        @JSONField(name = "image_url")
        public String authorHeaderUrl;
        @JSONField(name = "background_image")
        public String backGroundImageUrl;
    }

}
