package imapi;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A user as the IM API sends it with a message.
 */
public class UserItem implements Serializable {
    @JSONField(name = "id")
    public long id;

    @JSONField(name = "nickname")
    public String nickname;

    @JSONField(name = "image_url")
    public String imageUrl;
}
