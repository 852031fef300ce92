/*
 * Runs one of fifteen click behaviours, chosen by the integer passed to the constructor, so a
 * single listener class can stand in for many small click handlers. The constructor stores two
 * untyped objects. onClick casts them back to the types the selected branch expects, so each id
 * must be paired with matching argument types, or the click fails with a ClassCastException. Most
 * branches first pass their arguments to SplitUtils.checkParameterNotNull, then open a page
 * through Router or UrlHandlerRouter, report an event through EventReporter, or change views.
 * Cases 0 to 13 have their own branches; any other id reaches the default branch.
 */
package app.editor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;


import com.toon.novel.ease.R;

import app.callback2.MultiListener;

import app.clickhandler.DispatchingClickListener;

import app.coins.EpisodeGridSheet;

import app.comic.model.ClickableItem;

import app.comment.ui.PushButtonViewHolder;

import app.dialog2.InputDialog2;

import app.dialog4.PopupHelper;

import app.feed.ui.WelfareEnergyViewHolder;

import app.feedback.NovelCoverHolder;

import app.fiction.model.SearchResponse;

import app.follow.ui.FollowPostHolder;

import app.listener2.BorrowEpisodeFragment;

import app.listeners.EpisodeEditCallback;

import mobi.renvitec.module.usercenter.models.CreatorMedalModel;

import app.mine.CheckInData;

import app.reader5.LanguageChangeHandler;

import app.social2.FansListResponse;
import app.social2.PushStatusResponse;
import app.social2.UnlockConfigResponse;

import app.ui.binding.MedalInfoDialogFragment;

import app.ui.popup.ToastCompat;

import app.ui3.ClickActionHandler;

import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;

import ads5.RankingAdapter;

import app.core2.UserManager;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.splitinstall.SplitUtils;

import post.ui.PostCreateFragment;
import post.ui.PostFragment;

import contentlist.dialogfiction.DialogAndFictionListRvFragment;

import list.adapter.AdapterItem;
import list.adapter.ItemAdapter;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.ContentEvents;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentPostV2Binding;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.module.points.models.PointsMallModel;
import mobi.renvitec.passport.activity.EmailChangeActivity;

import points.ui.PointsMallSection;

import audiolist.AudioWorkDetailItem;
import audiolist.AudioWorkDetailViewHolder;

import java.util.ArrayList;
import java.util.Objects;

public final class FeedActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes after construction.
     */
    public final int caseId;
    /**
     * The branch's first argument, typed only by convention: for example a TextReplacerListener
     * for id 0, a PostCreateFragment for id 1 and an EditText for id 13.
     */
    public final Object first;
    public final Object second;

    /**
     * The two objects come first and the branch id last; callers must keep this order.
     */
    public FeedActionHandler(Object obj, Object obj2, int caseId) {
        this.caseId = caseId;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            // Closes the text-replace panel. The listener is cast to EpisodeEditCallback to reach
            // the editing activity, and the activity's title flag and bottom layout are restored
            // (0 is View.VISIBLE, 8 is View.GONE).
            case 0:
                TextReplacerView.TextReplacerListener textReplacerListener = (TextReplacerView.TextReplacerListener) this.first;
                TextReplacerView textReplacerView = (TextReplacerView) this.second;
                SplitUtils.checkParameterNotNull(textReplacerListener, "$listener");
                SplitUtils.checkParameterNotNull(textReplacerView, "this$0");
                EpisodeEditCallback episodeEditCallback = (EpisodeEditCallback) textReplacerListener;
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = episodeEditCallback.activity;
                contributionEpisodeEditActivity.isShowingTitle = true;
                contributionEpisodeEditActivity.bottomLayout.setVisibility(0);
                // Spans are cleared from the content editor before the keyboard is hidden and both
                // replace fields are emptied, so no span is left on the content text once the
                // panel is gone.
                TextReplaceControllerKt.clearAllSpans(episodeEditCallback.activity.contentEditText);
                KeyboardUtils.hideKeyboard(episodeEditCallback.activity.contentEditText);
                // Both fields are emptied so the next time the panel opens it starts blank; the
                // container is hidden last.
                textReplacerView.originalText.setText("");
                textReplacerView.getReplaceText().setText("");
                textReplacerView.replaceContainer.setVisibility(8);
                return;
            // Reports the cover-select click, then offers a two-entry bottom popup. The event
            // carries the template id, template type and tag ids read from the fragment at click
            // time.
            case 1:
                PostCreateFragment postCreateFragment = (PostCreateFragment) this.first;
                FragmentPostV2Binding fragmentPostV2Binding = (FragmentPostV2Binding) this.second;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
                SplitUtils.checkParameterNotNull(fragmentPostV2Binding, "$this_apply");
                int templateId = postCreateFragment.getTemplateId();
                int templateType = postCreateFragment.getTemplateType();
                String tagIds = postCreateFragment.getTagIds();
                int defaultLevel = EventReporter.DEFAULT_LEVEL;
                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicAudioPublishSelectCoverClick");
                eventBuilder.put("template_id", templateId);
                eventBuilder.put("content_type", templateType);
                eventBuilder.put("tags", tagIds);
                eventBuilder.build();
                FrameLayout frameLayout = fragmentPostV2Binding.rootView;
                // The capacity of 2 matches the two popup entries; each entry's tag is the
                // SelectorMode that the MultiListener receives when that entry is chosen.
                ArrayList<PopupHelper.PopupItem> arrayList = new ArrayList<>(2);
                PopupHelper.PopupItem popupItem = new PopupHelper.PopupItem();
                popupItem.textRes = R.string.gq;
                popupItem.tag = PostFragment.SelectorMode.SIMPLE_SELECTOR;
                arrayList.add(popupItem);
                PopupHelper.PopupItem popupItem2 = new PopupHelper.PopupItem();
                popupItem2.textRes = R.string.aqk;
                popupItem2.tag = PostFragment.SelectorMode.MY_ALBUM;
                arrayList.add(popupItem2);
                // The popup is anchored to the binding's root FrameLayout. Case 5 of
                // MultiListener, bound to this fragment, handles the chosen entry.
                PopupHelper.showBottomPopup(frameLayout, arrayList, new MultiListener(postCreateFragment, 5));
                return;
            // Opens the clicked search result by its numeric id, then reports the click with the
            // id and type, both converted to strings for the Bundle.
            case 2:
                DialogAndFictionListRvFragment.StoryViewHolder storyViewHolder = (DialogAndFictionListRvFragment.StoryViewHolder) this.first;
                SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) this.second;
                int storyDefaultType = DialogAndFictionListRvFragment.StoryViewHolder.VIEW_TYPE;
                SplitUtils.checkParameterNotNull(storyViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(searchResultItem, "$item");
                Router.openPageByNumber(storyViewHolder.getContext2(), searchResultItem.id, null);
                Bundle bundle = new Bundle();
                bundle.putString("content_id", String.valueOf(searchResultItem.id));
                bundle.putString("content_type", String.valueOf(searchResultItem.type));
                EventReporter.reportButtonClick("\u4f5c\u54c1\u70b9\u51fb", bundle);
                return;
            // Toggles the like state of the bound post; the holder does all the work.
            case 3:
                FollowPostHolder followPostHolder = (FollowPostHolder) this.first;
                DynamicModel dynamicModel = (DynamicModel) this.second;
                int defaultValue = FollowPostHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(followPostHolder, "this$0");
                SplitUtils.checkParameterNotNull(dynamicModel, "$model");
                followPostHolder.toggleLike(dynamicModel);
                return;
            // Only the holder is null-checked here. A signed-out user is sent to sign-in and the
            // item's URL is not opened.
            case 4:
                WelfareEnergyViewHolder welfareEnergyViewHolder = (WelfareEnergyViewHolder) this.first;
                CheckInData.CheckInItem checkInItem = (CheckInData.CheckInItem) this.second;
                int viewType = WelfareEnergyViewHolder.VIEW_TYPE;
                SplitUtils.checkParameterNotNull(welfareEnergyViewHolder, "this$0");
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(welfareEnergyViewHolder.itemView.getContext());
                    return;
                } else {
                    // The URL is opened with a null context, so the router must resolve its own
                    // context for this path.
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, checkInItem.clickUrl, null);
                    return;
                }
            // Opens a page keyed by the item's work type. When getWorkType returns null, the click
            // does nothing.
            case 5:
                AudioWorkDetailItem audioWorkDetailItem = (AudioWorkDetailItem) this.first;
                AudioWorkDetailViewHolder audioWorkDetailViewHolder = (AudioWorkDetailViewHolder) this.second;
                int audioDefaultType = AudioWorkDetailViewHolder.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(audioWorkDetailItem, "$item");
                SplitUtils.checkParameterNotNull(audioWorkDetailViewHolder, "this$0");
                Number num = audioWorkDetailItem.getWorkType();
                if (num != null) {
                    Router.openPageByNumber(audioWorkDetailViewHolder.getContext2(), num.intValue(), null);
                    return;
                }
                return;
            // Opens the profile of the fan shown in a top-three slot, using the fan's id.
            case 6:
                RankingAdapter.TopThreeViewHolder topThreeViewHolder = (RankingAdapter.TopThreeViewHolder) this.first;
                FansListResponse.FanUser fanUser = (FansListResponse.FanUser) this.second;
                Router.openUserProfile(topThreeViewHolder.getContext2(), fanUser.id);
                return;
            // Reports the click with the item's name appended to a fixed label, opens the item's
            // URL in the sheet's context, then closes the sheet.
            case 7:
                ClickableItem clickableItem = (ClickableItem) this.first;
                EpisodeGridSheet episodeGridSheet = (EpisodeGridSheet) this.second;
                SplitUtils.checkParameterNotNull(clickableItem, "$item");
                SplitUtils.checkParameterNotNull(episodeGridSheet, "this$0");
                EventReporter.reportButtonClick("\u73a9\u4e00\u73a9-" + clickableItem.name, null);
                UrlHandlerRouter.getInstance().openUrlWithCallback(episodeGridSheet.requireContext(), clickableItem.clickUrl, null);
                // dismissAllowingStateLoss closes the sheet even if the host's state has already
                // been saved, where a plain dismiss would throw IllegalStateException.
                episodeGridSheet.dismissAllowingStateLoss();
                return;
            // Opens the unlock banner's URL and logs the click. An empty URL does neither, so
            // nothing is opened and nothing is logged.
            case 8:
                BorrowEpisodeFragment borrowFragment = (BorrowEpisodeFragment) this.first;
                UnlockConfigResponse.ClickableImage clickableImage = (UnlockConfigResponse.ClickableImage) this.second;
                int pageIndex = BorrowEpisodeFragment.PAGE_INDEX;
                SplitUtils.checkParameterNotNull(borrowFragment, "this$0");
                String clickUrl = clickableImage.clickUrl;
                SplitUtils.requireNonNullNamed(clickUrl, "model.getClickUrl()");
                if (!TextUtils.isEmpty(clickUrl)) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(borrowFragment.getActivity(), clickUrl, null);
                    ContentEvents.logUnlockBannerClick(borrowFragment.getActivity(), clickUrl);
                    return;
                }
                return;
            // The checks run in a fixed order: sign-in first, then the author case, then an
            // earlier push. Only a signed-in non-author whose status is not yet pushed reaches
            // pushMore. For example, isAuthor false and isPushed false pushes, updates the button
            // and reports the click.
            case 9:
                PushStatusResponse.PushStatus pushStatus = (PushStatusResponse.PushStatus) this.first;
                PushButtonViewHolder pushButtonViewHolder = (PushButtonViewHolder) this.second;
                int pushDefaultIndex = PushButtonViewHolder.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(pushStatus, "$item");
                SplitUtils.checkParameterNotNull(pushButtonViewHolder, "this$0");
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(AppHelper.getContext());
                    return;
                } else if (pushStatus.isAuthor) {
                    ToastCompat.createShort(AppHelper.getString3(R.string.g0)).show();
                    return;
                } else if (pushStatus.isPushed) {
                    ToastCompat.createShort(AppHelper.getString3(R.string.ayl)).show();
                    return;
                } else {
                    pushButtonViewHolder.getViewModel().pushMore(pushStatus);
                    // The button is redrawn right after pushMore, from the same status object that
                    // was passed to it.
                    pushButtonViewHolder.updatePushButton(pushStatus);
                    EventReporter.reportButtonClick("\u50ac\u66f4", new Bundle());
                    return;
                }
            // Opens the detail page of a recommended item from the reading page. The current
            // content id from the presenter becomes the referrer id and the source_content_id
            // extra, and it is also logged with the clicked item's id.
            case 10:
                NovelCoverHolder novelCoverHolder = (NovelCoverHolder) this.first;
                SearchResponse.SearchResultItem searchResultItem2 = (SearchResponse.SearchResultItem) this.second;
                int defaultColumn = NovelCoverHolder.DEFAULT_COLUMN;
                SplitUtils.checkParameterNotNull(novelCoverHolder, "this$0");
                SplitUtils.checkParameterNotNull(searchResultItem2, "$data");
                int sourceContentId = novelCoverHolder.getPresenter().getContentId();
                if (searchResultItem2.type == 2) {
                    LanguageChangeHandler.isDisabled();
                }
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setReferrerRecommendId(sourceContentId);
                novelCoverHolder.getItemView().getContext();
                int contentId = searchResultItem2.id;
                Objects.requireNonNull(novelCoverHolder.getPresenter());
                urlBuilder.toDetail(contentId);
                // The hosting activity, if one is found from the item view's context, is finished
                // before the detail page opens, so back navigation does not return to it.
                Activity findActivity = SplitUtils.findActivity(novelCoverHolder.getItemView().getContext());
                if (findActivity != null) {
                    findActivity.finish();
                }
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u9605\u8bfb\u9875\u76f8\u5173\u63a8\u8350");
                urlBuilder.putInt("source_content_id", sourceContentId);
                ContentEvents.logReaderSuggestionClick(novelCoverHolder.getItemView().getContext(), sourceContentId, searchResultItem2.id, 2);
                urlBuilder.open(novelCoverHolder.getItemView().getContext());
                // The suggestion click is logged with the URL that the builder produces after all
                // extras were added, plus the item's placement and track id.
                CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, searchResultItem2.placement, urlBuilder.build(), searchResultItem2.trackId));
                return;
            // Opens the goods item's click URL, then reports an event that carries the same URL.
            case 11:
                PointsMallSection.GoodsAdapter.GoodsViewHolder goodsViewHolder = (PointsMallSection.GoodsAdapter.GoodsViewHolder) this.first;
                PointsMallModel.Data.GoodsItem goodsItem = (PointsMallModel.Data.GoodsItem) this.second;
                SplitUtils.checkParameterNotNull(goodsViewHolder, "$holder");
                SplitUtils.checkParameterNotNull(goodsItem, "$goodsItem");
                UrlHandlerRouter.getInstance().openUrlWithCallback(goodsViewHolder.itemView.getContext(), goodsItem.getGoodsClickUrl(), null);
                int defaultLevel2 = EventReporter.DEFAULT_LEVEL;
                EventReporter.EventBuilder eventBuilder2 = new EventReporter.EventBuilder("PointsMallGoodsItemClick");
                eventBuilder2.put("click_url", goodsItem.getGoodsClickUrl());
                eventBuilder2.build();
                return;
            // Opens the medal's click URL in the dialog's context.
            case 12:
                MedalInfoDialogFragment medalInfoDialogFragment = (MedalInfoDialogFragment) this.first;
                CreatorMedalModel.CreatorMedalInfo medalInfo = (CreatorMedalModel.CreatorMedalInfo) this.second;
                SplitUtils.checkParameterNotNull(medalInfoDialogFragment, "this$0");
                SplitUtils.checkParameterNotNull(medalInfo, "$info");
                UrlHandlerRouter.getInstance().openUrlWithCallback(medalInfoDialogFragment.getContext(), medalInfo.clickUrl, null);
                return;
            // Validates the typed email before requesting a code. An empty string, or text in
            // which emailPattern finds no match, only shows a toast.
            case 13:
                EditText editText = (EditText) this.first;
                EmailChangeActivity emailChangeActivity = (EmailChangeActivity) this.second;
                int emailDefaultState = EmailChangeActivity.DEFAULT_STATE;
                SplitUtils.checkParameterNotNull(emailChangeActivity, "this$0");
                String email = editText.getText().toString();
                // The check uses find, not matches, so the pattern only has to occur somewhere in
                // the text unless the pattern itself is anchored.
                if (TextUtils.isEmpty(email) || !emailChangeActivity.emailPattern.matcher(email.toString()).find()) {
                    ToastCompat.createShortRes(R.string.ai6).show();
                    return;
                } else {
                    emailChangeActivity.getEmailVerifyVM().fetchVerificationCode(email);
                    return;
                }
            // Opens an input dialog for setting an option's value. The dialog title comes from the
            // button config's text, and the input is prefilled with the option's current title.
            default:
                ItemAdapter.CustomViewHolder customViewHolder = (ItemAdapter.CustomViewHolder) this.first;
                AdapterItem adapterItem = (AdapterItem) this.second;
                int defaultFlag = ItemAdapter.CustomViewHolder.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(customViewHolder, "this$0");
                SplitUtils.checkParameterNotNull(adapterItem, "$option");
                InputDialog2 inputDialog2 = new InputDialog2(customViewHolder.itemView.getContext());
                InputDialog2.ButtonConfig buttonConfig = new InputDialog2.ButtonConfig();
                buttonConfig.text = "\u8bbe\u7f6e\u9009\u9879\u503c";
                // DispatchingClickListener case 18 is bound to this holder and the dialog;
                // ClickActionHandler case 6 runs the config's click listener when the positive
                // button is pressed.
                buttonConfig.clickListener = new DispatchingClickListener(customViewHolder, inputDialog2, 18);
                String title = adapterItem.getTitle();
                // The text was set just above, so this check passes and the title is always shown.
                if (StringUtils2.isNotEmpty(buttonConfig.text)) {
                    inputDialog2.titleView.setText(buttonConfig.text);
                }
                if (StringUtils2.isNotEmpty(null)) {
                    inputDialog2.positiveButton.setText(null);
                }
                if (StringUtils2.isNotEmpty(null)) {
                    inputDialog2.negativeButton.setText(null);
                }
                inputDialog2.messageView.setText(null);
                inputDialog2.positiveButton.setOnClickListener(new ClickActionHandler(inputDialog2, buttonConfig, 6));
                // Cancel only closes the dialog.
                inputDialog2.negativeButton.setOnClickListener(v -> inputDialog2.dismiss());
                // The message was set to null, which TextView stores as empty text, so this branch
                // hides the message view.
                if (TextUtils.isEmpty(inputDialog2.messageView.getText())) {
                    inputDialog2.messageView.setVisibility(8);
                } else {
                    inputDialog2.messageView.setVisibility(0);
                }
                inputDialog2.show();
                // The input is filled with the option's title after show, so the dialog opens with
                // that text already in the field.
                inputDialog2.inputView.setText(title);
                return;
        }
    }
}
