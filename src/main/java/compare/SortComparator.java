/*
 * Comparator with two modes chosen by kind: 0 delegates to InstrumentData.compareTo, and any other
 * value compares LocalMediaFolder objects by image count, largest first.
 */
package compare;

import com.facebook.internal.instrument.InstrumentData;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

/**
 * 排序逻辑
 *
 */
public final class SortComparator implements Comparator {

    public static final SortComparator instrumentOrder = new SortComparator(0);
    public static final SortComparator folderOrder = new SortComparator(1);

    public final int kind;

    public SortComparator(int n2) {
        this.kind = n2;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.kind) {
            case 0:
                return ((InstrumentData) object).compareTo((InstrumentData) object2);
            default:
                LocalMediaFolder lhs = (LocalMediaFolder) object;
                LocalMediaFolder rhs = (LocalMediaFolder) object2;
                // Folders without data keep their order; otherwise the one with more images first.
                if (lhs.getData() == null || rhs.getData() == null) {
                    return 0;
                }
                // The arguments are swapped for descending order: folders with 5 and 12 images
                // give Integer.compare(12, 5) = 1, so the 5-image folder sorts after.
                return Integer.compare(rhs.getImageNum(), lhs.getImageNum());
        }
    }
}
