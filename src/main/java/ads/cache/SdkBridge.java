/*
 * Contract for reporting data maps, building URLs from parameters, sharing a path whose results
 * come back through ResultListener, and resetting.
 */
package ads.cache;

import java.util.Map;

public interface SdkBridge {

    void report(String reportType, Map<String, String> data, String region, boolean isCodeGroup);

    String buildUrl(String baseUrl, Map<String, String> params);

    void share(String path, boolean isCacheResponse, Map<String, String> extraParams, final ResultListener listener);

    void reset();

    interface ResultListener {
        void onValue(String data);
    }
}
