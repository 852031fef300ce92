package booklistdata;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * Reply of a book list creation: the new list's id and name.
 */
public class BooklistResponse extends BaseResponse {
    @JSONField(name = "data")
    public BooklistData data;

    public static class BooklistData implements Serializable {
        @JSONField(name = "booklist_id")
        public int bookListId;
        @JSONField(name = "booklist_name")
        public String bookListName;
    }
}
