/*
 * Dispatches one View.OnClickListener class across many screens. Each instance pairs an integer
 * action with a target object, and onClick switches on the action, casts the target to the type
 * that case expects, and runs that screen's click behaviour. Because the cast happens only at
 * click time, a mismatched action and target pair builds without complaint but fails with a
 * ClassCastException when the view is tapped. Most cases null-check the target through SplitUtils,
 * then set LiveData on a view model, dismiss a dialog or fragment, open a page, or report an
 * analytics event. Actions 0 to 26 each have their own case, and any other value falls to the
 * default, which treats the target as a CommentsFragment.
 */
package app.listener2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.coins.PanelState;
import app.image.ImagePreview;
import app.dialog2.OptionsDialog;
import app.dialog2.SubmitCardDialog;
import app.beldavik.ui.AvatarPickerDialog;
import app.dialogs.FollowButtonsController;
import app.feed4.ContentSectionAdapter;
import app.feedback.DeepReadGuideHolder;
import app.fiction.content.ReadEpisodeSelectFragment;
import app.fiction.model.DraftImage;
import app.fiction.model.FictionDetailResponse;
import app.gift.ResultDispatcher;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import author.dialog.AuthorNoticeDialog;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.payment.dialog.CoinRechargeDialog;
import app.payment.dialog.PaySuccessDialog;
import app.points.task.RewardDialog;
import app.reader5.ImNotifyPopup;
import app.reader5.ReadMenuKt;
import mobi.renvitec.module.activity.CartoonReadActivity;
import app.splitinstall.SplitUtils;
import app.ui.content.EpisodeListFragment;
import app.ui.content.ThemeSettingsFragment;
import app.ui.popup.ToastCompat;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.works.select.BenefitPagerFragment;
import account.EmailSignInFragment;
import account.EmailSignUpFragment;

import com.toon.novel.ease.R;

import beldavik.role.RoleInfoAdapter;
import beldavik.role.RoleInfoResponse;
import episode.viewmodel.EpisodeViewModel;
import episode.detail.CommentsFragment;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.module.beldavik.views.CharacterEditView;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity;
import mobi.renvitec.share.activity.InviteActivity;
import mobi.renvitec.userlevel.UserLevelActivity;
import mobi.renvitec.youtube.ShortVideoDetailActivity;
import share.ui.ImageSharePanelFragment;
import userlevel.UserLevelRefs;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the case that onClick runs and is fixed at construction.
     */
    public final int action;
    /**
     * Owner of the click behaviour. Its runtime type must match what the case for action casts to,
     * or onClick throws.
     */
    public final Object target;

    /**
     * The target comes first and the action second, which is the reverse of the field order.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                var fragment = (ReaderBorrowInvalidFragment) target;
                var flag = ReaderBorrowInvalidFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                ((UnlockViewModel) fragment.viewModelLazy.getValue()).getShowUnlockFailed().setValue(Boolean.TRUE);
                return;
            }
            case 1: {
                var popup = (ImNotifyPopup) target;
                SplitUtils.checkParameterNotNull(popup, "this$0");
                // Opens the guarded page with the popup view's context, then hides the popup and
                // reports the click event.
                Router.openGuardedPage(popup.getView().getContext(), null);
                popup.hide();
                EventReporter.reportButtonClick("信封点击", null);
                return;
            }
            case 2: {
                var fragment = (EpisodeListFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Clears the playing flag on the fragment's view model.
                fragment.getViewModel().getPlayingState().setValue(Boolean.FALSE);
                return;
            }
            case 3: {
                var fragment = (ThemeSettingsFragment) target;
                var flag = ThemeSettingsFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // The fragment removes itself from its parent manager. commitNowAllowingStateLoss
                // runs synchronously and does not throw if state was already saved, but the
                // removal may then be lost on restore.
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction fmTrx = fragmentManager.beginTransaction();
                fmTrx.remove(fragment);
                fmTrx.commitNowAllowingStateLoss();
                return;
            }
            case 4: {
                var fragment = (BeldaVikEditFragment) target;
                // The length check skips empty fields. Text that StringUtils2 rejects stays in the
                // field, and the field is cleared only after saveTextContent has been called.
                if (fragment.inputEditText.length() > 0) {
                    if (StringUtils2.isNotEmpty(fragment.inputEditText.getText().toString())) {
                        fragment.saveTextContent(fragment.inputEditText.getText().toString());
                        fragment.inputEditText.setText("");
                    }
                }
                return;
            }
            case 5: {
                var dialog = (AuthorNoticeDialog) target;
                dialog.dismiss();
                return;
            }
            case 6: {
                var roleData = (RoleInfoResponse.RoleInfo) target;
                SplitUtils.checkParameterNotNull(roleData, "$data");
                // Wraps the one avatar URL in a single-item image list with a fixed 200x200 size,
                // so the preview opens at index 0.
                DraftImage draft = new DraftImage();
                draft.width = 200;
                draft.height = 200;
                draft.imageUrl = roleData.avatarUrl;
                List<DraftImage> imgList = new ArrayList<>();
                imgList.add(draft);
                ImagePreview.show(AppHelper.getContext(), imgList, true, 0, null);
                return;
            }
            case 7: {
                var editView = (CharacterEditView) target;
                // Does nothing if no edit listener is set. The listener is cast to
                // CharacterManageFragment, so any other listener type fails here.
                if (editView.onCharacterEditListener != null) {
                    var listener = editView.onCharacterEditListener;
                    var item = editView.characterItem;
                    var callback = (CharacterManageFragment) listener;
                    callback.hideKeyboard();
                    // Records the chosen character on both the fragment and its view model, clears
                    // any role being edited and sets the role type from the item, all before the
                    // avatar picker opens.
                    callback.selectedCharacter = item;
                    callback.characterViewModel.selectedCharacter = item;
                    BeldaVikCreateRoleViewModel viewModel = callback.dialogViewModel;
                    viewModel.editingRole = null;
                    viewModel.setRoleType(item.type);
                    FragmentManager fragmentManager = callback.getParentFragmentManager();
                    SplitUtils.checkParameterNotNull(fragmentManager, "fragmentManager");
                    AvatarPickerDialog pickDialog = new AvatarPickerDialog();
                    pickDialog.show(fragmentManager, AvatarPickerDialog.class.getName());
                }
                return;
            }
            case 8: {
                var fragment = (reader2.EpisodeListFragment) target;
                var flag = reader2.EpisodeListFragment.defaultFlag;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                ((CartoonReadActivity) fragment.requireActivity()).getReadSettingsViewModel().getPlayState().setValue(PanelState.Idle);
                return;
            }
            case 9: {
                var fragment = (ReadEpisodeSelectFragment) target;
                var position = ReadEpisodeSelectFragment.DEFAULT_POSITION;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Performs the same Idle reset, here through the fragment's own reader view model.
                fragment.getReaderViewModel().getPlayState().setValue(PanelState.Idle);
                return;
            }
            case 10: {
                var holder = (DeepReadGuideHolder) target;
                var companion = DeepReadGuideHolder.Companion;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                // Submits a fixed score of 5.
                holder.submitScore(5);
                return;
            }
            case 11: {
                var rewardDialog = (RewardDialog) target;
                RewardDialog.ResultListener listener = rewardDialog.listener;

                // Notifies the listener with false and clears it before dismissing, so this dialog
                // cannot report a result through the same listener again.
                if (listener != null) {
                    listener.onResult(false, rewardDialog);
                    rewardDialog.listener = null;
                }
                rewardDialog.dismiss();
                return;
            }
            case 12: {
                var controller = (FollowButtonsController) target;
                SplitUtils.checkParameterNotNull(controller, "this$0");
                controller.onFollowClicked();
                return;
            }
            case 13: {
                var fragment = (EmailSignInFragment) target;
                var flag = EmailSignInFragment.DEFAULT_VALUE8;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Finishes the whole hosting activity, not just this fragment.
                fragment.requireActivity().finish();
                return;
            }
            case 14: {
                var clickView = (TextView) target;
                var flag = EmailSignUpFragment.DEFAULT_VALUE6;
                SplitUtils.checkParameterNotNull(clickView, "$this_apply");
                // Here the target is the clicked TextView itself, and its context opens the page
                // named by a string resource.
                Router.openPageByResource(clickView.getContext(), R.string.blx);
                return;
            }
            case 15: {
                var dialog = (CoinRechargeDialog) target;
                // Without a click URL the button does nothing.
                if (dialog.clickUrl != null) {
                    UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                    FragmentActivity activity = dialog.getActivity();
                    String url = dialog.clickUrl;
                    router.openUrlWithCallback(activity, url, null);
                }
                return;
            }
            case 16:
                // Delegates to the dialog's static handler and passes the clicked view along.
                PaySuccessDialog.onButtonClick((PaySuccessDialog) target, v);
                return;
            case 17: {
                var adapter = (ContentSectionAdapter) target;
                SplitUtils.checkParameterNotNull(adapter, "this$0");
                EventReporter.reportButtonClick("仅看未阅读作品", null);
                androidx.lifecycle.MutableLiveData<Boolean> unreadVM = adapter.getUnReadViewModel().isLoggedIn();
                Boolean prevUnread = unreadVM.getValue();
                // Flips the flag, and a value never set counts as false. Example: null becomes
                // true, true becomes false, false becomes true.
                unreadVM.setValue(prevUnread != null ? Boolean.valueOf(!prevUnread) : Boolean.TRUE);
                return;
            }
            case 18: {
                var activity = (GenreDetailActivity) target;
                var flag = GenreDetailActivity.DEFAULT_VALUE;
                // Reloads the genre data on the activity.
                activity.loadGenreData();
                return;
            }
            case 19: {
                var activity = (InviteActivity) target;
                var zeroValue = InviteActivity.ZERO_VALUE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                ClipData clipText = ClipData.newPlainText("label", activity.getBinding().inviteCodeTv.getText().toString());
                // getSystemService may return null or an unexpected type, in which case clipboard
                // stays null and the copy is skipped. The toast and the event report still run
                // either way.
                Object service = activity.getSystemService("clipboard");
                ClipboardManager clipboard = null;
                if (service instanceof ClipboardManager) {
                    clipboard = (ClipboardManager) service;
                }
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clipText);
                }
                ToastCompat.createShortRes(R.string.ai_).show();
                EventReporter.reportSimple("copy-code");
                return;
            }
            case 20: {
                DialogFragment fragment = (ImageSharePanelFragment) target;
                ImageSharePanelFragment.Companion companion = ImageSharePanelFragment.Companion;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Dismisses with state loss allowed, so the panel can close even after the host
                // has saved its state.
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 21: {
                var activity = (UserLevelActivity) target;
                var flag = UserLevelActivity.DEFAULT_INT;

                SplitUtils.checkParameterNotNull(activity, "this$0");
                // Shows the help popup through the shared UserLevelRefs instance.
                UserLevelRefs.INSTANCE.showHelpPopup();
                return;
            }
            case 22: {
                DialogFragment fragment = (BenefitPagerFragment) target;
                BenefitPagerFragment.Companion companion = BenefitPagerFragment.Companion;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                fragment.dismiss();
                return;
            }
            case 23: {
                DialogFragment fragment = (OptionsDialog) target;

                SplitUtils.checkParameterNotNull(fragment, "this$0");
                fragment.dismiss();
                return;
            }
            case 24: {
                DialogFragment fragment = (SubmitCardDialog) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Dismisses first, then reports the click event.
                fragment.dismiss();
                EventReporter.reportButtonClick("阅读页订阅挽留-放弃福袋" , null);
                return;
            }
            case 25: {
                var popupWindow = (PopupWindow) target;
                // Here the target is a plain PopupWindow and not a fragment.
                popupWindow.dismiss();
                return;
            }
            case 26: {
                ShortVideoDetailActivity activity = (ShortVideoDetailActivity) target;
                int defaultValue = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // If the video detail or its data is null, the click does nothing. Otherwise the
                // menu is anchored to the clicked view and receives the blocked flag and a
                // ResultDispatcher built with the activity and 2.
                FictionDetailResponse detailResult = activity.getViewModel().getVideoDetail().getValue();
                FictionDetailResponse.FictionInfo detailInfo = null;
                if (detailResult != null) {
                    detailInfo = detailResult.data;
                }
                if (detailInfo != null) {
                    SplitUtils.requireNonNullNamed(v, "v");
                    boolean blocked = detailInfo.isBlocked;
                    ResultDispatcher callback = new ResultDispatcher(activity, 2);
                    ReadMenuKt.showReadMenu(v, null, blocked, null, null, callback);
                }
                return;
            }
            default: {
                var fragment = (CommentsFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                EpisodeViewModel epViewModel = fragment.viewModel;
                // A missing viewModel stops here through throwUninitialized, and the throw null
                // ensures this branch cannot fall through to a null dereference.
                if (epViewModel == null) {
                    SplitUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Resets the detail page's selected tab to "general".
                epViewModel.getSelectedTab().setValue("general");
                return;
            }

        }
    }
}
