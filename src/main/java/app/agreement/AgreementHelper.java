/*
 * Opens agreement pages in two ways. The agreement dialog path builds a host and path from string
 * resources and opens them through UrlBuilder. The registration path assembles a deep-link URL
 * from the current route host, the app language and the app id, then passes it to the
 * UrlHandlerRouter singleton.
 */
package app.agreement;

import android.content.Context;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.network.routing.Route;
import app.util2.AppHelper;
import app.util2.LanguageManager;

import com.toon.novel.ease.R;

import java.util.Objects;

public class AgreementHelper {
    public static void showAgreementDialog(Context context) {
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHostFromResource(R.string.bjh);
        urlBuilder.setPathFromResource(R.string.bn5);
        urlBuilder.open(context);
    }

    public static void openRegistrationAgreement(Context context) {
        UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
        // The app-scheme prefix wraps a full https address, and the rest of the query string is
        // appended after it in order.
        StringBuilder builder = new StringBuilder("exampleapp://https://");
        builder.append(Route.Companion.getRoute(null).getHost());
        builder.append("/h5/web/simpleweb?key=app_author_registration_agreement");
        builder.append("&_language=");
        builder.append(LanguageManager.getLanguage(context));
        builder.append("&_app_id=");
        // Throws a NullPointerException when AppHelper.config is null, so no URL is opened before
        // the fixed app id is appended.
        Objects.requireNonNull(AppHelper.config);
        builder.append("22");
        instance.openUrlWithCallback(context, builder.toString(), null);
    }
}
