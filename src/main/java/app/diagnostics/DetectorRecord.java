/*
 * Serializable record of one detector request: start time, the PathConfig used, its ContentResult,
 * log lines and multi-line results.
 */
package app.diagnostics;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DetectorRecord implements Serializable {
    public String startReqTime;
    public PathConfig pathConfig;
    public ContentResult contentResult;
    public List<String> log;
    /**
     * fastjson leaves this out of its output, so the retry counter lives only in memory.
     */
    @JSONField(serialize = false)
    public int currRetryIndex;

    public List<Object> multiLineResultList;
}
