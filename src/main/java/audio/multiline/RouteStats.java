/*
 * Serializable report of route attempts: how many routes there were, how many failed, and for each
 * failure its host, request URL, error code, message and network state, under the JSON names
 * shown.
 */
package audio.multiline;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RouteStats implements Serializable {

    @JSONField(name = "all_routes_size")
    public int allRoutesSize;
    /**
     * Set on its own, separately from the list, so nothing here keeps it equal to the list's
     * length.
     */
    @JSONField(name = "failed_routes_size")
    public int failedRoutesSize;

    @JSONField(name = "failed_route_list")
    public List<FailedRoute> failedRouteList;


    public static class FailedRoute implements Serializable {
        @JSONField(name = "host")
        public String host;
        @JSONField(name = "request_url")
        public String requestUrl;
        @JSONField(name = "error_code")
        public int errorCode;
        @JSONField(name = "error_msg")
        public String errorMsg;
        @JSONField(name = "network_state")
        public String networkState;
    }
}
