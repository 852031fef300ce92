/*
 * A single View.OnClickListener serves many unrelated click targets: it is built with a target
 * object and an int type, and onClick switches on the type, casts the target to the class that
 * case expects, and runs that case's action. Callers must pair each type with the matching target
 * class, or the cast throws ClassCastException at click time. The actions open pages through
 * UrlHandlerRouter, Router or UrlBuilder, set LiveData values on view models, invoke stored
 * callbacks, dismiss dialogs and report events. Several cases check UserManager.isLoggedIn and
 * send logged-out users to the sign-in page. Any type without its own case, such as 19 or anything
 * above 24, falls to the default branch.
 */
package app.audio.playlist;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.toon.novel.ease.R;

import app.feedback.DeepReadGuideHolder;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.dialog2.SubmitCardDialog;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.core2.UserManager;
import belnotra.BasePageActivity;
import app.comment.ui.ReadScoreViewHolder;
import app.coins.BaseOperationFragment;
import ad.debug.BannerUtils;
import app.eltario.EpisodeViewHolder;
import app.eltario.PangleIxdaTraViewModel;
import app.ixdatra.unlock.IxdaTraUnlockView;
import app.banner4.BannerResponse;
import app.coins.PanelState;
import app.dialogs.FollowButtonsController;
import app.reader5.ImNotifyPopup;
import app.gift.GiftPanelResponse;
import app.gift.GiftInfoHolder;
import app.gift.RewardViewModel;
import app.fiction.content.ReadEpisodeSelectFragment;
import app.works.select.BenefitPagerFragment;
import app.payment.dialog.PaySuccessDialog;
import app.invite.InviteViewModel;
import app.net.request.RequestBuilder;
import app.callbacks3.BaseResponse;
import app.settings2.DataObserver;
import app.ui.popup.ToastCompat;
import app.diagnostics2.ContentReporter;
import account.EmailSignUpFragment;
import account.EmailSignInFragment;
import app.model.profile.UserResponse;
import reader2.CartoonReadSettingDialog;
import reader2.EpisodeListFragment;
import reader.ReaderViewModel;
import beldavik.role.RoleInfoResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.share.activity.InviteActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Object the chosen case casts and acts on; its runtime class must be the one that the case
     * for type expects.
     */
    public final Object target;
    /**
     * Selects the switch case in onClick; fixed at construction, so one instance always performs
     * the same action.
     */
    public final int type;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends with return, so no case falls through into the next.
        switch (type) {
            case 0: {
                LoginHostActivity host = (LoginHostActivity) target;
                host.handleClick();
                return;
            }
            case 1: {
                GiftInfoHolder holder = (GiftInfoHolder) target;
                // A null view model or a null rewardInfo value skips navigation without any
                // message; the application context is used, not the clicked view's.
                RewardViewModel viewModel = holder.getCallback();
                if (viewModel != null) {
                    GiftPanelResponse.GiftPanelData fansInfo = viewModel.rewardInfo.getValue();
                    if (fansInfo != null) {
                        UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), fansInfo.fansClickUrl, null);
                    }
                }
                return;
            }
            case 2: {
                ImNotifyPopup popup = (ImNotifyPopup) target;
                // The popup is hidden before its onClose callback runs, and the event is reported
                // whether or not a callback was set.
                popup.hide();
                Function0<Unit> onClose = popup.getOnClose();
                if (onClose != null) {
                    onClose.invoke();
                }
                EventReporter.reportBundle("\u5173\u95ed\u4fe1\u5c01", null);
                return;
            }
            case 3: {
                ReadScoreViewHolder holder = (ReadScoreViewHolder) target;
                // Logged in: builds the page URL with the content id, and adds _language only when
                // the clicked view's context is itself a BasePageActivity with a non-empty
                // pageLanguage. A context that merely wraps the activity fails the instanceof
                // check, so no language is added.
                if (UserManager.isLoggedIn()) {
                    UrlBuilder builder = new UrlBuilder();
                    builder.setPathFromResource(R.string.bkd);
                    builder.putInt("contentId", holder.viewModel.getContentId());
                    Context context = view.getContext();
                    BasePageActivity pageActivity = context instanceof BasePageActivity ? (BasePageActivity) context : null;
                    String language = pageActivity != null ? pageActivity.pageLanguage : null;
                    if (StringUtils2.isNotEmpty(language)) {
                        builder.putString("_language", language);
                    }
                    builder.open(view.getContext());
                } else {
                    Router.openSignInPage(holder.itemView.getContext());
                }
                return;
            }
            case 4: {
                // The reader menu's comments entry: all comments of the current episode, opened
                // from the reader (source page 2) as the other comment entries open them.
                BaseOperationFragment<?> fragment = (BaseOperationFragment<?>) target;
                // The episode passed is the current LiveData value and may be null; the clicked
                // view's context is used both to build the params and to open them.
                Router.openUrl(view.getContext(), BannerUtils.buildCommentClickParams(fragment.getReaderViewModel().getEpisodeLive().getValue(), true, false, view.getContext()));
                return;
            }
            case 5: {
                BeldaVikEditActivity activity = (BeldaVikEditActivity) target;
                // Only sets the flag to TRUE; the edit activity's observers of confirmClicked
                // carry out the confirmation.
                activity.contributionViewModel.confirmClicked.setValue(Boolean.TRUE);
                return;
            }
            case 6: {
                BeldaVikEditFragment fragment = (BeldaVikEditFragment) target;
                // The clicked view hides itself before the fragment leaves input mode.
                view.setVisibility(View.GONE);
                fragment.setInputMode(false);
                return;
            }
            case 7: {
                RoleInfoResponse.RoleInfo roleInfo = (RoleInfoResponse.RoleInfo) target;
                String infoClickUrl = roleInfo.infoClickUrl;
                // A null infoClickUrl is replaced with an empty string, and no context is passed
                // to the router.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, infoClickUrl == null ? "" : infoClickUrl, null);
                return;
            }
            case 8: {
                BannerResponse.BannerItem item = (BannerResponse.BannerItem) target;
                // Null or empty URLs are ignored. Otherwise requestCode=1005 is appended as a
                // query parameter, so "path?a=1" becomes "path?a=1&requestCode=1005".
                if (!TextUtils.isEmpty(item.infoClickUrl)) {
                    Uri uri = Uri.parse(item.infoClickUrl).buildUpon()
                            .appendQueryParameter("requestCode", String.valueOf(1005)).build();
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, uri.toString(), null);
                }
                return;
            }
            case 9: {
                EpisodeListFragment fragment = (EpisodeListFragment) target;
                // Dismissal goes through the reader view model's play state rather than closing
                // this fragment directly.
                fragment.getReaderViewModel().getPlayState().setValue(PanelState.Idle);
                return;
            }
            case 10: {
                CartoonReadSettingDialog dialog = (CartoonReadSettingDialog) target;
                // Switches the cartoon reader's reading mode to Normal.
                dialog.setReadMode(ReaderViewModel.ReadingMode.Normal);
                return;
            }
            case 11: {
                ReadEpisodeSelectFragment fragment = (ReadEpisodeSelectFragment) target;
                // Same dismissal as type 9, through the reader view model's play state.
                fragment.getReaderViewModel().getPlayState().setValue(PanelState.Idle);
                return;
            }
            case 12: {
                // Same flow as type 3, but every context comes from the holder's item view instead
                // of the clicked view.
                DeepReadGuideHolder holder = (DeepReadGuideHolder) target;
                if (UserManager.isLoggedIn()) {
                    UrlBuilder builder = new UrlBuilder();
                    builder.setPathFromResource(R.string.bkd);
                    // The content id comes from the holder's presenter, whereas type 3 reads it
                    // from the holder's view model.
                    builder.putInt("contentId", holder.getPresenter().getContentId());
                    Context context = holder.getItemView().getContext();
                    BasePageActivity pageActivity = context instanceof BasePageActivity ? (BasePageActivity) context : null;
                    String language = pageActivity != null ? pageActivity.pageLanguage : null;
                    if (StringUtils2.isNotEmpty(language)) {
                        builder.putString("_language", language);
                    }
                    builder.open(holder.getItemView().getContext());
                } else {
                    Router.openSignInPage(holder.getItemView().getContext());
                }
                return;
            }
            case 13: {
                UserCenterActivity activity = (UserCenterActivity) target;
                // Logged-out users go to the sign-in page; the user is reported only
                // when logged in.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(activity);
                } else {
                    // The viewed user's id is reported, with 0 passed in the episode slot.
                    ContentReporter.reportEpisode(activity, activity.userId, 0, ContentReporter.ReportType.ContentReportTypesUser);
                }
                return;
            }
            case 14: {
                FollowButtonsController controller = (FollowButtonsController) target;
                controller.onFollowClicked();
                return;
            }
            case 15: {
                EpisodeViewHolder holder = (EpisodeViewHolder) target;
                PangleIxdaTraViewModel viewModel = holder.getViewModel();
                int position = holder.getEpisodeWeight();
                // The episode number stored on the holder is the one published, not one looked up
                // at click time.
                viewModel.getEpisodeIndexData().setValue(position);
                return;
            }
            case 16: {
                IxdaTraUnlockView unlockView = (IxdaTraUnlockView) target;
                // With no callback set, the click does nothing.
                Function0<Unit> onUnlockClick = unlockView.callback;
                if (onUnlockClick != null) {
                    onUnlockClick.invoke();
                }
                return;
            }
            case 17: {
                EmailSignInFragment fragment = (EmailSignInFragment) target;
                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                // The router also receives a null context here.
                UserResponse config = fragment.getLastLoginInfo();
                UserResponse.UserProfile data;
                String feedbackUrl;
                // When the last login info or its data is absent, the router receives a null URL.
                if (config != null && (data = config.data) != null) {
                    feedbackUrl = data.feedbackUrl;
                } else {
                    feedbackUrl = null;
                }
                router.openUrlWithCallback(null, feedbackUrl, null);
                return;
            }
            case 18: {
                EmailSignUpFragment fragment = (EmailSignUpFragment) target;
                // Only a parent fragment that implements the Listener receives onBackClick. If the
                // fragment has no parent fragment, or the parent doesn't implement it, the click
                // does nothing.
                Fragment parentFragment = fragment.getParentFragment();
                EmailSignUpFragment.Listener listener = null;
                if (parentFragment instanceof EmailSignUpFragment.Listener) {
                    listener = (EmailSignUpFragment.Listener) parentFragment;
                }
                if (listener != null) {
                    listener.onBackClick();
                }
                return;
            }
            case 20:
                PaySuccessDialog.onButtonClick((PaySuccessDialog) target, view);
                return;
            case 21: {
                InviteActivity activity = (InviteActivity) target;
                // The click is reported before the login check, so logged-out taps are counted
                // too.
                EventReporter.reportButtonClick("bind-invite-code", null);
                if (!UserManager.isLoggedIn()) {
                    // Logged out: opens the page for R.string.bj2 with page_source "0" carried in
                    // the builder's params bundle.
                    UrlBuilder builder = new UrlBuilder();
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", String.valueOf(0));
                    builder.setPathFromResource(R.string.bj2);
                    builder.params = bundle;
                    UrlHandlerRouter.getInstance().openUrlWithCallback(activity, builder.build(), null);
                } else {
                    Editable text = activity.getBinding().inviteCodeEt.getText();
                    // invite codes are exactly six characters long
                    boolean valid = text != null && text.toString().length() == 6;
                    if (valid) {
                        InviteViewModel viewModel = activity.getViewModel();
                        // The text is read again from the field rather than reused from the length
                        // check.
                        String inviteCode = String.valueOf(activity.getBinding().inviteCodeEt.getText());
                        // The view model posts the code to its bind endpoint and publishes the result.
                        viewModel.acceptInviteCode(inviteCode);
                    } else {
                        ToastCompat.makeText(R.string.a38).show();
                    }
                }
                return;
            }
            case 22: {
                Bundle bundle = (Bundle) target;
                // Here the target is the Bundle of URL parameters itself, merged into the page URL
                // for R.string.bk8.
                UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), Router.buildUrlFromResource(R.string.bk8, bundle), null);
                return;
            }
            case 23: {
                DialogFragment dialog = (BenefitPagerFragment) target;
                dialog.dismiss();
                return;
            }
            case 24: {
                DialogFragment dialog = (SubmitCardDialog) target;
                dialog.dismiss();
                // The event is reported after the dialog is dismissed.
                EventReporter.reportBundle("\u9605\u8bfb\u9875\u8ba2\u9605\u633d\u7559-\u5173\u95ed", null);
                return;
            }
            default:
                // Unmatched types reach the router with no context, URL or callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, null, null);
                return;
        }
    }
}
