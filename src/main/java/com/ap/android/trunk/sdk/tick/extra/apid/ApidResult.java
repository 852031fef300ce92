package com.ap.android.trunk.sdk.tick.extra.apid;

import java.util.Map;

import org.json.JSONObject;

/** What an APID request answered: the first content item, with the request's url, params and extra. */
final class ApidResult {
    final String url;
    final String paramsText;
    final JSONObject content;
    final String extra;
    final Map<String, Object> params;

    ApidResult(String url, String paramsText, JSONObject content, String extra, Map<String, Object> params) {
        this.url = url;
        this.paramsText = paramsText;
        this.content = content;
        this.extra = extra;
        this.params = params;
    }

    /** An answer with some content. */
    boolean isValid() {
        return content != null && content.length() > 0;
    }
}
