package mention;

import java.util.LinkedHashMap;

/**
 * The mentions of the message being typed, by id, in the order they were first added.
 */
public class MentionStore {
    public final LinkedHashMap<String, MentionEntry> entries = new LinkedHashMap<>();

    /** Returns the entry for id, created on first use; a later add keeps the first name. */
    public MentionEntry add(String id, String name, int type, Object source) {
        MentionEntry entry = entries.get(id);
        if (entry == null) {
            entry = new MentionEntry(id, name, type, source);
            entries.put(id, entry);
        }
        return entry;
    }

    public void clear() {
        entries.clear();
    }
}
