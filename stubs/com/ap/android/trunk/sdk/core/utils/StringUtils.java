/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;

public class StringUtils {
    /** True when every character is printable ASCII (32..126). */
    public static boolean isAsciiPrintable(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 32 || c > 126) return false;
        }
        return true;
    }

    /** Decodes Base64 text to a UTF-8 string; null when the input is null or not Base64. */
    public static String base64Decode(String s) {
        if (s == null) return null;
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The items separated by commas. */
    public static String join(String[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** The number with grouping separators of the default locale. */
    public static String toNumberFormat(long n) {
        return NumberFormat.getInstance().format(n);
    }
}
