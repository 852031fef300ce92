package interceptors;

import android.content.Context;
import android.text.TextUtils;

import app.util2.AppHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent, read from the given context, to every request of the client it is
 * added to; requests go out unchanged when there is none.
 */
public class ContextInterceptor implements Interceptor {
    public final Context context;

    public ContextInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = AppHelper.getUserAgent(context);
        if (TextUtils.isEmpty(userAgent)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build());
    }
}
