/*
 * Carries one file URL from the server, read from the file_url key nested inside the data object.
 */
package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;

public class FileUrlResponse extends BaseResponse {
    @JSONField(name = "data")
    public FileUrlInfo data;

    public static class FileUrlInfo implements Serializable {
        @JSONField(name = "file_url")
        public String fileUrl;
    }
}
