/*
 * Describes one request target that fastjson maps from the JSON keys path, params and retry_count,
 * plus a response class that fastjson neither writes nor reads.
 */
package app.diagnostics;

import com.alibaba.fastjson.annotation.JSONField;

import app.callbacks3.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;

public class PathConfig implements Serializable {
    @JSONField(name = "path")
    public String path;
    @JSONField(name = "params")
    public HashMap<String, String> params;
    @JSONField(name = "retry_count")
    public int retryCount;

    /**
     * Because both JSON directions skip it, this stays null after fastjson builds the object and
     * has to be assigned in code.
     */
    @JSONField(serialize = false, deserialize = false)
    public Class<? extends BaseResponse> clazz;

    /**
     * Prints path, params and retryCount under the label DetectorPathConfig and leaves clazz out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DetectorPathConfig{");
        sb.append("path='").append(path).append('\'');
        sb.append(", params=").append(params);
        sb.append(", retryCount=").append(retryCount);
        sb.append('}');
        return sb.toString();
    }
}
