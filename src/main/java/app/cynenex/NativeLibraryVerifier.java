/*
 * Visitor that checks, without extracting anything, whether each native library entry of a split
 * already has a correct file on disk. Each entry's expected file is added to the shared
 * libraryFiles set. The shared allValid flag is cleared when any file fails, so it only ever goes
 * from true to false and stays false across later visits.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.zze;
import com.google.android.play.core.splitcompat.zzm;
import com.google.android.play.core.splitcompat.zzn;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public final class NativeLibraryVerifier implements SplitEntryVisitor {

    public final zzn extractor;
    public final SplitInfo splitInfo;
    public final Set libraryFiles;
    public final AtomicBoolean allValid;

    public NativeLibraryVerifier(zzn extractor, SplitInfo splitInfo, Set set, AtomicBoolean atomicBoolean) {
        this.extractor = extractor;
        this.splitInfo = splitInfo;
        this.libraryFiles = set;
        this.allValid = atomicBoolean;
    }

    // Collects the expected library files and clears allValid if one is missing, has the wrong size or fails the check
    @Override
    public final void visit(ZipFile zipFile, Set set) throws IOException {
        zzn extractor = this.extractor;
        SplitInfo splitInfo = this.splitInfo;
        Pattern pattern = zzn.b;
        for (zzm entry : (Set<zzm>) set) {
            // The expected location comes from extractor.a.zzc for this split id and the entry's
            // zza value.
            File libraryFile = extractor.a.zzc(splitInfo.getSplitId(), entry.zza);
            boolean exists = libraryFile.exists();
            boolean valid = false;
            // A file counts as valid only if it exists, its length equals the entry's uncompressed
            // size and zze.zzp accepts it. For example, a 5120-byte file passes the size test for
            // an entry of size 5120. An entry whose size is unknown reports -1 and never matches.
            if (exists && libraryFile.length() == entry.zzb.getSize() && zze.zzp(libraryFile)) {
                valid = true;
            }
            // Added even when invalid, so the set holds every expected file, not just the good
            // ones.
            this.libraryFiles.add(libraryFile);
            if (!valid) {
                this.allValid.set(false);
            }
        }
    }
}
