/*
 * Carries one comment's text and its author's id, read from the JSON keys content and user_id.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserComment implements Serializable {

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "user_id")
    public long userId;
}
