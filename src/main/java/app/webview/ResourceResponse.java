/*
 * Response model for a fastjson payload whose data holds a list of resource groups under the JSON
 * key h5_resources, each group listing files by url.
 */
package app.webview;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import app.callbacks3.BaseResponse;

public class ResourceResponse extends BaseResponse {
    public H5Resources data;

    public static class FileInfo implements Serializable {
        public String url;
    }

    public static class ResourceGroup implements Serializable {
        public List<FileInfo> files;
    }

    public static class H5Resources implements Serializable {
        @JSONField(name = "h5_resources")
        public List<ResourceGroup> h5Resources;
    }
}
