/*
 * Maps a sticker package list response: id, name, image and expiry flag for each package, plus a
 * URL for more.
 */
package content.sticker;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.BaseResponse;

public class PackageListResponse extends BaseResponse{
    @JSONField(name = "data")
    public List<PackageItem> data = new ArrayList<>();
    @JSONField(name = "more_click_url")
    public String moreClickUrl;

    public static class PackageItem implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "is_expired")
        public boolean isExpired;

    }
}
