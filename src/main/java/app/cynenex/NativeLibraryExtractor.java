/*
 * Per-entry callback used while walking a split's native library entries. It records each target
 * file in the shared set and, when that file is missing, copies the matching zip entry's bytes
 * into it. Streams are closed on both success and failure. If a close fails during a failure, that
 * error is passed with the original to zzf.zza, and the original is rethrown.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.zze;
import com.google.android.play.core.splitcompat.zzf;
import com.google.android.play.core.splitcompat.zzm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibraryExtractor implements ExtractCallback {
    public final Set extractedFiles;
    public final SplitInfo splitInfo;
    public final ZipFile zipFile;

    public NativeLibraryExtractor(Set set, SplitInfo splitInfo, ZipFile zipFile) {
        this.extractedFiles = set;
        this.splitInfo = splitInfo;
        this.zipFile = zipFile;
    }

    @Override
    public final void onLibraryExtracted(zzm entry, File file, boolean exists) throws IOException {
        // The file is recorded whether or not it already existed, so the caller's set lists every
        // expected library file.
        this.extractedFiles.add(file);
        // A file that already exists is left untouched; only missing ones are copied out of the
        // archive.
        if (!exists) {
            String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", this.splitInfo.getSplitId(), entry.zza, this.splitInfo.getSplitFile().getAbsolutePath(), entry.zzb.getName(), file.getAbsolutePath());
            ZipFile zipFile = this.zipFile;
            ZipEntry zipEntry = entry.zzb;
            // The copy goes in 4096-byte chunks; a 10000-byte entry is written as 4096, 4096 and
            // then 1808 bytes.
            byte[] buffer = new byte[4096];
            if (file.exists()) {
                file.delete();
            }
            InputStream inputStream = zipFile.getInputStream(zipEntry);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    zze.zzm(file);
                    while (true) {
                        int read = inputStream.read(buffer);
                        // read returns -1 at end of stream; a return of 0 also ends the loop.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    // On a failed copy the output is closed here, then the failure is rethrown to
                    // the outer handler, which closes the input.
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th2) {
                        zzf.zza(th, th2);
                    }
                    throw th;
                }
                fileOutputStream.close();
            } catch (Throwable th3) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th4) {
                        zzf.zza(th3, th4);
                    }
                }
                throw th3;
            }
            // The input is closed here only on success, because the catch above has already closed
            // it on failure.
            inputStream.close();
        }
    }
}
