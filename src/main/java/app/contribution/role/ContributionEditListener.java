/*
 * Applies grammar-panel actions to the state held by a BeldaVikEditActivity: its content
 * fragment's message list, each message's grammarMatches, and the match stores in characterCount.
 * The dismiss and apply paths read the match's index, remove the match, save the messages, then
 * select and scroll to whatever match now sits at that index, so the panel moves on to the next
 * one. notifyRequest and notifyError do nothing, and notifyFailed only resets the selection.
 */
package app.contribution.role;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.splitinstall.SplitUtils;
import android.text.TextUtils;

import ad.callbacks.AdEventListener;

import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;
import app.comments.adapter.BeldaVikAdapter;
import state.SelectedMatch;
import app.ui.text.ContributionEventLogger;
import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;
import app.util2.AbilityConfig;

import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.module.beldavik.BeldaVikContentFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Receives grammar-panel callbacks for BeldaVikEditActivity. notifyShown dismisses a match, and
 * also ignores its word unless useByRule is true. notifyLoaded applies a suggestion. notifyCleared
 * empties the pending matches.
 */
public class ContributionEditListener implements AdEventListener {
    public final BeldaVikEditActivity fragment;

    public ContributionEditListener(BeldaVikEditActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyShown(ChatMessage item, int offset, int length, String contextText, GrammarCheckResult.GrammarMatch grammarMatch, boolean useByRule) {
        // The index is read before removeMessage runs. The same index then picks the position
        // shown at the end.
        int index = this.fragment.getMatchIndex(grammarMatch);
        // When the match is ignored instead of used, its text is saved to the local ignore list
        // and its matches are removed by text before each message is scanned.
        if (!useByRule) {
            this.fragment.characterCount.addIgnoreWordsToLocal(contextText);

            try {
                this.fragment.removeMatchesByText(contextText);

                // drop the first match of the ignored text from every message
                for (ChatMessage message : this.fragment.getContentFragment().getItems()) {
                    Iterator<GrammarCheckResult.GrammarMatch> matchIterator = null;
                    List<GrammarCheckResult.GrammarMatch> matches = message.grammarMatches;
                    if (matches != null) {
                        matchIterator = matches.iterator();
                    }
                    if (matchIterator != null) {
                        while (matchIterator.hasNext()) {
                            GrammarCheckResult.GrammarMatch match = matchIterator.next();
                            // An empty contextText matches nothing. The break means a message with
                            // two matches for the same text loses only the first; for example, [A
                            // "teh", B "teh"] keeps B.
                            if (!TextUtils.isEmpty(contextText) && match.context.getText().equals(contextText)) {
                                matchIterator.remove();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.fragment.resetSelection();
        this.fragment.removeMessage(grammarMatch);
        this.fragment.saveBeldaVikMessages();
        // With a null item, the match is still removed and saved, but no next match is selected or
        // scrolled to.
        if (item == null) {
            return;
        }

        if (item.grammarMatches != null) {
            item.grammarMatches.remove(grammarMatch);
        }
        SelectedMatch matchPosition = this.fragment.selectMatchAt(index);
        this.fragment.scrollToSelectedMatch(matchPosition);
    }

    @Override
    public void notifyRequest(int offset, int length, int position, GrammarCheckResult.GrammarMatch.Suggestion suggestion, GrammarCheckResult.GrammarMatch grammarMatch) {
    }

    @Override
    public void notifyLoaded(ChatMessage item, GrammarCheckResult.GrammarMatch.Suggestion suggestion, GrammarCheckResult.GrammarMatch grammarMatch) {
        // The item needs content and a current grammarMatch; without them nothing changes, not
        // even removal of the passed match.
        if (item == null || item.content == null || item.grammarMatch == null) {
            return;
        }
        int index = fragment.getMatchIndex(grammarMatch);
        String old = item.content;
        // The range comes from the item's own current match, not the grammarMatch argument. With
        // editViewOffset 4, length 3, content "the cat sat" and suggestion "dog", replaceRange(4,
        // 7) gives "the dog sat". Offsets beyond the content make replaceRange throw.
        int start = item.grammarMatch.editViewOffset;
        int end = item.grammarMatch.editViewOffset + item.grammarMatch.length;

        String after = suggestion.value;
        this.fragment.removeMessage(grammarMatch);
        if (item.grammarMatches != null) {
            item.grammarMatches.remove(grammarMatch);
        }
        kotlin.Pair range = new kotlin.Pair<>(start, end);
        SplitUtils.checkParameterNotNull(old, "<this>");
        SplitUtils.checkParameterNotNull(after, "replacement");
        item.content = kotlin.text.StringsKt.replaceRange(old, ((Number) range.getFirst()).intValue(), ((Number) range.getSecond()).intValue(), after).toString();

        List<ChatMessage> items = this.fragment.getContentFragment().getItems();
        Iterator<ChatMessage> iterator = items.iterator();

        // Every message loses its current grammarMatch, so after one apply no message keeps a
        // current match.
        while (iterator.hasNext()) {
            ChatMessage it = iterator.next();
            it.grammarMatch = null;
        }

        int index2 = items.indexOf(item);
        BeldaVikAdapter adapter = this.fragment.getContentFragment().contentAdapter;
        if (adapter != null) {
            adapter.assignMessages(index2);
        }

        this.fragment.saveBeldaVikMessages();
        this.fragment.getContentFragment().refreshItem(index2);
        ContributionEventLogger cel = ContributionEventLogger.INSTANCE;
        // The ability value falls back to rules giving "10" for es and pt. A null value counts as
        // 0, and only a positive number logs the ClickRecommendedWord event. A non-numeric value
        // throws NumberFormatException.
        String value = AbilityConfig.resolveAbility("contribution_grammar.dialog_novel_min_words_to_check", java.util.Arrays.asList(new AbilityConfig.AbilityRule[]{new AbilityConfig.AbilityRule("NT", "es", "10"), new AbilityConfig.AbilityRule("NT", "pt", "10")}));
        if ((value != null ? Integer.parseInt(value) : 0) > 0) {
            ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setDescription("ClickRecommendedWord");
            fields.setMessage("dialog_novel");
            logger.submitEvent(fields);
        }

        BeldaVikEditActivity activity = this.fragment;
        // unusedCount goes up once for each suggestion applied here, as in the novel editor.
        activity.requirementsChecker.unusedCount++;
        SelectedMatch position = activity.selectMatchAt(index);
        this.fragment.scrollToSelectedMatch(position);
    }

    @Override
    public void notifyFailed(GrammarCheckResult.GrammarMatch grammarMatch) {
        this.fragment.resetSelection();
    }

    @Override
    public void notifyError(int errorCode, int offset, String context, GrammarCheckResult.GrammarMatch grammarMatch, boolean useByRule) {
    }

    @Override
    public void notifyCleared() {
        this.fragment.resetSelection();
        // Each pending match is removed from pendingMatches and from the matches value. A
        // deleteErrorCorrectionItem for contentId and draftId starts whenever that list
        // is null, already empty, or becomes empty. That can mean one start per remaining match.
        Iterator<GrammarCheckResult.GrammarMatch> iterator = this.fragment.characterCount.pendingMatches.iterator();

        while (iterator.hasNext()) {
            GrammarCheckResult.GrammarMatch item = iterator.next();
            BeldaVikEditActivity owner = this.fragment;
            Objects.requireNonNull(owner);
            Objects.toString(item);
            item.context.getText();
            // Removing through the iterator lets pendingMatches shrink while it is being walked,
            // without a ConcurrentModificationException.
            iterator.remove();
            List list = owner.characterCount.matches.getValue();
            if (list != null && list.size() > 0) {
                list.remove(item);

                if (list.isEmpty()) {
                    long contentId = owner.contentId;
                    long draftId = owner.draftId;
                    // Each delete runs in its own new CoroutineScope on Dispatchers.IO, not tied
                    // to the activity, so it goes on after the screen closes. The ids are copied
                    // into locals before launch.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (kotlin.coroutines.Continuation) continuation));
                }
            } else {
                long contentId = owner.contentId;
                long draftId = owner.draftId;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentId, draftId, (kotlin.coroutines.Continuation) continuation));
            }
        }

        BeldaVikEditActivity activity = this.fragment;
        BeldaVikContentFragment contentFragment = activity.getContentFragment();
        // refreshContents is handed to the adapter as its async callback. Without an adapter,
        // neither the reassign nor that refresh runs, but onSelectionCleared still does.
        Runnable refreshTask = activity::refreshContents;
        BeldaVikAdapter adapter = contentFragment.contentAdapter;
        if (adapter != null) {
            adapter.assignMessagesAsync(refreshTask);
        }
        this.fragment.onSelectionCleared();
    }
}
