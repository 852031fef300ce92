/*
 * Data classes that fastjson fills from an award resource response, mapping snake_case keys to
 * camelCase fields.
 */
package model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 激励资源返回
 */
public class AwardResponse implements Serializable {

    /**
     * Stays null when the JSON has no data key.
     */
    public List<AwardItem> data;

    /**
     * 激励资源数据
     */
    public static class AwardItem implements Serializable{
        public int id;
        /**
         * 玩法名字
         */
        public String name;
        /**
         * 图片链接
         */
        @JSONField(name = "image_url")
        public String imageUrl;

        /**
         * 跳转链接
         */
        @JSONField(name = "click_url")
        public String clickUrl;
        /**
         * 奖励信息
         */
        @JSONField(name = "award_info")
        public String awardInfo;
    }

}
