/*
 * Routes clicks from many unrelated screens through one listener class. The integer given at
 * construction picks a branch in onClick, and that branch casts the two stored objects to the
 * exact holder, fragment, dialog, adapter or view model and data item it expects. Branches then
 * forward the item to a callback or view model, post a new value to LiveData, or open a URL
 * through the routing helpers, and some also log an analytics event or dismiss a dialog. Instances
 * hold only their three final fields, and AuthorWordsAdapter creates a new one on each bind so the
 * current item is captured.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import api.writing.HelpListResponse;
import app.util2.AppHelper;
import app.ui.popup.ToastCompat;
import app.ui.text.ContributionEventLogger;
import app.nav.UrlBuilder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;
import app.contribution.role.AuthorsWordsDialogFragment;
import app.editor.CorrectWordsGroupHolder;
import app.editor.CorrectWordsItem;
import app.editor.VoiceInputCallback;
import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;
import app.fiction.model.SearchResponse;
import app.booklist.ContentTabListFragment;
import app.gamecenter.ui.GameCenterAdapter;
import app.adapter2.TopicAdapter;
import app.chat.viewmodel.GiftViewModel;
import app.profile.BookListAdapter2;
import app.viewholder.AgreementHolder;
import subscription.ProductDetailResponse;
import app.ixdatra.unlock.IxdaTraUnlockViewModel;
import app.ixdatra.unlock.IxdaTraUnlockView;
import app.level.BenefitPageResponse;
import userlevel.ui.RewardViewHolder;
import gift.GiftListFragment;
import app.chat.model.GiftListResponse;
import app.profile.model.BookItem;
import post.ui.PostFragment;
import author.dialog.ContributionEntranceDialog;
import model.FeedResponse;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.usercenter.views.BookListViewGruop;
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorsWordsBinding;

import java.util.Objects;

/**
 * Shared click listener: {@code type} selects the action and how the two captured values are read.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 12 have their own cases, and any other value,
     * such as 13 or -1, runs the default reward-privilege branch.
     */
    public final int type;
    /**
     * Cast differently in each branch, so it must match what that type expects; for example, type
     * 0 needs an AuthorWordsViewHolder here, and a mismatch fails with ClassCastException only
     * when the view is clicked.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, second, type, so the branch selector is passed last.
     */
    public ActionClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Only case 10 assigns this, and it stays null there when that branch's book item is null.
        String url = null;
        switch (this.type) {
            case 0:
                AuthorWordsAdapter.AuthorWordsViewHolder authorWordsViewHolder = (AuthorWordsAdapter.AuthorWordsViewHolder) this.first;
                HelpListResponse.HelpItem helpItem = (HelpListResponse.HelpItem) this.second;
                // requireNonNull throws NullPointerException right away if the holder is null,
                // before the item's flag is touched.
                Objects.requireNonNull(authorWordsViewHolder);
                // The item's own flag is flipped first, so the state survives recycling because
                // bindData restores the button from it; two clicks bring both the flag and the
                // button back to where they started.
                helpItem.selected = !helpItem.selected;
                authorWordsViewHolder.selectButton.setSelected(helpItem.selected);
                return;
            case 1:
                String entranceUrl = (String) this.first;
                ContributionEntranceDialog contributionEntranceDialog = (ContributionEntranceDialog) this.second;
                SplitUtils.checkParameterNotNull(contributionEntranceDialog, "this$0");
                UrlBuilder urlBuilder = new UrlBuilder(entranceUrl);
                // The entrance URL is opened with request code 1001 through the dialog's context,
                // then the event is logged and only then is the dialog dismissed.
                urlBuilder.setRequestCode(1001);
                urlBuilder.open(contributionEntranceDialog.getContext());
                ContributionEventLogger logger = ContributionEventLogger.INSTANCE;
                EventReporter.logEvent("封面入口", null);
                contributionEntranceDialog.dismiss();
                return;
            case 2:
                AuthorsWordsDialogFragment authorsWordsDialog = (AuthorsWordsDialogFragment) this.first;
                FragmentAuthorsWordsBinding fragmentAuthorsWordsBinding = (FragmentAuthorsWordsBinding) this.second;
                int authorsWordsRequestCode = AuthorsWordsDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(authorsWordsDialog, "this$0");
                SplitUtils.checkParameterNotNull(fragmentAuthorsWordsBinding, "$this_with");
                // The dialog is marked to save on dismiss before the new text is posted.
                authorsWordsDialog.setSaveOnDismiss(true);
                // Trims leading and trailing whitespace from the editor text, so "  hi \n" becomes
                // "hi", and posts it to the view model's keyword LiveData; setValue needs the main
                // thread, which a click callback runs on.
                authorsWordsDialog.getViewModel().keywordLiveData.setValue(kotlin.text.StringsKt.trim((CharSequence) fragmentAuthorsWordsBinding.authorsWordsContentEt.getEditableText().toString()).toString());
                EventReporter.logEvent("发布作者的话", null);
                // The confirmation toast is shown and the dialog closes only after the new text
                // has been posted.
                ToastCompat.showShort(AppHelper.getString3(R.string.vh));
                authorsWordsDialog.dismiss();
                return;
            case 3:
                CorrectWordsGroupHolder correctWordsGroupHolder = (CorrectWordsGroupHolder) this.first;
                CorrectWordsItem correctWordsItem = (CorrectWordsItem) this.second;
                int groupType = CorrectWordsGroupHolder.TYPE_GROUP;
                SplitUtils.checkParameterNotNull(correctWordsGroupHolder, "this$0");
                SplitUtils.checkParameterNotNull(correctWordsItem, "$item");
                VoiceInputCallback voiceInputCallback = correctWordsGroupHolder.getListener();
                // When the holder has no listener the click does nothing; otherwise the item is
                // handed back through onDismissRequested.
                if (voiceInputCallback == null) {
                    return;
                }
                voiceInputCallback.onDismissRequested(correctWordsItem);
                return;
            case 4:
                PostFragment postFragment = (PostFragment) this.first;
                TopicListResponse.TopicItem topicItem = (TopicListResponse.TopicItem) this.second;
                SplitUtils.checkParameterNotNull(postFragment, "this$0");
                SplitUtils.checkParameterNotNull(topicItem, "$item");
                TopicSelectionViewModel templateViewModel = postFragment.getTemplateViewModel();
                // The same list object is set again after the removal, and LiveData notifies
                // observers on every setValue, so they re-read the shortened selection.
                templateViewModel.selectedTopics.remove(topicItem);
                templateViewModel.selectedTopicsLiveData.setValue(templateViewModel.selectedTopics);
                return;
            case 5:
                SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) this.first;
                RecyclerView.ViewHolder viewHolder = (ContentTabListFragment.ContentTabViewHolder) this.second;
                SplitUtils.checkParameterNotNull(searchResultItem, "$item");
                SplitUtils.checkParameterNotNull(viewHolder, "this$0");
                String clickUrl = searchResultItem.clickUrl;
                // A null or empty clickUrl falls back to opening the page by the item's id; for
                // example, clickUrl "" with id 42 calls openPageByNumber(context, 42, null).
                if (clickUrl == null || clickUrl.length() == 0) {
                    Router.openPageByNumber(viewHolder.itemView.getContext(), searchResultItem.id, null);
                    return;
                } else {
                    Router.openUrl(viewHolder.itemView.getContext(), searchResultItem.clickUrl);
                    return;
                }
            case 6:
                GameCenterAdapter gameCenterAdapter = (GameCenterAdapter) this.first;
                FeedResponse.FeedItem feedItem = (FeedResponse.FeedItem) this.second;
                SplitUtils.checkParameterNotNull(gameCenterAdapter, "this$0");
                SplitUtils.checkParameterNotNull(feedItem, "$model");
                // Only forwards the feed item, so what the click does is decided by the adapter's
                // click listener.
                gameCenterAdapter.getClickListener().onGameClick(feedItem);
                return;
            case 7:
                TopicAdapter topicAdapter = (TopicAdapter) this.first;
                TopicListResponse.TopicItem topicItem2 = (TopicListResponse.TopicItem) this.second;
                SplitUtils.checkParameterNotNull(topicAdapter, "this$0");
                SplitUtils.checkParameterNotNull(topicItem2, "$model");
                // Forwards the topic to the adapter's listener in the same way as the game branch.
                topicAdapter.getListener().onTopicClick(topicItem2);
                return;
            case 8:
                GiftListFragment giftListFragment = (GiftListFragment) this.first;
                GiftListResponse.GiftItem giftItem = (GiftListResponse.GiftItem) this.second;
                SplitUtils.checkParameterNotNull(giftListFragment, "this$0");
                SplitUtils.checkParameterNotNull(giftItem, "$item");
                // The view model is the fragment's (activity-scoped) one and must be non-null
                // before the gift is posted as selected.
                GiftViewModel giftViewModel = giftListFragment.getViewModel();
                Objects.requireNonNull(giftViewModel);
                giftViewModel.selectedGift.setValue(giftItem);
                return;
            case 9:
                BookListAdapter2.BookViewHolder bookViewHolder = (BookListAdapter2.BookViewHolder) this.first;
                BookItem bookListItem = (BookItem) this.second;
                int bookViewType = BookListAdapter2.BookViewHolder.viewType;
                SplitUtils.checkParameterNotNull(bookViewHolder, "this$0");
                // Opens the book's clickUrl with the row view's context; unlike the search branch,
                // there is no fallback when it is empty.
                UrlHandlerRouter.getInstance().openUrlWithCallback(bookViewHolder.itemView.getContext(), bookListItem.clickUrl, null);
                return;
            case 10:
                BookListViewGruop bookListViewGruop = (BookListViewGruop) this.first;
                BookItem bookListItem2 = (BookItem) this.second;
                int unsetValue = BookListViewGruop.UNSET;
                SplitUtils.checkParameterNotNull(bookListViewGruop, "this$0");
                UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                Context context = bookListViewGruop.getContext();
                // A null book item leaves url null, and that null is still passed on to
                // openUrlWithCallback.
                if (bookListItem2 != null) {
                    url = bookListItem2.clickUrl;
                }
                instance.openUrlWithCallback(context, url, null);
                return;
            case 11:
                AgreementHolder agreementHolder = (AgreementHolder) this.first;
                ProductDetailResponse.ProductDetail productDetail = (ProductDetailResponse.ProductDetail) this.second;
                int agreementItemType = AgreementHolder.ITEM_TYPE;
                SplitUtils.checkParameterNotNull(agreementHolder, "this$0");
                // Passes the automatic-renewal agreement URL, or null when there is no product
                // detail, to the holder's showToast.
                agreementHolder.showToast(productDetail == null ? null : productDetail.autoMaticRenewalAgreementUrl);
                return;
            case 12:
                IxdaTraUnlockViewModel ixdaTraUnlockViewModel = (IxdaTraUnlockViewModel) this.first;
                IxdaTraUnlockView ixdaTraUnlockView = (IxdaTraUnlockView) this.second;
                SplitUtils.checkParameterNotNull(ixdaTraUnlockViewModel, "$vm");
                SplitUtils.checkParameterNotNull(ixdaTraUnlockView, "this$0");
                // Starts the ad unlock with the view's episode weight, its root view and its
                // lifecycle owner.
                ixdaTraUnlockViewModel.unlockByAds(ixdaTraUnlockView.episodeWeight, ixdaTraUnlockView.getRootView(), ixdaTraUnlockView.lifecycleOwner);
                return;
            // Every type outside 0 to 12 ends up here, so a wrong type value silently runs this
            // branch.
            default:
                RewardViewHolder rewardViewHolder = (RewardViewHolder) this.first;
                BenefitPageResponse.PrivilegeItem privilegeItem = (BenefitPageResponse.PrivilegeItem) this.second;
                SplitUtils.checkParameterNotNull(rewardViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(privilegeItem, "$item");
                Router.openUrl(rewardViewHolder.getContext2(), privilegeItem.clickUrl);
                // The coupon check is tested first, so an item that is both coupon and task type
                // logs the first name; an item that is neither gets the third.
                String eventName = privilegeItem.isCouponType() ? "去阅读完本" : privilegeItem.isTaskType() ? "去阅读新作" : "去使用礼包";
                Bundle bundle = new Bundle();
                // The click URL is attached under the key click_url and sent with the item to
                // trackEvent after the page has already been opened.
                bundle.putString("click_url", privilegeItem.clickUrl);
                rewardViewHolder.trackEvent(eventName, privilegeItem, bundle);
                return;
        }
    }
}
