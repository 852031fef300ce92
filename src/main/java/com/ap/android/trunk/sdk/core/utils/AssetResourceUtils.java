package com.ap.android.trunk.sdk.core.utils;

import static com.ap.android.trunk.sdk.StringDecoder.decode;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class AssetResourceUtils {
    private AssetResourceUtils() {
        throw new UnsupportedOperationException(decode(new byte[] {}, new byte[] {}));
    }

    private static int getResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int findResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int lookupResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int resolveResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int queryResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int fetchResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int readResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int loadResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int getResourceIdentifier(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static int obtainResourceId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, decode(new byte[] {}, new byte[] {}), ctx.getPackageName());
    }

    private static String readAsset(Context ctx, String assetName) {
        return readAssetText(ctx, assetName);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    public static String readAssetText(Context ctx, String assetName) {
        InputStream is = null;
        try {
            is = ctx.getAssets().open(assetName);
            byte[] bytes = readBytes(is);
            if (bytes == null) {
                return "";
            } else {
                String encode = null;
                if (CoreUtils.isEmpty(encode)) {
                    return new String(bytes);
                } else {
                    try {
                        return new String(bytes, encode);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean copyAssetsRecursively(Context ctx, String assetsPath, String targetPath) {
        try {
            final String[] assets = ctx.getAssets().list(assetsPath);
            if (assets != null && assets.length > 0) {
                boolean success = true;
                for (String asset : assets) {
                    success &= copyAssetsRecursively(ctx, assetsPath + decode(new byte[] {}, new byte[] {}) + asset,
                            targetPath + decode(new byte[] {}, new byte[] {}) + asset);
                }
                return success;
            } else {
                return VerifyUtils.writeToFile(targetPath, ctx.getAssets().open(assetsPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
