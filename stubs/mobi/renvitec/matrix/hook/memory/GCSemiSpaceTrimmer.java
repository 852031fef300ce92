// Stand-in for the native semi-space GC trimmer of the app's memory-hook module (its native library
// and sources are not in the tree). Only the members the app calls. Without the native hook no device
// counts as compatible, so the app never installs it.
package mobi.renvitec.matrix.hook.memory;

public final class GCSemiSpaceTrimmer {

    public static final GCSemiSpaceTrimmer INSTANCE = new GCSemiSpaceTrimmer();

    private GCSemiSpaceTrimmer() {
    }

    public static boolean isCompatible() {
        return false;
    }

    public static GCSemiSpaceTrimmer enableLog(boolean enable) {
        return INSTANCE;
    }

    public boolean install(float trimRatio, long periodMillis, float minHeapMb, Object listener) {
        return false;
    }
}
