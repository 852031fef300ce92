package com.ap.android.trunk.sdk;

import com.ap.android.trunk.sdk.internal.crypto.ByteArrayDecryptor;

public final class StringDecoder {

    private static final ByteArrayDecryptor decryptor = new ByteArrayDecryptor();

    public static String decode(byte[] src, byte[] key) {
        return decryptor.decrypt(src, key);
    }
}
