/*
 * Assembles app navigation links from a scheme, a host, a path and query parameters held in a
 * Bundle, and can split an existing link back into those parts. Host and path setters trim one
 * surrounding slash, and build() puts the separators back. A raw JSON string is kept whole as the
 * path under the host json. open() hands the built link to UrlHandlerRouter.
 */
package app.nav;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.toon.novel.ease.R;

import app.util2.AppContext;

import java.util.Objects;

public class UrlBuilder {
    public final Context context;
    public String host;
    public Bundle params;
    public String path;
    public String scheme;

    public static String getPrivacyUrl() {
        // Throws if the app config is missing; the returned link itself is constant.
        Objects.requireNonNull(AppContext.INSTANCE.getConfig());
        return "renvitec://https://readerapp.example/privacy/en?_app_id=22";
    }

    public static String getStatementUrl() {
        Objects.requireNonNull(AppContext.INSTANCE.getConfig());
        return "renvitec://https://h5.readerapp.example/statement?_app_id=22";
    }

    public String build() {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(this.scheme)) {
            Objects.requireNonNull(AppContext.INSTANCE.getConfig());
            stringBuilder.append("novelease://");
        } else {
            stringBuilder.append(this.scheme);
        }
        stringBuilder.append(this.host);
        // A host of http or https gets a colon after it, so host https with path a/b ends as
        // https:/a/b after the scheme.
        if ("http".equals(this.host) || "https".equals(this.host)) {
            stringBuilder.append(':');
        }
        if (!TextUtils.isEmpty(this.path)) {
            // Stored paths have their leading slash trimmed, so one is added back before the path
            // is appended.
            if (!this.path.startsWith("/")) {
                stringBuilder.append("/");
            }
            stringBuilder.append(this.path);
        }
        Bundle bundle = this.params;
        if (!(bundle == null || bundle.isEmpty())) {
            stringBuilder.append("?");
            for (String key : this.params.keySet()) {
                Object value = this.params.get(key);
                // Null values are skipped. Only values are URL-encoded; keys are written as they
                // are.
                if (value != null) {
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(Uri.encode(String.valueOf(value)));
                    stringBuilder.append("&");
                }
            }
            // Removes the trailing &, or the lone ? when every value was null.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    public UrlBuilder toDetail(int i) {
        // The path /detail/7 is stored as detail/7, and build() restores the slash.
        setHostFromResource(R.string.bhn);
        setPath("/detail/" + i);
        return this;
    }

    public UrlBuilder toWatch(int i, int i2) {
        setHostFromResource(R.string.bid);
        setPath("/watch/" + i + "/" + i2);
        return this;
    }

    public UrlBuilder setHost(String str) {
        // Removes at most one leading and one trailing slash, so /a/ becomes a and //a becomes /a.
        // A null argument throws.
        if (str.startsWith("/")) {
            str = str.substring(1);
        }
        this.host = str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
        return this;
    }

    public UrlBuilder setHostFromResource(int i) {
        setHost(this.context.getResources().getString(i));
        return this;
    }

    public void open(Context context) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, build(), null);
    }

    public UrlBuilder setPath(String str) {
        if (str.startsWith("/")) {
            str = str.substring(1);
        }
        this.path = str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
        return this;
    }

    public UrlBuilder setPathFromResource(int i) {
        setPath(this.context.getResources().getString(i));
        return this;
    }

    public UrlBuilder putInt(String str, int i) {
        // Ignored in JSON mode, because the path already holds the whole payload.
        if ("json".equals(this.host)) {
            return this;
        }
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putInt(str, i);
        return this;
    }

    public UrlBuilder putString(String str, String str2) {
        // A null value is dropped rather than stored.
        if (!(str2 == null || "json".equals(this.host))) {
            if (this.params == null) {
                this.params = new Bundle();
            }
            this.params.putString(str, str2);
        }
        return this;
    }

    public UrlBuilder setRequestCode(int i) {
        putString("requestCode", String.valueOf(i));
        return this;
    }

    public UrlBuilder setReferrerRecommendId(long j) {
        putString("REFERRER_PAGE_RECOMMEND_ID", String.valueOf(j));
        return this;
    }

    public UrlBuilder() {
        Application application = AppContext.INSTANCE.getApplication();
        this.context = application;
    }

    public UrlBuilder(Context context) {
        this.context = context;
    }

    public UrlBuilder(String str) {
        Application application = AppContext.INSTANCE.getApplication();
        this.context = application;
        if (str != null) {
            // Text starting with { is treated as JSON and kept whole as the path. A null argument
            // leaves every part unset.
            if (str.startsWith("{")) {
                this.host = "json";
                this.path = str;
                return;
            }
            Uri parse = Uri.parse(str);
            // The scheme is stored with :// so build() can append the host directly.
            this.scheme = parse.getScheme() + "://";
            this.host = parse.getHost();
            this.path = parse.getPath();
            this.params = new Bundle();
            // Opaque URIs and URIs without a query add no parameters. The Bundle stays empty, and
            // build() skips it.
            if (!parse.isOpaque() && parse.getQuery() != null) {
                for (String str2 : parse.getQueryParameterNames()) {
                    this.params.putString(str2, parse.getQueryParameter(str2));
                }
            }
        }
    }
}
