/*
 * Observer for the episode edit screen with two behaviours chosen by case index. Case 0 receives
 * the loaded content Editable. It records that text's word count as the baseline for later deltas,
 * resets edit history to it, puts it in the editor with the cursor at the end, and then binds any
 * text highlights to the editor. Other indexes receive a Pair of a success flag and a message from
 * a submit. Success hides the dialog, shows a toast and closes the screen. Failure shows the
 * message, or a fallback, and leaves the screen open.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.highlight.HighlightUtils;
import app.highlight.HighlightAttachListener;
import app.highlight.TextHighlight;
import app.ui.popup.ToastCompat;
import app.util2.StringUtils2;

public final class EpisodeEditContentObserver implements Observer<Object> {
    public final int $case_index;
    public final ContributionEpisodeEditActivity activity;

    public EpisodeEditContentObserver(ContributionEpisodeEditActivity contributionEpisodeEditActivity, int i) {
        this.$case_index = i;
        this.activity = contributionEpisodeEditActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                Editable editable = (Editable) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                if (editable != null) {
                    // pendingWordCount is the baseline that EpisodeEditTextWatcher subtracts from
                    // fresh counts. Setting it from this same text means a later count of
                    // unchanged text gives a delta of zero.
                    contributionEpisodeEditActivity.pendingWordCount = contributionEpisodeEditActivity.viewModel.countWords(editable.toString());
                    // Edit history restarts from the loaded text.
                    contributionEpisodeEditActivity.viewModel.editHistory.reset(editable);
                    contributionEpisodeEditActivity.contentEditText.setText(editable);
                }
                // TextUtils.isEmpty is also true for null, so a null value skips both the text
                // update and the cursor move. The highlight binding below still runs on whatever
                // the editor holds.
                if (!TextUtils.isEmpty(editable)) {
                    contributionEpisodeEditActivity.contentEditText.setSelection(editable.length());
                }
                TextView textView = contributionEpisodeEditActivity.contentEditText;
                List<TextHighlight> highlights = HighlightUtils.getHighlights(textView);
                if (highlights.size() > 0) {
                    // The tag R.id.b_d marks that an attach listener was already added. Repeated
                    // loads therefore add at most one HighlightAttachListener to the view.
                    if (textView.getTag(R.id.b_d) == null) {
                        HighlightAttachListener highlightAttachListener = new HighlightAttachListener(textView);
                        textView.addOnAttachStateChangeListener(highlightAttachListener);
                        textView.setTag(R.id.b_d, highlightAttachListener);
                    }
                    // Each highlight is bound to the editor together with its own bounds.
                    for (TextHighlight textHighlight : highlights) {
                        textHighlight.bindView(new HighlightUtils.Params(textView, textHighlight.getBounds()));
                    }
                    return;
                }
                return;
            }
            default: {
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = this.activity;
                kotlin.Pair pair = (kotlin.Pair) obj;
                int i = ContributionEpisodeEditActivity.minWordNumber;
                Objects.requireNonNull(contributionEpisodeEditActivity);
                // getFirst holds the success flag; a null first value would throw on unboxing.
                if (((Boolean) pair.getFirst()).booleanValue()) {
                    contributionEpisodeEditActivity.hideLoadingDialog();
                    ToastCompat.makeTextWithRes(contributionEpisodeEditActivity, R.string.xt, 0).show();
                    contributionEpisodeEditActivity.finish();
                    return;
                }
                String str = (String) pair.getSecond();
                contributionEpisodeEditActivity.hideLoadingDialog();
                // An empty message falls back to the string resource R.string.xs. On this failure
                // path the activity is not finished.
                if (StringUtils2.isEmpty(str)) {
                    str = contributionEpisodeEditActivity.getString(R.string.xs);
                }
                ToastCompat.makeCentered(contributionEpisodeEditActivity, str, 0).show();
                return;
            }
        }
    }
}
