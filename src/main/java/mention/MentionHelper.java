package mention;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Watches a message input for mentions. Typing "@" tells mentionListener (which lets the user
 * pick whom to mention); insertMention writes "@name " at the cursor and records it in store.
 * An edit that touches an inserted mention hides that mention; edits before it move it.
 * changeListener hears every change of the text.
 */
public class MentionHelper implements TextWatcher {
    /** Told when "@" has just been typed. */
    public interface MentionListener {
        void onMentionTyped();
    }

    public final MentionStore store = new MentionStore();
    /** Handed back with each mention; the page passes it through unchanged. */
    public Object source;
    public MentionListener mentionListener;
    public Runnable changeListener;
    /** The text being watched, as last seen by afterTextChanged. */
    public Editable text;
    public boolean inserting;

    /**
     * Writes the mention at the cursor, with a leading "@" when withAt (the user had not typed it
     * already), and a trailing space.
     */
    public void insertMention(String id, String name, int type, Object source, boolean withAt) {
        if (text == null) {
            return;
        }
        String mention = (withAt ? "@" : "") + name + " ";
        int cursor = Selection.getSelectionEnd(text);
        if (cursor < 0) {
            cursor = text.length();
        }
        // An "@" typed by the user belongs to the mention's text.
        int start = withAt ? cursor : Math.max(cursor - 1, 0);
        inserting = true;
        text.insert(cursor, mention);
        inserting = false;
        MentionEntry entry = store.add(id, name, type, source);
        entry.ranges.add(new MentionEntry.MentionRange(start, cursor + mention.length() - start));
    }

    public void clear() {
        store.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int delta = count - before;
        for (MentionEntry entry : store.entries.values()) {
            for (MentionEntry.MentionRange range : entry.ranges) {
                if (range.hidden) {
                    continue;
                }
                if (start + before <= range.offset) {
                    // The change lies wholly before the mention, which moves with it.
                    range.offset += delta;
                } else if (!inserting && start < range.offset + range.length) {
                    // The change reaches into the mention's text.
                    range.hidden = true;
                }
            }
        }
        if (!inserting && count == 1 && before == 0 && s.charAt(start) == '@' && mentionListener != null) {
            mentionListener.onMentionTyped();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s;
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
