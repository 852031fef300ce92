package app.episode.edit;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class ArticleListResponse extends BaseResponse {
    @JSONField(name = "data")
    public List<ArticleItem> data;


    public static class ArticleItem implements Serializable {
        @JSONField(name = "id")
        public int id;

        /**
         * The draft flag is an int, not a boolean, so an absent key reads as 0.
         */
        @JSONField(name = "is_draft")
        public int isDraft;
    }


}
