/*
 * Dispatches a view click to one of four actions, chosen by the kind code given at construction:
 * open the first search result, remove a custom tag, hand a grammar match to the proofreading
 * card's handler, or pass the reader's selected text to the bubble popup's loader. The three
 * untyped arguments are cast back in onClick, so the caller must put them in the order the chosen
 * kind expects, or the click fails with a ClassCastException. A kind other than 0, 1 or 2 takes
 * the reader-selection branch.
 */
package app.clickhandler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ad.callbacks.AdEventListener;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;
import app.content3.ArticleDataProcessor;
import app.dialog4.Loader;
import app.dialog4.TextSelectionHelper;
import app.editor.ProofreadCard;
import app.fiction.model.SearchResponse;
import app.history2.SearchResultNavigator;
import app.reader.bubble.ReaderBubblePopup;
import app.splitinstall.SplitUtils;
import kotlin.text.StringsKt;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;

public final class CaptureClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 pick their own branches; every other value, negative ones included, runs the
     * default branch.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Arguments are stored as given. Each case in onClick reads them back by position and type.
     */
    public CaptureClickListener(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public CaptureClickListener(ContributionEditTagsActivity activity, String tagName, View tagView) {
        // The view is stored second and the tag name third, matching the order that case 1 casts
        // them back.
        this(activity, tagView, tagName, 1);
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) firstArg;
                var items = (List) secondArg;
                var searchQuery = (String) thirdArg;
                SplitUtils.checkParameterNotNull(holder, "$this_with");
                SplitUtils.checkParameterNotNull(items, "$contentListItems");
                SplitUtils.checkParameterNotNull(searchQuery, "$keyword");

                Context ctx = holder.itemView.getContext();
                SplitUtils.requireNonNullNamed(ctx, "itemView.context");
                // Only the first item is opened. An empty list makes get(0) throw at click time.
                SearchResultNavigator.INSTANCE.openSearchResult(ctx, (SearchResponse.SearchResultItem) items.get(0), searchQuery);
                return;
            }
            case 1: {
                var activity = (ContributionEditTagsActivity) firstArg;
                var tagText = (String) thirdArg;
                var tagView = (View) secondArg;
                // The name and the view are both removed before refreshState, so the refresh sees
                // the tag gone from both.
                activity.customTagNames.remove(tagText);
                activity.customTagsLayout.removeView(tagView);
                activity.refreshState();
                return;
            }
            case 2: {
                var articleType = (ArticleDataProcessor.ArticleType) firstArg;
                var proofreadCard = (ProofreadCard) secondArg;
                var grammarMatch = (GrammarCheckResult.GrammarMatch) thirdArg;

                SplitUtils.checkParameterNotNull(articleType, "$type");
                SplitUtils.checkParameterNotNull(proofreadCard, "this$0");
                SplitUtils.checkParameterNotNull(grammarMatch, "$matches");

                // Novels report 2 and call notifyError. Every other type reports 4 and calls
                // notifyShown, which also gets the card's adapter message.
                if (articleType == ArticleDataProcessor.ArticleType.NOVEL) {
                    proofreadCard.reportIgnoreBook(2);
                    AdEventListener adHandler = proofreadCard.handler;
                    int startIndex = grammarMatch.offset;
                    // The end is offset plus length, so a match at offset 5 with length 3 gives 5
                    // and 8.
                    int endIndex = startIndex + grammarMatch.length;
                    String originText = grammarMatch.context.getOrigin();
                    SplitUtils.requireNonNullNamed(originText, "matches.context.origin");
                    adHandler.notifyError(startIndex, endIndex, originText, grammarMatch, false);
                } else {
                    proofreadCard.reportIgnoreBook(4);
                    AdEventListener adHandler = proofreadCard.handler;
                    ChatMessage message = proofreadCard.getAdapterListener();
                    int startIndex = grammarMatch.offset;
                    int endIndex = startIndex + grammarMatch.length;
                    String originText = grammarMatch.context.getOrigin();
                    SplitUtils.requireNonNullNamed(originText, "matches.context.origin");
                    adHandler.notifyShown(message, startIndex, endIndex, originText, grammarMatch, false);
                }
                return;
            }
            default: {
                // Only the popup and helper are null-checked. A null view fails at the
                // setBackgroundColor call.
                var firstView = (TextView) firstArg;
                var bubblePopup = (ReaderBubblePopup) secondArg;
                var selectionHelper = (TextSelectionHelper) thirdArg;

                SplitUtils.checkParameterNotNull(bubblePopup, "this$0");
                SplitUtils.checkParameterNotNull(selectionHelper, "$mHelper");

                // The highlight (a reading: the reader theme's tint colour) is applied before the
                // selection is checked. Together with the refresh at the end, this runs even when
                // nothing is selected.
                firstView.setBackgroundColor(bubblePopup.fictionReaderConfig.tintColor());

                // With no selection, control skips straight to the refresh.
                if (selectionHelper.selection != null) {
                    String selectedContent = selectionHelper.selection.selectedText;
                    SplitUtils.requireNonNullNamed(selectedContent, "mHelper.getmSelectionInfo().mSelectionContent");

                    // Blank text, such as only spaces, sends nothing.
                    if (!StringsKt.isBlank(selectedContent)) {
                        String trimmed = selectionHelper.selection.selectedText;
                        var sb = new StringBuilder();
                        SplitUtils.requireNonNullNamed(trimmed, "text");

                        // a trailing "1" is cut off; a lone "1" is not passed on
                        if (StringsKt.endsWith(trimmed, "1", false) && trimmed.length() >= 2) {
                            sb.append(trimmed.subSequence(0, trimmed.length() - 1));
                            Loader loader = bubblePopup.callback;
                            if (loader != null) {
                                // Request code 2 goes with the text and the selection's start.
                                // When no callback is set, the text is dropped.
                                loader.request(2, sb.toString(), selectionHelper.selection.start);
                            }
                        } else if (!StringsKt.endsWith(trimmed, "1", false)) {
                            sb.append(trimmed);
                            Loader loader = bubblePopup.callback;
                            if (loader != null) {
                                loader.request(2, sb.toString(), selectionHelper.selection.start);
                            }
                        }
                    }
                }

                // Runs on every path through this branch, so the popup refreshes even when nothing
                // was sent.
                bubblePopup.refresh();
                return;
            }
        }
    }
}
