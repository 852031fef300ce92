/*
 * Maps one page of articles. data holds Article entries, each embedding an ArticleAuthor, and
 * next_page gives the page number to request next. Some Java names differ from their JSON keys,
 * such as imgUrl for image_url and authorData for author.
 */
package api.writing;

import app.callbacks3.BaseResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ArticlePage extends BaseResponse {

    @JSONField(name = "data")
    public List<Article> data;

    @JSONField(name = "next_page")
    public int nextPage;

    public static class Article implements Serializable {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "image_url")
        public String imgUrl;

        @JSONField(name = "description")
        public String description;

        @JSONField(name = "type")
        public int type;

        @JSONField(name = "click_url")
        public String clickUrl;

        /**
         * Nested author object; it stays null when the JSON has no author key, so callers reading
         * authorData.name need a null check.
         */
        @JSONField(name = "author")
        public ArticleAuthor authorData;
        @JSONField(name = "id")
        public int id;

    }

    public static class ArticleAuthor implements Serializable {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "name")
        public String name;
    }
}
