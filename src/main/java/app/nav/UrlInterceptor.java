/*
 * Contract for interceptors: canHandle tests a link, and load produces a Single result for it.
 */
package app.nav;
import io.reactivex.Single;

import android.content.Context;

import org.json.JSONObject;


public interface UrlInterceptor {
    boolean canHandle(Context context, String str);

    Single<Object> load(Context context, String str, JSONObject jSONObject);
}
