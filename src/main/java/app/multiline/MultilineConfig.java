package app.multiline;

import java.io.Serializable;
import java.util.Map;

import download2.SampleConfig;

/**
 * The "multiline_config" remote config: the picture hosts with their sampling, and how long the
 * route dispatcher waits before switching hosts (milliseconds).
 */
public class MultilineConfig implements Serializable {

    public int sampleCount;

    public Map<String, SampleConfig> routes;

    public long minSwitchRouteDur;

    public long maxSwitchRouteDur;

    public float switchFactor;
}
