/*
 * Finds a native library inside the app's installed APKs by opening each APK as a zip archive and
 * looking up the entry "lib/<abi>/<libraryName>". The base APK is searched first, then any split
 * APKs, and for each archive the ABIs are tried in the order given. The first match is returned
 * together with its archive, which is left open; archives without a match are closed before moving
 * on.
 */
package app.bridedex;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.getkeepsafe.relinker.ReLinkerInstance;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkLibraryFinder implements NativeLibraryLocator {

    /**
     * Pairs the archive with the entry found in it; the archive is still open when handed back.
     */
    public static class ApkLibraryLocation {
        public ZipEntry zipEntry;
        public ZipFile zipFile;

        public ApkLibraryLocation(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }

    @Override // app.bridedex.NativeLibraryLocator
    public final ApkLibraryLocation findNativeLibrary(Context context,
                                                      String[] abis,
                                                      String libraryName,
                                                      ReLinkerInstance tracker) {
        ZipFile zipFile = null;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        String[] apkPaths;
        // Without splits only the base APK is searched; with two splits the array holds three
        // paths, the base path first.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            apkPaths = new String[]{applicationInfo.sourceDir};
        } else {
            apkPaths = new String[(splitSourceDirs.length + 1)];
            apkPaths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
        }

        for (String apkPath : apkPaths) {
            // Up to five attempts to open the APK
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            // If every open attempt failed, zipFile is null (it is reset after each earlier APK),
            // so this APK is skipped.
            if (zipFile != null) {
                int pass = 0;
                while (pass < 5) {
                    for (String abi : abis) {
                        // For example, abi "arm64-v8a" and library "libfoo.so" give
                        // "lib/arm64-v8a/libfoo.so" on Android, where the separator is '/'.
                        String entryName = "lib" + File.separatorChar +
                                abi + File.separatorChar + libraryName;
                        Objects.requireNonNull(tracker);
                        String.format(Locale.US, "Looking for %s in APK %s...", entryName, apkPath);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        // The first ABI in the array that has an entry wins, so the caller's ABI
                        // order sets the preference.
                        if (entry != null) {

                            return new ApkLibraryLocation(zipFile, entry);
                        }
                    }
                    pass++;
                }
                // Nothing matched in this APK, so its archive is closed, and any close error is
                // dropped.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
                zipFile = null;
            }
        }
        // Null means no searched APK held the library under any given ABI.
        return null;
    }

}
