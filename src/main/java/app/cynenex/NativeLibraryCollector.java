/*
 * Visitor that, for one open split archive, has zzn's c method walk the given entries with a
 * NativeLibraryExtractor and then adds the files that extractor recorded to the shared nativeLibs
 * set.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.zzn;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

public final class NativeLibraryCollector implements SplitEntryVisitor {

    public final zzn extractor;
    public final Set nativeLibs;
    public final SplitInfo splitInfo;

    public NativeLibraryCollector(zzn extractor, Set nativeLibs, SplitInfo splitInfo) {
        this.extractor = extractor;
        this.nativeLibs = nativeLibs;
        this.splitInfo = splitInfo;
    }

    @Override
    public final void visit(ZipFile zipFile, Set set) throws IOException {
        Set nativeLibs = this.nativeLibs;
        zzn extractor = this.extractor;
        Pattern pattern = zzn.b;
        // Files are gathered in a fresh set and merged only after c returns, so an IOException
        // from c leaves nativeLibs unchanged.
        HashSet extractedFiles = new HashSet();
        extractor.c(this.splitInfo, set, new NativeLibraryExtractor(extractedFiles, this.splitInfo, zipFile));
        nativeLibs.addAll(extractedFiles);
    }
}
