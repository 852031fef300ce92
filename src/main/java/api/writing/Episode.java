/*
 * Maps one episode with id, title, content and date, the date kept as a raw string from the JSON.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Episode implements Serializable {
    @JSONField(name = "content")
    public String content;

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "date")
    public String date;

}
