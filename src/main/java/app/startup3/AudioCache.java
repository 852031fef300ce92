/*
 * Reads cached audio bytes by key from a disk cache that the constructor opens once, under the
 * path DoubleClickGuard.getCachePath returns. readBytes copies an entry's first stream into an
 * array sized from that entry's recorded length.
 */
package app.startup3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import j6.DiskCache;
import n9.FilePathUtils;
import w0.DoubleClickGuard;

public class AudioCache {
    public static AudioCache instance;
    public DiskCache diskCache;

    public AudioCache() {
        try {
            // If opening fails, the trace is printed and diskCache stays null, so every later
            // readBytes call returns null.
            this.diskCache = DiskCache.open(new File(DoubleClickGuard.getCachePath(null)), 1, 1, 10485760L);
        } catch (IOException e11) {
            e11.printStackTrace();
        }
    }

    public final byte[] readBytes(String str) {
        InputStream inputStream = null;
        byte[] bArr = null;
        try {
            DiskCache.Entry f = this.diskCache == null ? null : this.diskCache.get(str);
            if (f != null) {
                inputStream = f.streams[0];
                long length = f.lengths[0];
                // A missing cache, a missing key or a recorded length of 0 all fall through to
                // return null.
                if (length > 0L) {
                    bArr = new byte[(int) length];
                    byte[] bArr2 = new byte[40960];
                    int i11 = 0;
                    while (true) {
                        int read = inputStream.read(bArr2);
                        if (read <= 0) {
                            return bArr;
                        }
                        System.arraycopy(bArr2, 0, bArr, i11, read);
                        i11 += read;
                    }
                }
            }
            bArr = null;
        } catch (IOException e11) {
            e11.printStackTrace();
        } finally {
            FilePathUtils.closeQuietly(inputStream);
        }
        return bArr;
    }
}
