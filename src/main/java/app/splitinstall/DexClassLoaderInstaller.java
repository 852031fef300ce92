/*
 * Implements zzan with two steps. zza adds the parent directories of the given files to a class
 * loader's native library paths through SplitUtils. zzb passes the files to
 * RecordViewModel.installFiles with a DexPathAdapter and returns its result.
 */
package app.splitinstall;

import com.google.android.play.core.splitinstall.internal.zzan;

import java.io.File;
import java.util.Set;

public final class DexClassLoaderInstaller implements zzan {
    @Override // com.google.android.play.core.splitinstall.internal.zzan
    public final void zza(ClassLoader classLoader, Set set) {
        SplitUtils.installNativeLibraryPaths(classLoader, set, new util.ElementsBuilder());
    }

    @Override // com.google.android.play.core.splitinstall.internal.zzan
    public final boolean zzb(
            ClassLoader classLoader, File file, File file2, boolean flag) {
        return RecordViewModel.installFiles(classLoader, file, file2, flag, new app.reader.ReaderTextUtils(), "path", new dexloader.DexPathAdapter());
    }
}
