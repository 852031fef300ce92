package api.writing;

import android.text.Editable;

import app.buffer.CollectionUtils2;
import app.draft.LocalDraftHelper;

import java.io.Serializable;

/**
 * Holds an editable snapshot of an episode title and content, plus the content selection range. A
 * digest of the starting content is stored in originMd5 so later text can be compared against it.
 */
public class EpisodeEditModel implements Serializable {
    public Editable title;
    public Editable content;
    public int contentSelectionStart;
    public int contentSelectionEnd;

    public String originMd5;

    /**
     * Copies both strings into new Editables and puts the cursor at the end of the content. For a
     * content of length 12, start and end are both 12. A null content leaves content and originMd5
     * null and the selection at zero.
     */
    public EpisodeEditModel(String title, CharSequence s) {
        if (title != null) {
            this.title = Editable.Factory.getInstance().newEditable(title);
        }

        if (s != null) {
            content = Editable.Factory.getInstance().newEditable(s);
            contentSelectionEnd = contentSelectionStart = s.length();
            LocalDraftHelper.Companion companion = LocalDraftHelper.Companion;
            originMd5 = CollectionUtils2.md5(s.toString());
        }
    }

    /**
     * Copies the given Editables, so edits to the originals later do not change this model. The
     * selection is stored even when content is null, and originMd5 stays null on this path.
     */
    public EpisodeEditModel(Editable title, Editable content, int start, int end) {
        if (title != null) {
            this.title = Editable.Factory.getInstance().newEditable(title);
        }
        if (content != null) {
            this.content = Editable.Factory.getInstance().newEditable(content);
        }
        contentSelectionStart = start;
        contentSelectionEnd = end;
    }

    @Override
    public String toString() {
        return "ContributionEpisodeEditModel{" +
                "title=" + title +
                ", content=" + content +
                '}';
    }
}
