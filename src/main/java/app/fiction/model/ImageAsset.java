/*
 * Holds an image reference read from the JSON key image_path, plus a width and height matched by
 * their own names.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageAsset implements Serializable {
    @JSONField(name = "image_path")
    public String imagePath; // 图片Key

    public int width;
    public int height;
}
