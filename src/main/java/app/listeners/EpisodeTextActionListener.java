/*
 * Handles grammar-suggestion events for the episode editor: it applies an accepted suggestion to
 * the content text, dismisses flagged matches one at a time or all at once, and keeps the
 * activity's pendingMatches and matches lists in step with what is shown. The acting handlers read
 * and change state owned by the activity: contentEditText, viewModel.markdownProcessor and
 * keyboardListener. When a dismissal leaves the match list empty, a delete of the error-correction
 * record for the activity's contentId and draftId is launched on the IO dispatcher and not
 * awaited. Each acting handler ends by re-applying or refreshing the matchers, calling
 * keyboardListener.hide(), or both.
 */
package app.listeners;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ad.callbacks.AdEventListener;
import app.ui.text.ContributionEventLogger;
import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;
import kotlin.coroutines.Continuation;
import app.ui.text.SpanUtils;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult.GrammarMatch;
import app.content3.ArticleDataProcessor;
import app.buffer.CollectionUtils2;
import app.util2.AbilityConfig;
import app.util2.ScreenUtils;
import kotlin.jvm.internal.Intrinsics;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.utils.CommonTextUnderlineSpan;
import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

public class EpisodeTextActionListener implements AdEventListener {
    public final ContributionEpisodeEditActivity activity;

    public EpisodeTextActionListener(ContributionEpisodeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyLoaded(ChatMessage match, GrammarMatch.Suggestion edit, GrammarMatch matchData) {
    }

    @Override
    public void notifyShown(ChatMessage match, int index, int newCount,
                            String context, GrammarMatch match2, boolean firstToShow) {
    }

    /**
     * Accepts a suggestion: the text from endIndex to i is replaced by tempId.value and restyled
     * as corrected, and then the editor moves on to the next match or closes.
     */
    @Override
    public void notifyRequest(int startIndex, int endIndex, int i, GrammarMatch.Suggestion tempId, GrammarMatch currentMatch) {
        final ContributionEpisodeEditActivity episodeActivity = this.activity;
        ScreenUtils.dpToPxWithContext(episodeActivity, 17.0F);

        String value = tempId.value;
        // The following match is looked up while currentMatch is still registered, before
        // removeMatcher drops it, so applyMatchers below can continue from it.
        GrammarMatch next = episodeActivity.findNextMatcher(currentMatch);
        final GrammarMatch match = currentMatch;
        episodeActivity.removeMatcher(match);

        SelectionNotifyEditText editText = episodeActivity.contentEditText;
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(value, "replaceText");
        // Every foreground, background, underline and clickable span found in the range is removed
        // before the replace, so the flagged word's highlight and tap handling do not carry over
        // to the new text.
        Object[] spans = editText.getText().getSpans(endIndex, i, ForegroundColorSpan.class);
        Intrinsics.checkNotNullExpressionValue(spans, "text.getSpans(startIndex\u2026undColorSpan::class.java)");
        final int length = spans.length;
        for (int index = 0; index < length; index++) {
            ForegroundColorSpan span1 = (ForegroundColorSpan) spans[index];
            editText.getText().removeSpan(span1);
        }
        Object[] spans1 = editText.getText().getSpans(endIndex, i, BackgroundColorSpan.class);
        Intrinsics.checkNotNullExpressionValue(spans1, "text.getSpans(startIndex\u2026undColorSpan::class.java)");
        final int length2 = spans1.length;
        for (int index = 0; index < length2; index++) {
            BackgroundColorSpan span2 = (BackgroundColorSpan) spans1[index];
            editText.getText().removeSpan(span2);
        }
        Object[] spans2 = editText.getText().getSpans(endIndex, i, UnderlineSpan.class);
        Intrinsics.checkNotNullExpressionValue(spans2, "text.getSpans(startIndex\u2026nderlineSpan::class.java)");
        final int length3 = spans2.length;
        for (int index = 0; index < length3; index++) {
            UnderlineSpan span3 = (UnderlineSpan) spans2[index];
            editText.getText().removeSpan(span3);
        }
        Object[] spans3 = editText.getText().getSpans(endIndex, i, ClickableSpan.class);
        Intrinsics.checkNotNullExpressionValue(spans3, "text.getSpans(startIndex\u2026lickableSpan::class.java)");
        final int length4 = spans3.length;
        for (int index = 0; index < length4; index++) {
            editText.getText().removeSpan((ClickableSpan) spans3[index]);
        }
        editText.getText().replace(endIndex, i, value);

        // Apply formatting to the replaced text
        int spanStart = endIndex;
        // The new styling covers just the inserted text, clamped to the text length. Example:
        // endIndex 10, i 14, value "cat": four characters become three, spanEnd is 13, and with at
        // least 13 characters in the text clampedEnd is also 13.
        int spanEnd = value.length() + spanStart;
        int textLength = editText.getText().length();
        final int clampedEnd = spanEnd > textLength ? textLength : spanEnd;

        ForegroundColorSpan span5 = new ForegroundColorSpan(ContextCompat.getColor(editText.getContext(), R.color.me));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so characters typed at either edge of the
        // corrected word do not pick up its color or underline.
        editText.getText().setSpan(span5, spanStart, clampedEnd, 33);
        editText.getText().setSpan(new CommonTextUnderlineSpan(), spanStart, clampedEnd, 33);

        // The event is logged only when the configured value resolves to a number above 0; a null
        // result counts as 0, and a non-numeric value makes parseInt throw NumberFormatException.
        String minWords = AbilityConfig.resolveAbility("contribution_grammar.fiction_min_words_to_check",
                java.util.Arrays.asList(new AbilityConfig.AbilityRule[]{new AbilityConfig.AbilityRule("NT", "es", "10"),
                        new AbilityConfig.AbilityRule("NT", "pt", "10")}));
        if ((minWords != null ? Integer.parseInt(minWords) : 0) > 0) {
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setDescription("ClickRecommendedWord");
            fields.setMessage("novel");
            ContributionEventLogger.INSTANCE.submitEvent(fields);
        }
        ArticleDataProcessor processor = episodeActivity.viewModel.markdownProcessor;
        // Counted once per accepted suggestion, whether or not more matches remain.
        processor.unusedCount++;
        int size = processor.pendingMatches.size();
        // With matches still pending, the editor advances to next; otherwise the caret goes to the
        // end of the inserted text (13 in the example above) and the keyboard listener hides.
        if (episodeActivity.viewModel.markdownProcessor.pendingMatches.size() > 0) {
            episodeActivity.applyMatchers(Boolean.TRUE, next);
        } else {
            episodeActivity.contentEditText.setSelection(value.length() + endIndex);
            episodeActivity.keyboardListener.hide();
        }
    }

    /**
     * Leaves both match lists untouched: it only calls SpanUtils.clearBackgroundSpans on the
     * content and hides through keyboardListener.
     */
    @Override
    public void notifyFailed(GrammarMatch match) {
        final ContributionEpisodeEditActivity episodeActivity = this.activity;
        ScreenUtils.dpToPxWithContext(episodeActivity, 17.0F);

        SpanUtils.clearBackgroundSpans(episodeActivity.contentEditText);
        episodeActivity.keyboardListener.hide();
    }

    /**
     * Dismisses one flagged match. When hasSuggestions is false, the word is also handed to
     * addIgnoreWordsToLocal, and every match with the same origin text is pruned from both lists.
     */
    @Override
    public void notifyError(int startIndex, int endIndex, String word, GrammarMatch match, boolean hasSuggestions) {
        GrammarMatch next = this.activity.findNextMatcher(match);
        this.activity.removeMatcher(match);
        if (!hasSuggestions) {
            this.activity.viewModel.markdownProcessor.addIgnoreWordsToLocal(word);
            final ContributionEpisodeEditActivity episodeActivity = this.activity;
            Objects.requireNonNull(episodeActivity);
            // A null or empty word skips the pruning and the delete launch, although it has
            // already been passed to addIgnoreWordsToLocal.
            if (!TextUtils.isEmpty(word)) {
                // Iterator.remove drops entries during the walk without a
                // ConcurrentModificationException; every match whose context origin equals word is
                // removed, not only the one tapped.
                Iterator<GrammarMatch> it = episodeActivity.viewModel.markdownProcessor.pendingMatches.iterator();
                while (it.hasNext()) {
                    if (it.next().context.getOrigin().equals(word)) {
                        it.remove();
                    }
                }
                // The LiveData list may be null and is pruned in place; no new value is set on the
                // LiveData here.
                List<GrammarMatch> value = episodeActivity.viewModel.markdownProcessor.matches.getValue();
                if (value != null) {
                    Iterator<GrammarMatch> it2 = value.iterator();
                    while (it2.hasNext()) {
                        if (it2.next().context.getOrigin().equals(word)) {
                            it2.remove();
                        }
                    }
                }
                // When the match list is empty, the error-correction delete is launched
                // for contentId and draftId.
                if (CollectionUtils2.isEmpty(value)) {
                    long contentId = episodeActivity.contentId;
                    long draftId = episodeActivity.draftId;
                    // contentId and draftId are copied to locals first, so the lambda captures
                    // their values; the coroutine runs in a new IO scope and is not awaited.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (Continuation) continuation));
                }
            }
        }
        // The range is recolored whether or not the word was ignored, and then matchers are
        // re-applied from next.
        SpanUtils.applySelectionColor(this.activity.contentEditText, startIndex, endIndex);
        this.activity.applyMatchers(Boolean.TRUE, next);
        // The keyboard listener hides only once no pending match is left.
        if (CollectionUtils2.isEmpty(this.activity.viewModel.markdownProcessor.pendingMatches)) {
            this.activity.keyboardListener.hide();
        }
    }

    /**
     * Dismisses every pending match in one pass, recoloring each one's text and pruning it from
     * the activity's match list.
     */
    @Override
    public void notifyCleared() {
        final ContributionEpisodeEditActivity episodeActivity = this.activity;
        Iterator<GrammarMatch> it = episodeActivity.viewModel.markdownProcessor.pendingMatches.iterator();
        while (it.hasNext()) {
            GrammarMatch next = it.next();
            final ContributionEpisodeEditActivity current = this.activity;
            ArticleDataProcessor processor = current.viewModel.markdownProcessor;
            ArrayList<GrammarMatch> pendingMatches = processor.pendingMatches;
            List<GrammarMatch> mutableList = processor.matches.getValue();
            // Each match leaves pendingMatches through the iterator before it is looked for in
            // matches.
            it.remove();
            // The delete is launched when matches is null or empty before this removal, or when it
            // becomes empty after it.
            if (mutableList == null || mutableList.size() <= 0) {
                long contentId = current.contentId;
                long draftId = current.draftId;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (Continuation) continuation));
            } else {
                mutableList.remove(next);
                if (mutableList.isEmpty()) {
                    long contentId = current.contentId;
                    long draftId = current.draftId;
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (Continuation) continuation));
                }
            }
            SelectionNotifyEditText text = current.contentEditText;
            int startIndex = next.editViewOffset;
            // The recolored range starts at editViewOffset and covers length characters; an offset
            // of 12 with a length of 5 gives 12 to 17.
            SpanUtils.applySelectionColor(text, startIndex, startIndex + next.length);
        }
        // Matchers are refreshed once after the loop rather than once per match, and then the
        // keyboard listener hides.
        episodeActivity.refreshMatchers();
        episodeActivity.keyboardListener.hide();
    }
}
