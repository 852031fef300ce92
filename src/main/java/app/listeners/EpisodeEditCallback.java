package app.listeners;

import app.editor.TextReplaceController;
import app.editor.TextReplacerView;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

/**
 * Keeps the activity reference and overrides no listener methods.
 */
public class EpisodeEditCallback implements TextReplacerView.TextReplacerListener {
    public final ContributionEpisodeEditActivity activity;
    public TextReplaceController textReplaceController;

    public EpisodeEditCallback(final ContributionEpisodeEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The find-and-replace of the activity's content, built on first use: by then the activity has
     * its replacer view (guideHelper).
     */
    public TextReplaceController replaceText() {
        if (textReplaceController == null) {
            textReplaceController = new TextReplaceController(activity.contentEditText, activity.guideHelper);
        }
        return textReplaceController;
    }
}
