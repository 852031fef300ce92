/*
 * Maps the server's diff payload. data holds the original and diff file URLs and a flag telling
 * whether the diff is rendered. The deprecated field is still mapped from the content key.
 */
package app.contribution;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.callbacks3.BaseResponse;

/**
 * 差异内容响应实体
 */
public class DiffResponse extends BaseResponse {
    @JSONField(name = "data")
    public DiffData data;

    public static class DiffData implements Serializable {
        @Deprecated
        @JSONField(name = "content")
        public String content; // 内容

        @JSONField(name = "original_file_url")
        public String originalFileUrl; // 原始文件url

        @JSONField(name = "differ_file_url")
        public String differFileUrl; // 差异文件url

        @JSONField(name = "is_rendered")
        public boolean isRendered; // 是否已生成
    }
}
