/*
 * Serializable settings object that fastjson fills from JSON, each field bound to the key in its
 * JSONField annotation. data carries a list of ConfigItem entries, each with its own levels,
 * timeout, queue capacity and path list.
 */
package config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StackConfig implements Serializable {

    @JSONField(name = "global_cached_timeout")
    public int globalCachedTimeout;

    @JSONField(name = "execute_duration")
    public int executeDuration;

    @JSONField(name = "stack_size")
    public int stackSize;

    /**
     * The JSON key log_switch is read into openLog as an int.
     */
    @JSONField(name = "log_switch")
    public int openLog;

    @JSONField(name = "white_stacks")
    public List<String> whiteStacks;

    @JSONField(name = "data")
    public List<ConfigItem> data;

    public static class ConfigItem implements Serializable {

        @JSONField(name = "device_level")
        public int deviceLevel;

        @JSONField(name = "level")
        public int level;

        @JSONField(name = "keep_timeout")
        public int keepTimeout;

        @JSONField(name = "queue_capacity")
        public int queueCapacity;

        @JSONField(name = "path_list")
        public List<String> pathList;
    }
}
