package comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders for sorting cached files.
 */
public final class FileComparators {
    /**
     * Youngest first: the most recently modified file comes first, so a size sweep that keeps the
     * files at the front keeps the newest ones.
     */
    public static final Comparator<File> BY_AGE = (a, b) -> Long.compare(b.lastModified(), a.lastModified());

    private FileComparators() {
    }
}
