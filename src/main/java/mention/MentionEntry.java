package mention;

import java.util.ArrayList;
import java.util.List;

/**
 * One mentioned party of a message being typed: a user (type 2) or everyone (type 1), with the
 * places where its "@name" text was inserted.
 */
public class MentionEntry {
    public final String id;
    public String name;
    public int type;
    public Object source;
    public final List<MentionRange> ranges = new ArrayList<>();

    public MentionEntry(String id, String name, int type, Object source) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.source = source;
    }

    /**
     * An entry added without text (a reply's owner) stays valid; one with inserted text is valid
     * while at least one of its texts is still intact.
     */
    public boolean isValid() {
        if (ranges.isEmpty()) {
            return true;
        }
        for (MentionRange range : ranges) {
            if (!range.hidden) {
                return true;
            }
        }
        return false;
    }

    /** Where one "@name" text sits in the input; hidden once an edit touched it. */
    public static class MentionRange {
        public int offset;
        public int length;
        public boolean hidden;

        public MentionRange(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }
    }
}
