package compare;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.util.Comparator;

/**
 * 排序逻辑
 *
 */
public final class SortComparator implements Comparator {

    /**
     * Shared instances. Kind 0 orders InstrumentData, and any other kind orders LocalMediaFolder.
     */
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
                return ANRHandler.b((InstrumentData) object, (InstrumentData) object2);
            // Arguments of the wrong type for this kind throw ClassCastException.
            default:
                return LocalMediaLoader.a((LocalMediaFolder) object, (LocalMediaFolder) object2);
        }
    }
}
