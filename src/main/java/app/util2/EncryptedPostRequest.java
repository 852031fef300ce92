/*
 * Sends an encrypted POST when invoked. params is serialized to JSON and encrypted together with
 * the current Unix time in seconds, then sent as data, with that time sent as s. Any extraParams
 * are added as plain fields, and an X-Encryption: on header goes with the request. The reply
 * reaches callback through ApiRequests.performRequest, and invoke itself always returns null.
 */
package app.util2;

import ads.cache.ApiRequestBuilder;

import kotlin.jvm.functions.Function0;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EncryptedPostRequest implements Function0 {
    public final Class responseType;
    public final String url;
    public final ApiRequests.ResponseListener callback;
    public final boolean showError;
    public final Map extraParams;
    public final Map params;

    public EncryptedPostRequest(Map params, Map extraParams, String url, ApiRequests.ResponseListener callback, Class responseType, boolean showError) {
        this.params = params;
        this.extraParams = extraParams;
        this.url = url;
        this.callback = callback;
        this.responseType = responseType;
        this.showError = showError;
    }

    @Override // app.functional.Function0
    public final Object invoke() {
        Map params = this.params;
        Map extraParams = this.extraParams;
        String url = this.url;
        ApiRequests.ResponseListener callback = this.callback;
        Class responseType = this.responseType;
        boolean showError = this.showError;
        // Whole seconds, e.g. 1234567 ms gives 1234; the same value goes to encrypt and into the s
        // field.
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonObject = new JSONObject(params);
        String encrypted = ApiRequestBuilder.Companion.getCacheEncryptor().getValue().encrypt(jsonObject.toJSONString(), timestamp);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("s", String.valueOf(timestamp));
        // When encryption returns null, the request is still sent, with an empty data field.
        if (encrypted == null) {
            encrypted = "";
        }
        requestParams.put("data", encrypted);
        // Extra entries go in after s and data, so an extra key named s or data replaces them;
        // keys and values must be Strings or the casts throw.
        if (extraParams != null) {
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                requestParams.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        ApiRequests.performRequest("POST", url, null, requestParams, callback, responseType, showError, java.util.Collections.singletonMap("X-Encryption", "on"));
        return null;
    }
}
