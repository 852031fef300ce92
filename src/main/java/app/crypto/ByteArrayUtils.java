package app.crypto;

import java.util.Arrays;

/**
 * Decodes the app's encoded content bytes in place with the CipherTables, the way
 * FictionContentLoader decodes a downloaded chapter.
 */
public final class ByteArrayUtils {

    /**
     * Decodes the first {@code length} bytes of {@code bytes}, the head of a content of
     * {@code totalSize} bytes: the inverse table is rotated by totalSize % 256, and each byte found
     * in it is replaced by the forward table's byte at its position. Other bytes stay as they are.
     */
    public static void decryptHead(byte[] bytes, int totalSize, int length) {
        byte[] key = CipherTables.FORWARD_TABLE;
        byte[] inverse = CipherTables.INVERSE_TABLE;
        int orderSize = totalSize % key.length;
        byte[] rotated = inverse;
        if (orderSize > 0) {
            rotated = new byte[key.length];
            for (int i = 0; i < inverse.length; i++) {
                int oi = i + orderSize;
                if (oi >= inverse.length) {
                    oi -= inverse.length;
                }
                rotated[oi] = inverse[i];
            }
        }
        int[] position = new int[256];
        Arrays.fill(position, -1);
        for (int i = 0; i < rotated.length; i++) {
            position[rotated[i] & 0xFF] = i;
        }
        int n = Math.min(length, bytes.length);
        for (int i = 0; i < n; i++) {
            int idx = position[bytes[i] & 0xFF];
            if (idx >= 0) {
                bytes[i] = key[idx];
            }
        }
    }
}
