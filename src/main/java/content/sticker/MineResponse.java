/*
 * Maps a JSON response whose data key holds one object, not a list. That object carries switches
 * for the frame and audio features, several target URLs and an optional extend block with an
 * image, a click URL and a size.
 */
package content.sticker;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;
import app.tracking.AdModel;

public class MineResponse extends BaseResponse {
    @JSONField(name = "data")
    public MineItem userMineItem;

    public static class MineItem implements Serializable {
        @JSONField(name = "sticker_url")
        public String stickerUrl;
        @JSONField(name = "open_my_picture_frame")
        public boolean openMyPictureFrame;//【我的】-相框设置
        @JSONField(name = "live_room_url")
        public String liveRoomUrl;//直播设置
        @JSONField(name = "open_my_audio")
        public boolean openMyAudio;
        @JSONField(name = "my_audio_url")
        public String myAudioClickUrl;
        @JSONField(name = "check_in_url")
        public String checkInUrl;//签到

        /**
         * Holds whatever the extend key carries and stays null when the key is absent.
         */
        @JSONField(name = "extend")
        public MineExtendItem mineExtendItem;
    }

    /**
     * Adds an image, a click URL and a width and height to AdModel; the two ints stay 0 when JSON
     * omits them.
     */
    public static class MineExtendItem extends AdModel {
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "click_url")
        public String clickUrl;
        @JSONField(name = "width")
        public int width;
        @JSONField(name = "height")
        public int height;
    }
}
