/*
 * Runs one of five click behaviours, chosen by the integer passed to the constructor, with three
 * untyped arguments that each branch casts to the types it expects. Cases 0 to 3 have their own
 * branches and any other id reaches the default. The branches cover ignoring a proofreading match,
 * following an author, opening a character, expanding or collapsing a description, and opening an
 * unlock banner. Most branches null-check their arguments with SplitUtils.checkParameterNotNull
 * first, then call the services or views they were given, and several report an event through
 * EventReporter.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.callback3.EventDispatcher2;

import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;

import app.content3.ArticleDataProcessor;

import app.cartoon.viewbinder.AuthorDelegate;
import app.cartoon.viewbinder.FollowCallback;
import app.cartoon.viewbinder.UnfollowCallback;

import app.banner4.BannerResponse;

import app.core2.UserManager;

import app.dialog4.TextHighlightUtils;

import app.beldavik.ui.NovelCharacterEditDialog;

import app.fiction.model.FictionDetailResponse;

import app.fiction.reader.BookCardViewHolder;

import model.content.ContentInfo;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.episode.model.Episode;

import app.ixdatra.unlock.IxdaTraUnlockViewModel;
import app.ixdatra.unlock.UnlockClassicalHolder;

import app.splitinstall.SplitUtils;

import kotlin.text.Regex;

import app.util2.ActivityTracker;

import app.view.holder.CharacterViewHolder;

import mobi.renvitec.common.event.EventReporter;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.module.videoplayer.databinding.LayoutIxdaTraUnlockClassicalBinding;

import ad.callbacks.AdEventListener;

public final class FeedClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the three objects must match the types that branch casts to.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The objects come first in branch order and the id last.
     */
    public FeedClickHandler(Object obj, Object obj2, Object obj3, int caseId) {
        this.caseId = caseId;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            // Ignores one proofreading match. For a NOVEL, it reports ignore code 2 and calls
            // notifyError. For any other type, it reports code 4 and calls notifyShown with the
            // card's adapter message as well.
            case 0:
                ArticleDataProcessor.ArticleType articleType = (ArticleDataProcessor.ArticleType) this.first;
                ProofreadCard proofreadCard = (ProofreadCard) this.second;
                GrammarCheckResult.GrammarMatch grammarMatch = (GrammarCheckResult.GrammarMatch) this.third;
                SplitUtils.checkParameterNotNull(articleType, "$type");
                SplitUtils.checkParameterNotNull(proofreadCard, "this$0");
                SplitUtils.checkParameterNotNull(grammarMatch, "$matches");
                if (articleType == ArticleDataProcessor.ArticleType.NOVEL) {
                    proofreadCard.reportIgnoreOnce(2);
                    AdEventListener adEventListener = proofreadCard.handler;
                    // The match's range runs from offset to offset + length; for example, offset
                    // 10 and length 3 give start 10 and end 13. The final true argument is passed
                    // on both paths.
                    int start = grammarMatch.offset;
                    int end = start + grammarMatch.length;
                    String origin = grammarMatch.context.getOrigin();
                    SplitUtils.requireNonNullNamed(origin, "matches.context.origin");
                    adEventListener.notifyError(start, end, origin, grammarMatch, true);
                } else {
                    proofreadCard.reportIgnoreOnce(4);
                    AdEventListener adEventListener2 = proofreadCard.handler;
                    ChatMessage chatMessage = proofreadCard.getAdapterListener();
                    int start2 = grammarMatch.offset;
                    int end2 = start2 + grammarMatch.length;
                    String origin2 = grammarMatch.context.getOrigin();
                    SplitUtils.requireNonNullNamed(origin2, "matches.context.origin");
                    adEventListener2.notifyShown(chatMessage, start2, end2, origin2, grammarMatch, true);
                }
                return;
            // Handles the follow button. A signed-out user gets a page opened from a URL built
            // from a resource host with page_source "0", and no request is sent.
            case 1:
                AuthorDelegate authorDelegate = (AuthorDelegate) this.first;
                TextView textView = (TextView) this.second;
                ContentInfo contentInfo = (ContentInfo) this.third;
                SplitUtils.checkParameterNotNull(authorDelegate, "this$0");
                SplitUtils.checkParameterNotNull(textView, "$tvFollow");
                SplitUtils.checkParameterNotNull(contentInfo, "$model");
                if (!UserManager.isLoggedIn()) {
                    Context context = textView.getContext();
                    SplitUtils.requireNonNullNamed(context, "tvFollow.context");
                    String valueOf = String.valueOf(0);
                    UrlBuilder urlBuilder = new UrlBuilder();
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", valueOf);
                    urlBuilder.setHostFromResource(R.string.bj2);
                    urlBuilder.params = bundle;
                    UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                    String build = urlBuilder.build();
                    instance.openUrlWithCallback(context, build, null);
                } else if (!authorDelegate.followPending) {
                    authorDelegate.followPending = true;
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("follow_uid", contentInfo.contentId);
                    EventReporter.reportButtonClick("\u70b9\u51fb\u5173\u6ce8", bundle2);
                    // A finished flag on the model sends an unfollow; otherwise a follow is sent.
                    // Both callbacks receive the delegate, the model and the text view.
                    if (contentInfo.finished) {
                        UserManager.unfollow(textView.getContext(), String.valueOf(contentInfo.contentId), textView.getContext().getString(R.string.a5f), new UnfollowCallback(authorDelegate, contentInfo, textView));
                    } else {
                        UserManager.follow(textView.getContext(), String.valueOf(contentInfo.contentId), textView.getContext().getString(R.string.a5f), new FollowCallback(authorDelegate, contentInfo, textView));
                    }
                }
                // This second event is reported on every path through this branch, including the
                // signed-out one. Its content_id carries the model's status value.
                int status = contentInfo.status;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("content_id", status);
                EventReporter.reportButtonClick("\u5173\u6ce8\u4f5c\u8005", bundle3);
                return;
            // Opens a character. Inside the edit activity, it shows the character dialog; anywhere
            // else, it opens a page for the message's character id.
            case 2:
                CharacterViewHolder characterViewHolder = (CharacterViewHolder) this.first;
                BannerResponse.BannerItem bannerItem = (BannerResponse.BannerItem) this.second;
                ChatMessage chatMessage2 = (ChatMessage) this.third;
                if (ActivityTracker.getActivityFromView(characterViewHolder.avatarView) instanceof BeldaVikEditActivity) {
                    CharacterViewHolder.Listener listener = characterViewHolder.listener;
                    // A null listener or a null banner item means the click does nothing. The
                    // listener is cast to EventDispatcher2, whose target must be the edit
                    // activity.
                    if (!(listener == null || bannerItem == null)) {
                        BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) ((EventDispatcher2) listener).target;
                        int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                        BeldaVikEditFragment editFragment = beldaVikEditActivity.getEditFragment();
                        FragmentManager childFragmentManager = editFragment.getChildFragmentManager();
                        SplitUtils.checkParameterNotNull(childFragmentManager, "fragmentManager");
                        NovelCharacterEditDialog novelCharacterEditDialog = new NovelCharacterEditDialog();
                        Bundle bundle4 = new Bundle();
                        bundle4.putSerializable("KEY_NOVEL_CHARACTER", bannerItem);
                        novelCharacterEditDialog.setArguments(bundle4);
                        // The dialog is shown in the edit fragment's child fragment manager, with
                        // the banner item as its argument, and then stored on the fragment as
                        // mediaInputHelper.
                        novelCharacterEditDialog.show(childFragmentManager, NovelCharacterEditDialog.class.getName());
                        editFragment.mediaInputHelper = novelCharacterEditDialog;
                    }
                } else {
                    UrlBuilder urlBuilder2 = new UrlBuilder();
                    urlBuilder2.setHostFromResource(R.string.bk_);
                    urlBuilder2.putInt("roleId", chatMessage2.characterId);
                    urlBuilder2.open(characterViewHolder.getContext2());
                }
                return;
            // Toggles a description between full and collapsed. The selected state of the text
            // view records which form is shown, so each click flips it.
            case 3:
                TextView textView2 = (TextView) this.first;
                FictionDetailResponse.FictionInfo fictionInfo = (FictionDetailResponse.FictionInfo) this.second;
                BookCardViewHolder bookCardViewHolder = (BookCardViewHolder) this.third;
                int defaultState = BookCardViewHolder.DEFAULT_STATE;
                SplitUtils.checkParameterNotNull(fictionInfo, "$item");
                SplitUtils.checkParameterNotNull(bookCardViewHolder, "this$0");
                textView2.setSelected(!textView2.isSelected());
                if (textView2.isSelected()) {
                    textView2.setText(fictionInfo.contentDescription);
                    textView2.setMaxLines(Integer.MAX_VALUE);
                } else {
                    String contentDescription = fictionInfo.contentDescription;
                    SplitUtils.requireNonNullNamed(contentDescription, "item.getContentDescription()");
                    // drop blank lines before collapsing the text to three lines
                    TextHighlightUtils.setEllipsizedText(textView2, new Regex("(?m)^\\s*$(\\n|\\r\\n)").replace(contentDescription, ""), 3, bookCardViewHolder.getContext2().getString(R.string.a00));
                }
                return;
            // Opens the unlock banner's URL, taken from the view model's description, and reports
            // an event with the holder's episode weight.
            default:
                LayoutIxdaTraUnlockClassicalBinding layoutIxdaTraUnlockClassicalBinding = (LayoutIxdaTraUnlockClassicalBinding) this.first;
                IxdaTraUnlockViewModel ixdaTraUnlockViewModel = (IxdaTraUnlockViewModel) this.second;
                UnlockClassicalHolder unlockClassicalHolder = (UnlockClassicalHolder) this.third;
                SplitUtils.checkParameterNotNull(layoutIxdaTraUnlockClassicalBinding, "$this_apply");
                SplitUtils.checkParameterNotNull(ixdaTraUnlockViewModel, "$vm");
                SplitUtils.checkParameterNotNull(unlockClassicalHolder, "this$0");
                Router.openUrl(layoutIxdaTraUnlockClassicalBinding.contentLayout.getContext(), ixdaTraUnlockViewModel.getDescription());
                Bundle bundle5 = new Bundle();
                bundle5.putInt("episode_weight", unlockClassicalHolder.episodeWeight);
                String str = null;
                Episode episode = ixdaTraUnlockViewModel.playBean;
                // When playBean is null, both id and vendor are stored as null instead of
                // throwing.
                bundle5.putString("id", episode != null ? episode.getId() : null);
                Episode episode2 = ixdaTraUnlockViewModel.playBean;
                if (episode2 != null) {
                    str = episode2.getSupplier();
                }
                bundle5.putString("vendor", str);
                EventReporter.reportCommonShow("IxdaTraUnlockBannerClick", bundle5);
                return;
        }
    }
}
