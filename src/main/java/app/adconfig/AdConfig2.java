/*
 * Fastjson-bound model that maps snake_case JSON keys onto two int switches, a map of named
 * AdBlackRule entries and an untyped frequency map; each rule holds a regexes string list and an
 * ad_type string.
 */
package app.adconfig;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AdConfig2 implements Serializable {
    @JSONField(
            name = "enable_black"
    )
    public int enableBlack;
    @JSONField(
            name = "enable_frequency"
    )
    public int enableFrequency;
    @JSONField(
            name = "ad_blacks"
    )
    public HashMap<String, app.adconfig.AdConfig2.AdBlackRule> blacks;
    @JSONField(
            name = "ad_frequency"
    )
    public HashMap<String, Object> frequencyConfig;

    public AdConfig2() {
    }

    public static class AdBlackRule implements Serializable {
        @JSONField(
                name = "regexes"
        )
        public List<String> regexes;
        @JSONField(
                name = "ad_type"
        )
        public String adType;

        public AdBlackRule() {
        }
    }
}
