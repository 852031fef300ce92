/*
 * JSON wrapper that maps path_configs to a list of PathConfig entries and open to an int field.
 */
package app.diagnostics;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PathConfigList implements Serializable {
    @JSONField(name = "path_configs")
    public List<PathConfig> data;
    @JSONField(name = "open")
    public int open;
}
