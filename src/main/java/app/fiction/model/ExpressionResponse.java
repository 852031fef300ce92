/*
 * Response wrapping an expression list with a total comment count and a boom title and title
 * image.
 */
package app.fiction.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpressionResponse extends BaseResponse {

    @JSONField(name = "data")
    public ExpressionData data;

    public static class ExpressionData implements Serializable {
        @JSONField(name = "total_comment_count")
        public int totalCommentCount;
        /**
         * Starts as an empty list, so it is non-null when the response omits expression_list.
         */
        @JSONField(name = "expression_list")
        public ArrayList<ExpressionItem> expressionList = new ArrayList<>();
        @JSONField(name = "boom_title")
        public String boomTitle;
        @JSONField(name = "boom_title_image_url")
        public String boomTitleImageUrl;
    }
}
