/*
 * On each content change in the episode editor, records an undo step and a snapshot of the text's
 * styling. It first pushes the title, content and content selection to the page's view model. It
 * then copies every bold, italic and strikethrough span of the content into StyleSpanCopy records
 * and hands that list to the novel view model.
 */
package app.listeners;

import android.text.Editable;
import android.text.style.StrikethroughSpan;

import java.util.ArrayList;

import app.contribution.StyleSpanCopy;
import app.contribution3.EditNovelViewModel;
import app.contribution6.StyleToolHelper;
import app.text.style.BoldSpan;
import app.text.style.ItalicSpan;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

public class SpanStyleSaver implements StyleToolHelper {
    public final ContributionEpisodeEditActivity activity;

    public SpanStyleSaver(ContributionEpisodeEditActivity contributionEpisodeEditActivity) {
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public void onContentChanged() {
        // The edit history is pushed before the styles are read, with the current selection so
        // that the caret can be restored with it.
        this.activity.viewModel.pushEdit(this.activity.titleEditText.getEditableText(), this.activity.contentEditText.getEditableText(), this.activity.contentEditText.getSelectionStart(), this.activity.contentEditText.getSelectionEnd());
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
        EditNovelViewModel editNovelViewModel = contributionEpisodeEditActivity.novelEditViewModel;
        Editable text = contributionEpisodeEditActivity.contentEditText.getText();
        ArrayList<StyleSpanCopy> arrayList = null;
        // A null content text gives setImages null rather than an empty list, so a receiver must
        // handle both.
        if (text != null) {
            arrayList = new ArrayList<>();
            // getSpans over the whole text with Object.class returns every kind of span. Only
            // three kinds are kept, coded 0 bold, 1 italic and 2 strikethrough, and the rest are
            // ignored. E.g. bold over 3..8 becomes style 0, start 3, end 8, in the order getSpans
            // returns.
            for (Object obj : text.getSpans(0, contributionEpisodeEditActivity.contentEditText.getText().length(), Object.class)) {
                int spanStart = text.getSpanStart(obj);
                int spanEnd = text.getSpanEnd(obj);
                if (obj instanceof BoldSpan) {
                    StyleSpanCopy styleSpanCopy = new StyleSpanCopy();
                    styleSpanCopy.style = 0;
                    styleSpanCopy.startPosition = spanStart;
                    styleSpanCopy.endPosition = spanEnd;
                    arrayList.add(styleSpanCopy);
                } else if (obj instanceof ItalicSpan) {
                    StyleSpanCopy styleSpanCopy2 = new StyleSpanCopy();
                    styleSpanCopy2.style = 1;
                    styleSpanCopy2.startPosition = spanStart;
                    styleSpanCopy2.endPosition = spanEnd;
                    arrayList.add(styleSpanCopy2);
                } else if (obj instanceof StrikethroughSpan) {
                    StyleSpanCopy styleSpanCopy3 = new StyleSpanCopy();
                    styleSpanCopy3.style = 2;
                    styleSpanCopy3.startPosition = spanStart;
                    styleSpanCopy3.endPosition = spanEnd;
                    arrayList.add(styleSpanCopy3);
                }
            }
        }
        // The full list replaces the previous snapshot on each change; nothing is merged.
        editNovelViewModel.setImages(arrayList);
    }
}
