/*
 * A bare list of StatisticItem under the data key, with no @JSONField.
 */
package app.model2;

import java.util.List;

import app.callbacks3.BaseResponse;

public class StatisticListResponse extends BaseResponse {
    public List<StatisticItem> data;
}
