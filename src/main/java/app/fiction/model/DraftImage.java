/*
 * Describes one image by size, dimensions, duration, URLs and a storage key; fields without
 * JSONField are matched by their own names.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class DraftImage implements Serializable{
    @JSONField(name = "size")
    public long size;
    @JSONField(name = "width")
    public int width;
    @JSONField(name = "height")
    public int height;
    @JSONField(name = "duration")
    public long duration;

    /**
     * transient keeps this flag out of Java serialization, so a copy restored that way reads
     * false.
     */
    public transient boolean isLocalDraft;
    public String localDraftImagePath;
    public int localImgResouce;

    @JSONField(name = "image_url")
    public String imageUrl;
    @JSONField(name = "small_image_url")
    public String smallImageUrl;
    /**
     * The wire key image_path lands in imageKey, so look for the key in the JSON, not the field
     * name.
     */
    @JSONField(name = "image_path")
    public String imageKey;

    public String imageSuffix;
}
