package app.nav;

import android.content.Context;

import org.json.JSONObject;

import v7.q_2;

/**
 * canHandle tells whether a string is accepted; load receives that string together with a JSON
 * object.
 */
public interface UrlInterceptor {
    boolean canHandle(Context context, String str);

    q_2<Object> load(Context context, String str, JSONObject jSONObject);
}
