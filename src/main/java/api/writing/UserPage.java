/*
 * Maps one page of user entries for paged loading, with data returned by getData.
 */
package api.writing;

import app.callbacks3.PagedResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPage extends PagedResponse<UserPage.UserItem> {

    @JSONField(name = "data")
    public ArrayList<UserItem> data;

    @Override
    public List getData() {
        return data;
    }

    /**
     * Paging continues only while nextPage is positive; a zero or negative nextPage returns false.
     */
    @Override
    public boolean hasMore() {
        return nextPage > 0;
    }

    public static class UserItem implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "nickname")
        public String nickname;

        @JSONField(name = "avatar_box_url")
        public String avatarBoxUrl;
    }
}
