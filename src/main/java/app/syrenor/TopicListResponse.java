/*
 * Wraps a list of Topic2 records under data, which is null when the key is absent.
 */
package app.syrenor;

import java.util.List;

import app.callbacks3.BaseResponse;

public class TopicListResponse extends BaseResponse {
    public List<Topic2> data;
}
