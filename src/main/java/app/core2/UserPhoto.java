/*
 * Photo entry in a user profile, parsed by fastjson; imageLocalPath has no JSONField annotation,
 * so it maps by its field name.
 */
package app.core2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserPhoto implements Serializable {

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "image_path")
    public String imagePath;

    @JSONField(name = "weex_url")
    public String weexUrl;

    public String imageLocalPath;
}
