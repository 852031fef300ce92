/*
 * Dialogue payload in which the JSON key word_text fills dialogue and the key words fills fileUrl,
 * so field names do not match their keys.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class DialogueResponse extends BaseResponse {

    @JSONField(name = "data")
    public DialogueInfo data;

    public static class DialogueInfo implements Serializable {
        @JSONField(name = "word_text")
        public String dialogue;
        @JSONField(name = "words")
        public String fileUrl;
    }

}
