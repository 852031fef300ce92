/*
 * Data classes that fastjson fills from a banner response: a wrapper object holding a list of
 * banners, each with an id, an image link and a click link.
 */
package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * banner响应
 */
public class BannerResponse implements Serializable {

    /**
     * Stays null when the JSON has no data object.
     */
    public BannerData data;

    /**
     * banner数据
     */
    public static class BannerData implements Serializable{
        public List<Banner2> banners;

        public static class Banner2 implements Serializable{
            public int id;
            /**
             * banner图片
             */
            @JSONField(name = "image_url")
            public String imageUrl;
            /**
             * 跳转链接
             */
            @JSONField(name ="click_url")
            public String clickUrl;

        }
    }

}
