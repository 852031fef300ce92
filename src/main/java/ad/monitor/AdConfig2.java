/*
 * Holds the fastjson-mapped ad monitoring settings: a global switch plus per-placement entries,
 * each with a type, an activities string and two durations.
 */
package ad.monitor;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdConfig2 implements Serializable {
    @JSONField(name = "data")
    public List<AdPlacementConfig> data;

    @JSONField(name = "switch_on")
    public boolean switchOn;

    public static class AdPlacementConfig implements Serializable {
        @JSONField(name = "activities")
        public String activities;

        @JSONField(name = "duration")
        public int activityDuration;

        @JSONField(name = "duration_v2")
        public int activityDurationV2;

        @JSONField(name = "type")
        public String type;

        /**
         * Uses duration when ScreenConfig reports below26 or the open flag is off, and duration_v2
         * otherwise. A non-positive value is replaced and written back with a default in seconds:
         * 10 for splash, 120 for other types, 5 for v2. The value is then converted to
         * milliseconds, so a splash entry with duration 0 gives 10000.
         */
        public int getDurationMillis() {
            if ((ScreenConfig.INSTANCE.getBelow26()
                    || !ScreenConfig.INSTANCE.getOpenFlag()) ? true : false) {
                if (this.activityDuration <= 0) {
                    if ("splash".equals(this.type)) {
                        this.activityDuration = 10;
                    } else {
                        this.activityDuration = 120;
                    }
                }
                return this.activityDuration * 1000;
            } else {
                if (this.activityDurationV2 <= 0) {
                    this.activityDurationV2 = 5;
                }
                return this.activityDurationV2 * 1000;
            }
        }
    }
}
