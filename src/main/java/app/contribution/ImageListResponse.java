/*
 * Paged list of document images. getData returns the public data field, so the paging base class
 * reads the same list that the response holds. Each item carries an id, a path, a URL, a pixel
 * size and a selection flag that has no JSON name annotation.
 */
package app.contribution;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.model4.PagedResponse;

/**
 * 文档图片列表响应实体
 * 响应字段映射：
 * - data -> 图片列表
 */
public class ImageListResponse extends PagedResponse<ImageListResponse.ImageItem> {
    public List<ImageItem> data;

    @Override
    public List<ImageItem> getData() {
        return data;
    }

    public static class ImageItem implements Serializable {
        public long id; // 图片ID

        @JSONField(name = "image_path")
        public String imagePath; // 图片路径

        @JSONField(name = "image_width")
        public int imageWidth; // 图片宽度

        @JSONField(name = "image_height")
        public int imageHeight; // 图片高度

        @JSONField(name = "image_url")
        public String imageUrl; // 图片URL

        public boolean isSelected; // 是否被选中
    }
}
