package com.ap.android.trunk.sdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ap.android.trunk.sdk.StringDecoder;

import java.io.File;

public final class IntentUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static boolean canResolve(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    @SuppressLint("MissingPermission")
    private static boolean openDeepLink(Context context, String deeplink) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + deeplink));
        intent.setFlags(268435456);
        if (!canResolve(context, intent)) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static void openFile(Context context, String path) {
        try {
            ReflectUtils.on(ReflectUtils.forName(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{context, new File(path)});
        } catch (Throwable th) {
        }
    }

    private static void launchApp(Context context, String packageName) {
        try {
            new Intent();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.setFlags(268435456);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static boolean openUri(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(uri));
        intent.setFlags(268435456);
        if (!canResolve(context, intent)) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static boolean startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivityForResult(intent, requestCode);
        return true;
    }

    private static boolean openUriFormatted(Context context, String action, String uri) {
        Uri uri2 = Uri.parse(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{action, uri}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri2);
        if (!canResolve(context, intent)) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static boolean openSettingsForResult(Activity context, int requestCode) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivityForResult(intent, requestCode);
        return true;
    }
}
