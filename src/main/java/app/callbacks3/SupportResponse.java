/*
 * Reply whose data carries a support count.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SupportResponse extends BaseResponse {

    @JSONField(name = "data")
    public SupportData data;

    public boolean hasSupport() {
        // False both when data is absent and when the count is zero or negative.
        return data != null && data.supportCount > 0;
    }

    public static class SupportData implements Serializable {
        @JSONField(name = "support_count")
        public int supportCount;
    }
}
