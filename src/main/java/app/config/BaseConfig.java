/*
 * Config record that adds a JSON-mapped config_id to ContentEpisode; the constructor passes its
 * first two values to ContentEpisode.
 */
package app.config;

import app.social2.ContentEpisode;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseConfig extends ContentEpisode {
    @JSONField(name = "config_id")
    public int configId;
    
    public BaseConfig() { }
    
    public BaseConfig(int a, int b, int c) {
        super(a, b);
        this.configId = c;
    }
}
