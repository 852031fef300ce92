package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;
import android.webkit.WebSettings;

import com.ap.android.trunk.sdk.StringDecoder;

import java.security.MessageDigest;

public final class SignatureUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static String getWebUserAgent(Context context) {
        String userAgent = "";
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            android.util.Log.w(TAG, e.toString(), e);
            return userAgent;
        }
    }

    public static String getAppSignature(Context context) {
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (packageName == null) {
            return null;
        }
        try {
            Signature[] sigs = getPackageSignatures(context, packageName);
            if (sigs.length > 0) {
                return Base64.encodeToString(sigs[0].toByteArray(), 0);
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    private static Signature[] getPackageSignatures(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 64).signatures;
        } catch (Exception e) {
            return null;
        }
    }

    // Hex digest of the signature, each byte followed by a separator which is trimmed at the end.
    private static String getSignatureDigest(Signature sig, String algo) {
        byte[] derCert = sig.toByteArray();
        String defaultHexString = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            MessageDigest md = MessageDigest.getInstance(algo);
            if (md == null) {
                return defaultHexString;
            }
            byte[] publicKey = md.digest(derCert);
            StringBuilder builder = new StringBuilder();
            for (byte b : publicKey) {
                builder.append(Integer.toHexString((b & 255) | 256).substring(1, 3).toUpperCase());
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return builder.substring(0, builder.length() - 1).toString();
        } catch (Exception e) {
            return defaultHexString;
        }
    }
}
