/*
 * Maps an upload reply into the stored key and its URL.
 */
package api.writing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QiniuUploadResult implements Serializable {
    @JSONField(name = "key")
    public String qiniuKey;

    @JSONField(name = "url")
    public String url;
}
