/*
 * Models a JSON response whose "data" array fastjson maps into a list of AutoBuyItem entries, each
 * keeping an id, image URL, title and click URL under the JSON names shown.
 */
package mobi.renvitec.home.base.autobuy;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AutoBuyResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<AutoBuyItem> datas;

    public static class AutoBuyItem implements Serializable {

        @JSONField(name = "id")
        public int id;

        @JSONField(name = "image_url")
        public String imageUrl; // 图片地址


        @JSONField(name = "title")
        public String title;

        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
