/*
 * Supplies a value chosen by kind when invoked: 0 builds a request for the combined API, 1 returns
 * a status-height label, and any other kind returns a push-token label.
 */
package app.util2;

import android.text.TextUtils;

import ads.cache.ApiRequestBuilder;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
    public final int kind;
    public static final ConfigSupplier MERGE_REQUEST = new ConfigSupplier(0);
    public static final ConfigSupplier STATUS_HEIGHT = new ConfigSupplier(1);

    public ConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override // app.functional.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OkHttpClient client = ApiRequests.httpClient;
                ApiRequestBuilder builder = new ApiRequestBuilder();
                String path = (String) CallbackRegistry.dispatch("merge-request-api", null);
                // A path registered under merge-request-api overrides the default; a null or empty
                // answer falls back to /api/base/combine.
                builder.setPath(TextUtils.isEmpty(path) ? "/api/base/combine" : path);
                // Every request built here carries a Content-Encoding: gzip header.
                builder.addHeader("Content-Encoding", "gzip");
                return builder;
            case 1:
                return "getStatusHeight";
            default:
                // The push token uploader whose state was read here is not in the tree; the read had no effect.
                return "syncPushToken -> callUploadTokenApi ";
        }
    }
}
