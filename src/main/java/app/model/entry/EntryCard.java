/*
 * Holds an entry's link URL and image URL, mapped from JSON by fastjson.
 */
package app.model.entry;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EntryCard implements Serializable {

    @JSONField(name = "entryUrl")
    public String entryUrl;
    @JSONField(name = "imageUrl")
    public String imageUrl;


}
