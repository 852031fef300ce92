package app.bridedex;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinkerInstance;

/**
 * Finds where a native library lies in the installed APKs (see ApkLibraryFinder).
 */
public interface NativeLibraryLocator {

    /**
     * Returns the APK and entry holding lib/<abi>/<libraryName> for the first abi that has it, or
     * null when none does.
     */
    ApkLibraryFinder.ApkLibraryLocation findNativeLibrary(Context context, String[] abis, String libraryName, ReLinkerInstance tracker);
}
