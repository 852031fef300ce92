package app.gift;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * Response carrying an author's guide text, id, avatar and nickname, plus a toast string, mapped
 * by fastjson from the author_info and toast keys.
 */
public class AuthorInfoResponse extends BaseResponse {
    @JSONField(name = "author_info")
    public AuthorInfo authorInfo;
    @JSONField(name = "toast")
    public String toast;

    public static class AuthorInfo implements Serializable {
        public String guide;
        public int id;
        @JSONField(name = "image_url")
        public String imageUrl;
        public String nickname;
    }
}
