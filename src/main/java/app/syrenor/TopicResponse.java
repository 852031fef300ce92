/*
 * Wraps one Topic2 record under data. ListResultCallback turns it into a one-element list.
 */
package app.syrenor;

import app.callbacks3.BaseResponse;

public class TopicResponse extends BaseResponse {
    public Topic2 data;
}
