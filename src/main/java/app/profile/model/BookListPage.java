package app.profile.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.callbacks3.PagedResponse;

/**
 * A page of BookItem. More pages exist only while next_page is positive.
 */
public class BookListPage extends PagedResponse<BookItem> {
    @JSONField(name = "data")
    public List<BookItem> data;

    @Override
    public List<BookItem> getData() {
        return data;
    }

    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }
}
