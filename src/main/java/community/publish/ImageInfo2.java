/*
 * JSON model for an image with width, height and size; the JSON key path fills the imageKey field.
 */
package community.publish;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageInfo2 implements Serializable {

    @JSONField(name = "height")
    public int height;
    @JSONField(name = "path")
    public String imageKey;
    @JSONField(name = "size")
    public long size;
    @JSONField(name = "width")
    public int width;

    public ImageInfo2() {}
}
