/*
 * Response for one nearby user's profile, with a flag on whether they can receive messages and a
 * notice text. The profile holds identity, gender, age, image and face links, location,
 * visibility, gift count, behaviours, hobbies, a web link and charm; the location holds a
 * distance, coordinates, an area and an accuracy flag.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NearbyUserResponse extends BaseResponse {
    @JSONField(name = "data")
    public NearbyUser data;
    /**
     * Defaults to true when the response omits can_receive_message.
     */
    @JSONField(name = "can_receive_message")
    public boolean canReceiveMessage = true;
    @JSONField(name = "notice_message")
    public String noticeMessage;

    public static class NearbyUser implements Serializable {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "nickname")
        public String nickname;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "gender")
        public int gender;
        @JSONField(name = "age")
        public int age;
        @JSONField(name = "pinch_face_url")
        public String pinchFaceUrl;
        @JSONField(name = "location")
        public UserLocation location;
        @JSONField(name = "is_show")
        public boolean isShow;
        @JSONField(name = "total_gift_count")
        public int totalGiftCount;
        @JSONField(name = "behaviors")
        public List<String> behaviors;
        @JSONField(name = "hobbies")
        public List<String> hobbies;
        @JSONField(name = "h5_url")
        public String h5Url;
        @JSONField(name = "charm")
        public int charm;
    }

    public static class UserLocation implements Serializable {
        /**
         * Distance is a String, unlike the double coordinates.
         */
        @JSONField(name = "distance")
        public String distance;
        @JSONField(name = "latitude")
        public double latitude;
        @JSONField(name = "longitude")
        public double longitude;
        /**
         * With no name given, the JSON key is the field name, area.
         */
        @JSONField
        public String area;
        @JSONField(name = "is_show_accurate")
        public boolean isShowAccurate;
    }
}
