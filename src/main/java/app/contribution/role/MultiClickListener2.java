/*
 * Dispatches clicks for many unrelated screens through one listener. The action number picks a
 * switch branch, which casts the stored target to the screen type that branch expects and runs
 * that screen's response. Most branches first check the target with
 * SplitUtils.checkParameterNotNull and then read fields or view models on it, so the target must
 * already be set up when the click arrives. Branches range from one-line delegations, such as
 * forwarding the click or finishing an activity, to the read-more branch, which builds share
 * content and a channel list before showing a share dialog.
 */
package app.contribution.role;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.util2.AbilityConfig;
import app.util2.AppHelper;
import app.util2.KeyboardUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import app.callback2.EventRouter;
import app.dialog2.InfoDialog;
import app.dialog2.SelectableListDialogFragment;
import app.beldavik.ui.NicknameDialogFragment;
import app.splitinstall.SplitUtils;
import app.feedback.DeepReadGuideHolder;
import app.fiction.content.ReadSettingsFragment;
import app.reader5.ReadFontSizeStore;
import app.ixdatra.unlock.IxdaTraUnlockViewModel;
import app.ixdatra.unlock.UnlockClassicalHolder;
import app.passport.LoginFragment;
import account.EmailSignInFragment;
import app.auth.ResetSuccessFragment;
import app.payment.dialog.PromotionDialog;
import app.nav.Router;
import app.fiction.model.BaseEpisode;
import app.fiction.model.FictionDetailResponse;
import app.fiction.model.SearchResponse;
import app.share2.ShareContentType;
import app.share3.ShareChannelInfosKt;
import app.share.channel.ChatShareChannel;
import app.share.channel.FacebookShareChannel;
import app.share.channel.InstagramSharePicChannel;
import app.share.channel.LineShareChannel;
import app.share.channel.TwitterShareChannel;
import app.share.channel.WhatsAppShareChannel;
import app.callback4.ResultCallback;
import adapter2.BenefitPagerAdapter;
import app.sticker.StickerPanelFragment;
import episode.detail.EpisodeListFragment;
import readmore.ReadMoreViewModel;
import viewmodel2.ViewState;
import share5.ShareChannelItem;
import share5.ShareDialogFragment;
import share.ui.SharePanelFragment;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;
import mobi.renvitec.readmore.ReadMoreActivity;
import mobi.renvitec.share.models.ChatShareContent;
import mobi.renvitec.share.models.ShareChannelInfo;
import mobi.renvitec.share.models.ShareContent;

// Shared click listener; the action index selects which target and behaviour is used.
public final class MultiClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 14 have their own case, and any other value, for
     * example 15 or -1, falls to the episode-list branch. The target must match the type that
     * branch casts to, or the click fails with ClassCastException.
     */
    public final int action;
    /**
     * The screen object the chosen branch works on; it is typed as Object because each action
     * expects a different class.
     */
    public final Object target;

    public MultiClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                Objects.requireNonNull(beldaVikEditActivity);
                // Builds an info dialog on the edit activity with message n1; confirming it is
                // handled by an EventRouter bound to the same activity with route 14.
                InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(beldaVikEditActivity);
                infoDialogBuilder.message = beldaVikEditActivity.getString(R.string.n1);
                infoDialogBuilder.positiveListener = new EventRouter(beldaVikEditActivity, 14);
                new InfoDialog(infoDialogBuilder).show();
                break;
            case 1:
                NicknameDialogFragment nicknameDialogFragment = (NicknameDialogFragment) this.target;
                int nicknameFlag = NicknameDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(nicknameDialogFragment, "this$0");
                // The nickname field is focused before the keyboard is shown, so the keyboard
                // opens for that field. If the field is not set up, SplitUtils.throwUninitialized
                // reports it under the name etNickname instead.
                EditText editText = nicknameDialogFragment.nicknameEdit;
                if (editText != null) {
                    editText.requestFocus();
                    EditText focusedEdit = nicknameDialogFragment.nicknameEdit;
                    if (focusedEdit != null) {
                        KeyboardUtils.showKeyboard(focusedEdit);
                        break;
                    } else {
                        SplitUtils.throwUninitialized("etNickname");
                        throw null;
                    }
                } else {
                    SplitUtils.throwUninitialized("etNickname");
                    throw null;
                }
            case 2:
                ReadSettingsFragment readSettingsFragment = (ReadSettingsFragment) this.target;
                int readSettingsIndex = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(readSettingsFragment, "this$0");
                ReadFontSizeStore readFontSizeStore = readSettingsFragment.readFontSizeHelper;
                if (readFontSizeStore != null) {
                    // Steps the font size one index down and clamps it into 0..6 before applying
                    // it: current 0 gives -1 and then 0, current 4 gives 3, and current 9 gives 8
                    // and then 6.
                    int sizeIndex = readFontSizeStore.getCurrentIndex() - 1;
                    if (sizeIndex < 0) {
                        sizeIndex = 0;
                    }
                    int clampedIndex = sizeIndex > 6 ? 6 : sizeIndex;
                    readSettingsFragment.applyFontSize(clampedIndex);
                    break;
                } else {
                    // A missing font size store is reported under its field name, and the size is
                    // not changed.
                    SplitUtils.throwUninitialized("readFontSizeHelper");
                    throw null;
                }
            case 3:
                DeepReadGuideHolder deepReadGuideHolder = (DeepReadGuideHolder) this.target;
                DeepReadGuideHolder.Companion guideCompanion = DeepReadGuideHolder.Companion;
                SplitUtils.checkParameterNotNull(deepReadGuideHolder, "this$0");
                // Submits a score of 1 for the deep-read guide on every click.
                deepReadGuideHolder.submitScore(1);
                break;
            case 4:
                PangleIxdaTraActivity pangleIxdaTraActivity = (PangleIxdaTraActivity) this.target;
                int resolution = PangleIxdaTraActivity.Companion.getDefaultResolution();
                SplitUtils.checkParameterNotNull(pangleIxdaTraActivity, "this$0");
                break;
            case 5:
                UnlockClassicalHolder unlockClassicalHolder = (UnlockClassicalHolder) this.target;
                SplitUtils.checkParameterNotNull(unlockClassicalHolder, "this$0");
                IxdaTraUnlockViewModel viewModel = unlockClassicalHolder.getViewModel();
                // Unlocking by ads uses the holder's episode weight, root view and lifecycle
                // owner; without a view model the click does nothing.
                if (viewModel != null) {
                    viewModel.unlockByAds(unlockClassicalHolder.episodeWeight, unlockClassicalHolder.getRootView(), unlockClassicalHolder.lifecycleOwner);
                    break;
                }
                break;
            case 6:
                LoginFragment loginFragment = (LoginFragment) this.target;
                int loginFlag = LoginFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(loginFragment, "this$0");
                // Only the first primary login provider is used; an empty provider list leaves the
                // click without effect.
                if (loginFragment.getPrimaryProviders().size() > 0) {
                    loginFragment.getPrimaryProviders().get(0).login();
                    break;
                }
                break;
            case 7:
                EmailSignInFragment emailSignInFragment = (EmailSignInFragment) this.target;
                int emailFlag = EmailSignInFragment.DEFAULT_VALUE8;
                SplitUtils.checkParameterNotNull(emailSignInFragment, "this$0");
                TextView textView = emailSignInFragment.emailView;
                // The email and password fields are cleared independently, so a null one does not
                // stop the other from being cleared.
                if (textView != null) {
                    textView.setText("");
                }
                TextView passwordTextView = emailSignInFragment.getPasswordView();
                if (passwordTextView != null) {
                    passwordTextView.setText("");
                    break;
                }
                break;
            case 8:
                ResetSuccessFragment resetSuccessFragment = (ResetSuccessFragment) this.target;
                SplitUtils.checkParameterNotNull(resetSuccessFragment, "this$0");
                // Finishes the host activity; requireActivity throws IllegalStateException if the
                // fragment is not attached when the click arrives.
                resetSuccessFragment.requireActivity().finish();
                break;
            case 9:
                ((PromotionDialog) this.target).onClick(view);
                break;
            case 10:
                ReadMoreActivity readMoreActivity = (ReadMoreActivity) this.target;
                int readMoreFlag = ReadMoreActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(readMoreActivity, "this$0");
                ReadMoreViewModel readMoreViewModel = readMoreActivity.getViewModel();
                FragmentManager supportFragmentManager = readMoreActivity.getSupportFragmentManager();
                SplitUtils.requireNonNullNamed(supportFragmentManager, "supportFragmentManager");
                Objects.requireNonNull(readMoreViewModel);
                // Without a selected item, no share dialog is built and the click ends here.
                ViewState viewState = readMoreViewModel.selectedItem;
                if (viewState != null) {
                    ShareContent shareContent = new ShareContent();
                    ChatShareContent chatShareContent = new ChatShareContent();
                    // retryCount picks the share source: 1 uses the episode in actionState, and 2
                    // or 4 use headerInfo. Any other value leaves the url, text and image of the
                    // share content unset but still shows the dialog.
                    int contentType = viewState.retryCount;
                    if (contentType == 1) {
                        BaseEpisode baseEpisode = viewState.actionState;
                        if (baseEpisode == null) {
                            // A missing episode for the chosen type ends the click with no dialog.
                            return;
                        }
                        shareContent.url = baseEpisode.getShareUrl();
                        String message = viewState.message;
                        shareContent.content = message == null ? baseEpisode.contentTitle : message;
                        if (message != null) {
                            // With a message, the text is the message, the title, the trimmed
                            // episode title and then the url on a new line; for example, message
                            // Hi, title Moon and episode title ' Ep 3 ' give 'Hi Moon Ep 3'
                            // followed by the url.
                            shareContent.contentAndUrl = message + " " + baseEpisode.contentTitle + " " + String.valueOf(baseEpisode.episodeTitle).trim() + "\n" + baseEpisode.getShareUrl();
                        } else {
                            String titleText = baseEpisode.contentTitle;
                            String format = AppHelper.app().getResources().getString(R.string.a73);
                            SplitUtils.requireNonNullNamed(format, "app().resources.getString(formatResId)");
                            // Without a message, the text comes from format resource a73, filled
                            // with three values: the title resource of the type-1 entry from
                            // SplitUtils.createByType, the content title and the share url.
                            int nameResId = SplitUtils.createByType(1).getTitleRes();
                            String contentAndUrl = String.format(format, Arrays.copyOf(new Object[]{AppHelper.app().getResources().getString(nameResId), titleText, baseEpisode.getShareUrl()}, 3));
                            SplitUtils.requireNonNullNamed(contentAndUrl, "format(format, *args)");
                            shareContent.contentAndUrl = contentAndUrl;
                        }
                        shareContent.imgUrl = baseEpisode.contentImageUrl;
                        chatShareContent.title = baseEpisode.contentTitle;
                    } else if (contentType == 2 || contentType == 4) {
                        BaseEpisode headerEpisode = viewState.headerInfo;
                        if (headerEpisode == null) {
                            return;
                        }
                        shareContent.url = headerEpisode.getShareUrl();
                        String headerMessage = viewState.message;
                        shareContent.content = headerMessage == null ? headerEpisode.contentTitle : headerMessage;
                        if (headerMessage != null) {
                            shareContent.contentAndUrl = headerMessage + " " + headerEpisode.contentTitle + " " + String.valueOf(headerEpisode.episodeTitle).trim() + "\n" + headerEpisode.getShareUrl();
                        } else {
                            String headerTitle = headerEpisode.contentTitle;
                            // Uses the same layout as the type-1 branch, but the name comes from
                            // the type-2 entry, even when retryCount is 4.
                            shareContent.contentAndUrl = String.format(AppHelper.getString(R.string.a73), AppHelper.getString(SplitUtils.createByType(2).getTitleRes()), headerTitle, headerEpisode.getShareUrl());
                        }
                        shareContent.imgUrl = headerEpisode.contentImageUrl;
                        chatShareContent.title = headerEpisode.contentTitle;
                    }
                    SearchResponse.SearchResultItem searchResultItem = viewState.playInfo;
                    // playInfo must be set at this point; its id goes into the chat click url, and
                    // a null value throws through requireNonNullOrThrowNpe.
                    SplitUtils.requireNonNullOrThrowNpe(searchResultItem);
                    int contentId = searchResultItem.id;
                    chatShareContent.setShareType(ShareContentType.Work);
                    chatShareContent.imgUrl = shareContent.imgUrl;
                    // The chat click url is built by Router.buildUrlWithPath from resource bhn and
                    // from resource bmy with the content id appended.
                    chatShareContent.clickUrl = Router.buildUrlWithPath(readMoreActivity.getResources().getString(R.string.bhn), readMoreActivity.getResources().getString(R.string.bmy) + contentId, null);
                    String subTitle = viewState.message;
                    // The subtitle prefers the message and falls back to the episode info
                    // description, which may leave it null.
                    if (subTitle == null) {
                        FictionDetailResponse.FictionInfo subTitleSource = viewState.episodeInfo;
                        subTitle = subTitleSource != null ? subTitleSource.description : null;
                    }
                    chatShareContent.subTitle = subTitle;
                    // The four fixed entries come first in this order: single chat and group chat,
                    // which share the chat content, then Facebook and Twitter, which share the
                    // plain share content.
                    ShareChannelItem[] shareChannelItemArr = new ShareChannelItem[4];
                    shareChannelItemArr[0] = new ShareChannelItem(new ShareChannelInfo("chatsingle", R.drawable.auy, R.string.b73), new ChatShareChannel(false), chatShareContent);
                    shareChannelItemArr[1] = new ShareChannelItem(new ShareChannelInfo("chatgroup", R.drawable.auw, R.string.b72), new ChatShareChannel(true), chatShareContent);
                    ShareChannelInfo facebookInfo = ShareChannelInfosKt.generateShareChannelInfo("facebook");
                    SplitUtils.requireNonNullNamed(facebookInfo, "generateShareChannelInfo\u2026areChannelNames.FACEBOOK)");
                    shareChannelItemArr[2] = new ShareChannelItem(facebookInfo, new FacebookShareChannel(), shareContent);
                    shareChannelItemArr[3] = new ShareChannelItem(new ShareChannelInfo((String) null, R.drawable.avf, R.string.b7c), new TwitterShareChannel(), shareContent);
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size,
                    // and the add calls below would otherwise throw UnsupportedOperationException.
                    List shareItems = new java.util.ArrayList<>(java.util.Arrays.asList(shareChannelItemArr));
                    FictionDetailResponse.FictionInfo fictionInfo = viewState.episodeInfo;
                    // Instagram receives the fiction info itself rather than the share content,
                    // and it is listed only when that info exists.
                    if (fictionInfo != null) {
                        ShareChannelInfo instagramInfo = ShareChannelInfosKt.generateShareChannelInfo("instagram");
                        SplitUtils.requireNonNullNamed(instagramInfo, "generateShareChannelInfo\u2026reChannelNames.INSTAGRAM)");
                        shareItems.add(new ShareChannelItem(instagramInfo, new InstagramSharePicChannel(), fictionInfo));
                    }
                    ShareChannelInfo whatsappInfo = ShareChannelInfosKt.generateShareChannelInfo("whatsapp");
                    SplitUtils.requireNonNullNamed(whatsappInfo, "generateShareChannelInfo\u2026areChannelNames.WHATSAPP)");
                    shareItems.add(new ShareChannelItem(whatsappInfo, new WhatsAppShareChannel(), shareContent));
                    // LINE is appended last, and only when the ability check for
                    // share_append_line_channel passes with the two given key lists; the final
                    // list holds five to seven channels.
                    if (AbilityConfig.checkAbilityByKeys("share_append_line_channel", java.util.Arrays.asList(new String[]{"MT", "NT"}), java.util.Arrays.asList(new String[]{"en", "th"}))) {
                        ShareChannelInfo lineInfo = ShareChannelInfosKt.generateShareChannelInfo("line");
                        SplitUtils.requireNonNullNamed(lineInfo, "generateShareChannelInfo(ShareChannelNames.LINE)");
                        shareItems.add(new ShareChannelItem(lineInfo, new LineShareChannel(), shareContent));
                    }
                    // The button click and popup events are reported before the dialog is shown.
                    EventReporter.reportButtonClick("分享", null);
                    ShareDialogFragment.Companion shareDialogCompanion = ShareDialogFragment.Companion;
                    java.util.List secondList = java.util.Collections.emptyList();
                    SplitUtils.checkParameterNotNull(secondList, "secondList");
                    app.diagnostics2.EventReporter.logPopupEvent("分享弹窗");
                    // The second row is empty and no callback is set; the dialog is shown under
                    // the tag Dialog.Share.
                    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    shareDialogFragment.firstItems = shareItems;
                    shareDialogFragment.secondItems = secondList;
                    shareDialogFragment.callback = null;
                    shareDialogFragment.show(supportFragmentManager, "Dialog.Share");
                    break;
                }
                break;
            case 11:
                SharePanelFragment sharePanelFragment = (SharePanelFragment) this.target;
                SharePanelFragment.Companion sharePanelCompanion = SharePanelFragment.Companion;
                SplitUtils.checkParameterNotNull(sharePanelFragment, "this$0");
                ResultCallback<Boolean> resultCallback = sharePanelFragment.loadingFlag;
                // The stored callback, if there is one, receives TRUE before the panel closes.
                if (resultCallback != null) {
                    resultCallback.onResult(Boolean.TRUE);
                }
                // dismissAllowingStateLoss lets the panel close even after the host has saved its
                // state.
                sharePanelFragment.dismissAllowingStateLoss();
                break;
            case 12:
                BenefitPagerAdapter benefitPagerAdapter = (BenefitPagerAdapter) this.target;
                SplitUtils.checkParameterNotNull(benefitPagerAdapter, "this$0");
                View.OnClickListener onClickListener = benefitPagerAdapter.clickListener;
                // Forwards the click to the adapter's listener when one is set; otherwise nothing
                // happens.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    break;
                }
                break;
            case 13:
                Fragment selectionDialog = (SelectableListDialogFragment) this.target;
                int selectionFlag = SelectableListDialogFragment.DEFAULT_VALUE;
                // Sends an empty result bundle under the selection request key through the parent
                // fragment manager, so any listener registered there for that key is notified.
                selectionDialog.getParentFragmentManager().setFragmentResult("BASE_ITEM_SELECTION_DIALOG_FRAGMENT_REQUEST_KEY", new Bundle());
                break;
            case 14:
                StickerPanelFragment stickerPanelFragment = (StickerPanelFragment) this.target;
                // Opens the user's sticker URL through Router only when it is non-empty.
                if (!TextUtils.isEmpty(stickerPanelFragment.userStickerUrl)) {
                    Router.openUrl(stickerPanelFragment.getActivity(), stickerPanelFragment.userStickerUrl);
                    break;
                }
                break;
            default:
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) this.target;
                int episodeListId = EpisodeListFragment.defaultId;
                SplitUtils.checkParameterNotNull(episodeListFragment, "this$0");
                // Any action other than 0 to 14 lands here and selects the general tab in the
                // episode list view model.
                episodeListFragment.getViewModel().getSelectedTab().setValue("general");
                break;
        }
    }
}
