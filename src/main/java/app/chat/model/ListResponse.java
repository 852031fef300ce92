package app.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.PagedResponse;
import app.model4.UserInfo;

import java.util.List;

/**
 * A page of users (friends, mentioned friends, search results, interested users); pages by
 * next_page.
 */
public class ListResponse extends PagedResponse<UserInfo> {

    @JSONField(name = "data")
    public List<UserInfo> data;

    @Override
    public List<UserInfo> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        // Paging continues only while nextPage is positive.
        return nextPage > 0;
    }
}
