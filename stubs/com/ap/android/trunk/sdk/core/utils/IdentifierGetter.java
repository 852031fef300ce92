/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

/** Looks resources up by name in the app's package; 0 when there is none. */
public class IdentifierGetter {
    public static int getIndentifier(Context context, String name, String type) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIDIdentifier(Context context, String name) {
        return getIndentifier(context, name, "id");
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return getIndentifier(context, name, "layout");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIndentifier(context, name, "string");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return getIndentifier(context, name, "drawable");
    }

    public static int getStyleIdentifier(Context context, String name) {
        return getIndentifier(context, name, "style");
    }
}
