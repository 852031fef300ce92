/*
 * Serializable record of a picked file's uri, name, path and size, with a fastjson key on each
 * field. The constructor takes size before path, which differs from the field order.
 */
package app.media2;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SelectedFile implements Serializable {
    @JSONField(name = "uri")
    public Uri uri;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "path")
    public String path;

    @JSONField(name = "size")
    public int size;

    public SelectedFile(Uri uri, String name, int size, String path) {
        this.uri = uri;
        this.name = name;
        this.path = path;
        this.size = size;
    }
}
