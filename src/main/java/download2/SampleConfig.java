/*
 * Sampling settings bound from the JSON keys "sampleCount" and "factor"; if a key is absent, the
 * default of 20 or 1.0 stays.
 */
package download2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SampleConfig implements Serializable {

    @JSONField(name = "sampleCount")
    public int sampleCount;
    @JSONField(name = "factor")
    public double factor;

    public SampleConfig() {
        this.sampleCount = 20;
        this.factor = 1.0;
    }
}
