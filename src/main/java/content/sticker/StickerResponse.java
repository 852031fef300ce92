/*
 * Maps one sticker package's response: its name, its description and a list of stickers, each with
 * a code, an image, an expiry flag and a click URL.
 */
package content.sticker;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.BaseResponse;
import app.sticker.StickerListResponse.Sticker2;

@JSONType
public class StickerResponse extends BaseResponse{
    @JSONField(name = "data")
    public List<StickerItem> data = new ArrayList<>();
    @JSONField(name = "sticker_package_name")
    public String packageName;
    @JSONField(name = "sticker_description")
    public String stickerDescription;

    public static class StickerItem implements Serializable {
        @JSONField(name = "code")
        public String code;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "is_expired")
        public boolean isExpired;
        @JSONField(name = "click_url")
        public String clickUrl;
        /**
         * These two fields carry no JSONField annotation, unlike the rest; groupId is 0 and
         * liveEmoji null unless something sets them.
         */
        public int groupId;
        public Sticker2 liveEmoji;
    }
}
