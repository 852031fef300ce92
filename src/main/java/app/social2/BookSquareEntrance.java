/*
 * JSON model of the book square entrance config: the "data" object says whether to show the
 * entrance on the bookshelf and search pages, and where a click leads.
 */
package app.social2;

import app.callbacks3.BaseResponse;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 书城入口配置
 */
public class BookSquareEntrance extends BaseResponse {

    @JSONField(name = "data")
    public EntranceModel bookSquareEntranceModel;

    public static class EntranceModel implements Serializable {
        @JSONField(name = "show_on_bookshelf_page")
        public boolean showOnBookshelfPage;
        @JSONField(name = "show_on_search_page")
        public boolean showOnSearchPage;
        @JSONField(name = "click_url")
        public String clickUrl;
    }
}
