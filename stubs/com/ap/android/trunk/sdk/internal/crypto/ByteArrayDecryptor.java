/* Stand-in for the AP ad SDK's hidden-string decryptor (the SDK is served by no registry). The
 * hidden strings stay hidden: this decrypts nothing, so every hidden string reads as empty. */
package com.ap.android.trunk.sdk.internal.crypto;

public final class ByteArrayDecryptor {
    public String decrypt(byte[] src, byte[] key) {
        return "";
    }
}
