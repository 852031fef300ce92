/*
 * Supplies a string built from value according to kind: 1 returns it unchanged, and 0 returns it
 * prefixed with "UpdateContent Failed ". Other kinds parse value as a URI and return its
 * REFERRER_PAGE_SOURCE_DETAIL query parameter.
 */
package app.contribution3;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import app.nav.UrlHandlerRouter;

public final class ContentSupplier implements Function0 {
    public final int kind;
    public final String value;

    public ContentSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return Uri.parse((String) this.value).getQueryParameter("REFERRER_PAGE_SOURCE_DETAIL");
            }
            case 1: {
                String result = this.value;
                UrlHandlerRouter router = UrlHandlerRouter.instance;
                return result;
            }
            // Case 0 leaves the switch for the final return, so "timeout" yields "UpdateContent
            // Failed timeout".
            case 0:
        }
        return "UpdateContent Failed " + this.value;
    }
}
