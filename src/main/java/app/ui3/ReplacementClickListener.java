/*
 * Applies one grammar suggestion when its row is tapped. The listener keeps the adapter and the
 * row position, and reads the suggestion from the adapter's replacements at click time. For the
 * NOVEL style it reports code 2 and sends notifyRequest with the adapter's start and end offsets.
 * For any other style it reports code 4 and sends notifyLoaded with the popup's ChatMessage. Both
 * paths pass replacementPlace along.
 */
package app.ui3;

import android.view.View;

import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;

import app.splitinstall.SplitUtils;

import ad.callbacks.AdEventListener;

import app.content3.ArticleDataProcessor;

public final class ReplacementClickListener implements View.OnClickListener {
    public final ReplacementAdapter adapter;
    public final int position;

    public ReplacementClickListener(ReplacementAdapter replacementAdapter, int i) {
        this.adapter = replacementAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ReplacementAdapter replacementAdapter = this.adapter;
        int i3 = this.position;
        SplitUtils.checkParameterNotNull(replacementAdapter, "this$0");
        // The style is read on each click, not fixed when the listener is created.
        if (replacementAdapter.getReplacementStyle() == ArticleDataProcessor.ArticleType.NOVEL) {
            replacementAdapter.reportReplacement(2);
            AdEventListener adEventListener = replacementAdapter.listener;
            int i = replacementAdapter.getStartOffset();
            int i2 = replacementAdapter.getEndOffset();
            Object suggestion = replacementAdapter.replacements.get(i3);
            SplitUtils.checkExpressionNotNull(suggestion, "replacements[position]");
            adEventListener.notifyRequest(i3, i, i2, (GrammarCheckResult.GrammarMatch.Suggestion) suggestion, replacementAdapter.replacementPlace);
            return;
        }
        // Every style other than NOVEL takes this path.
        replacementAdapter.reportReplacement(4);
        AdEventListener adEventListener2 = replacementAdapter.listener;
        ChatMessage chatMessage = replacementAdapter.getPopup();
        Object suggestion2 = replacementAdapter.replacements.get(i3);
        SplitUtils.checkExpressionNotNull(suggestion2, "replacements[position]");
        adEventListener2.notifyLoaded(chatMessage, (GrammarCheckResult.GrammarMatch.Suggestion) suggestion2, replacementAdapter.replacementPlace);
    }
}
