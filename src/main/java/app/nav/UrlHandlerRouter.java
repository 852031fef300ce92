/*
 * Routes a link to the first handler that accepts it. openUrlWithCallback converts the link,
 * rewrites any known app scheme to the router's own scheme, and parses the result. It then asks
 * the custom handlers, followed by the built-in activity and outhttp handlers, to resolve the
 * link. The first non-null result is handled and reported as matched. An optional fallback handler
 * gets a last try, and every other outcome reports not matched to the optional callback.
 */
package app.nav;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.audio.source.CustomParserMessage;
import app.contribution3.ContentSupplier;
import app.util2.ActivityTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlHandlerRouter {
    public static final UrlConverter logger=new UrlConverter();
    public static UrlHandlerRouter instance;
    public UrlHandler<Object> fallbackHandler;
    public List<UrlHandler> builtinHandlers;
    public List<UrlHandler> customHandlers;
    /** The app's own scheme, as UrlBuilder writes it (novelease://): the links built by WatchLinkBuilder and the replaceScheme of opened links use it. */
    public String scheme = "novelease";
    public UrlHandlerRouter() {
        this.builtinHandlers = new ArrayList();
        this.builtinHandlers.add(new ActivityUrlHandler());
        this.builtinHandlers.add(new OutHttpUrlHandler());
        this.customHandlers = new ArrayList();
    }

    public static UrlHandlerRouter getInstance() {
        if (instance == null) {
            instance = new UrlHandlerRouter();
        }
        return instance;
    }

    public static String replaceScheme(String url, String scheme) {
        if (!(url == null || scheme == null)) {
            if (!scheme.endsWith("://")) {
                scheme = scheme + "://";
            }
            if (url.startsWith(scheme)) {
                return url;
            }
            String[] schemes = new String[]{"renvitec://", "mangatoones://", "mangatoonpt://", "noveltoon://", "novelease://", "noveltoonpt://", "audiotoon://", "audiotoones://"};
            for (String str : schemes) {
                String replace = str.equals(scheme) ? url : url.replace(str, scheme);
                if (!url.equals(replace)) {
                    return replace;
                }
            }
        }
        return url;
    }

    public void openUrl(Context context, String link) {
        openUrlWithCallback(context, link, (ResultCallback) null);
    }

    public void openUrlWithCallback(Context context, String link, ResultCallback callback) {
        if (context == null) {
            // Without a context, the current activity is used. If there is still none, or the link
            // is empty, the callback receives false.
            context = ActivityTracker.getInstance().getCurrentActivity();
        }
        if (!(context != null && !TextUtils.isEmpty(link))) {
            if (callback != null) {
                callback.onResult(false);
                return;
            }
            return;
        }
        String afterReplaceScheme = replaceScheme(logger.convert(link), scheme);
        String message = "handle " + link + " -> " + afterReplaceScheme;
        app.diagnostics2.DebugLog.d("MTURLHandler", new ContentSupplier(message, 1));
        Uri urlAfterReplaceScheme = Uri.parse(afterReplaceScheme.charAt(0) == '{' ? scheme + "://json/" + afterReplaceScheme : afterReplaceScheme);
        if (isValidUri(urlAfterReplaceScheme)) {
            // Custom handlers are tried before built-in ones, each list in order. The first
            // non-null resolve wins, and no later handler is asked.
            Iterator<UrlHandler> it = this.customHandlers.iterator();
            while (it.hasNext()) {
                UrlHandler urlHandler = it.next();
                Object resolvedObj = urlHandler.resolve(context, urlAfterReplaceScheme);
                if (resolvedObj != null) {
                    app.diagnostics2.DebugLog.d("MTURLHandler", new CustomParserMessage(resolvedObj, 1));
                    urlHandler.handle(context, resolvedObj);
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }
            }
            Iterator<UrlHandler> it2 = this.builtinHandlers.iterator();
            while (it2.hasNext()) {
                UrlHandler uRLHandler = it2.next();
                Object resolvedObj2 = uRLHandler.resolve(context, urlAfterReplaceScheme);
                // Logs every built-in resolve result, null included, through a deferred message.
                app.diagnostics2.DebugLog.d("MTURLHandler", new DeferredLogAction(resolvedObj2, 0));
                if (resolvedObj2 != null) {
                    uRLHandler.handle(context, resolvedObj2);
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }
            }
            // The fallback resolves against the parsed Uri but handles the original link string.
            // The callback still receives false even when the fallback handled the link.
            if (this.fallbackHandler != null && this.fallbackHandler.resolve(context, urlAfterReplaceScheme) != null) {
                this.fallbackHandler.handle(context, link);
            }
            if (callback != null) {
                callback.onResult(false);
                return;
            }
            return;
        }
        app.diagnostics2.DebugLog.d("MTURLHandler", LogMessageSupplier.INVALID_URL);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public final boolean isValidUri(Uri uri) {
        // A Uri is valid only with a non-empty host other than the literal text null.
        return (uri == null || TextUtils.isEmpty(uri.getHost()) || "null".equals(uri.getHost())) ? false : true;
    }

    public interface ResultCallback {
        void onResult(boolean matched);
    }
}
