/*
 * Serves as one View.OnClickListener for many screens. The constructor fixes a target object and a
 * type code, and onClick casts the target to the class that type expects and then runs that
 * screen's action. The type must match the target's class, because a mismatch throws
 * ClassCastException on the first click. Any type code without its own case falls to the default
 * branch, which treats the target as a ShortVideoDetailActivity and finishes it. The actions
 * include opening routed pages and dialogs, reloading view-model data, checking a password form
 * and reporting analytics events.
 */
package app.greeting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.toon.novel.ease.R;

import java.util.Objects;

import account.EmailSignInFragment;
import account.EmailSignUpFragment;
import belnotra.BasePageActivity;
import app.splitinstall.SplitUtils;
import app.comment4.CommentInputDialogs;
import ads5.CommentSectionAdapter;
import app.ui.text.ContributionEventLogger;
import app.feedback.DeepReadGuideHolder;
import app.dialog2.BottomItemsDialogFragment;
import app.dialog2.SubmitCardDialog;
import app.ui.content.EpisodeListFragment;
import app.dialogs.FollowButtonsController;
import reader.ReadLineSpacingStore;
import kotlin.Pair;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.passport.activity.PasswordSettingActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity;
import mobi.renvitec.userlevel.UserLevelActivity;
import mobi.renvitec.widget.dialog.SubCardData;
import mobi.renvitec.youtube.ShortVideoDetailActivity;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.passport.PasswordSettingCallback;
import app.pay.PayHelper;
import app.payment.dialog.CoinRechargeDialog;
import app.payment.dialog.PaySuccessDialog;
import app.listener2.ReaderBorrowInvalidFragment;
import app.listener2.UnlockDetailFragment;
import app.listener2.UnlockViewModel;
import app.comment.ui.ReaderTipsViewHolder;
import app.fiction.content.ReadSettingsFragment;
import app.points.task.RewardDialog;
import app.feed2.DorroLiaViewHolder;
import app.audio.playlist.SoundEffectDialog;
import app.util2.StringUtils2;
import app.core2.UserManager;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.PrefsUtil;

// Routes a click to the handler selected by type for the given target.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * type picks the switch branch and target must be an instance of the class that branch casts
     * to; both are fixed for the listener's lifetime.
     */
    public final int type;
    public final Object target;

    /**
     * The constructor takes target first and type second, the reverse of the order in which the
     * fields are declared.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // This case requires only that the target implements View.OnClickListener, and it
            // passes the clicked view through unchanged.
            case 0:
                // The host handles the click itself.
                ((View.OnClickListener) target).onClick(v);
                break;
            // Builds a routed URL whose host comes from R.string.bjd and opens it with the
            // holder's context rather than the clicked view's context.
            case 1: {
                DorroLiaViewHolder holder = (DorroLiaViewHolder) target;
                int first = DorroLiaViewHolder.ITEM_VIEW_TYPE;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                UrlBuilder builder = new UrlBuilder();
                builder.setHostFromResource(R.string.bjd);
                builder.open(holder.getContext());
                break;
            }
            // Forwards the click to the activity's own onClick, with the target cast to
            // AudioSimpleToolActivity instead of only to the listener interface.
            case 2: {
                AudioSimpleToolActivity activity = (AudioSimpleToolActivity) target;
                activity.onClick(v);
                break;
            }
            // The click runs the dialog's back-press handling instead of any action of its own.
            case 3: {
                SoundEffectDialog dialog = (SoundEffectDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                dialog.handleBackPress();
                break;
            }
            // Opens the comment input for the adapter's contentId and episodeId with an empty
            // initial text. The -1 values, the false and the two nulls are passed through as they
            // are. The callback for a dismissed input returns Unit and does nothing else.
            case 4: {
                CommentSectionAdapter commentSectionAdapter = (CommentSectionAdapter) target;
                SplitUtils.checkParameterNotNull(commentSectionAdapter, "this$0");
                CommentInputDialogs commentInputDialogs = CommentInputDialogs.INSTANCE;
                Context context = v.getContext();
                SplitUtils.requireNonNullNamed(context, "v.context");
                commentInputDialogs.showCommentInput(context, "", commentSectionAdapter.contentId, commentSectionAdapter.episodeId, -1, -1, -1, false, null, null, dismissed -> kotlin.Unit.INSTANCE);
                break;
            }
            // Pushes TRUE into showUnlockSuccess on the UnlockViewModel that the fragment obtains
            // lazily; whatever observes that value carries out the follow-up.
            case 5: {
                ReaderBorrowInvalidFragment fragment = (ReaderBorrowInvalidFragment) target;
                int first = ReaderBorrowInvalidFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                ((UnlockViewModel) fragment.viewModelLazy.getValue()).getShowUnlockSuccess().setValue(Boolean.TRUE);
                break;
            }
            case 6: {
                // The reader's unlock page reloads its unlock info.
                UnlockDetailFragment fragment = (UnlockDetailFragment) target;
                UnlockDetailFragment.Companion instance = UnlockDetailFragment.Companion;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                fragment.getViewModel().loadUnlockInfo();
                break;
            }
            // A signed-in user gets the R.string.bkd page with the current content id, and with
            // _language when the page has a language. A signed-out user is sent to the sign-in
            // page, opened with the holder's context.
            case 7: {
                ReaderTipsViewHolder holder = (ReaderTipsViewHolder) target;
                int first = ReaderTipsViewHolder.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                if (UserManager.isLoggedIn()) {
                    UrlBuilder builder = new UrlBuilder();
                    builder.setHostFromResource(R.string.bkd);
                    // contentId comes from the static CurrentContent.id rather than from the
                    // holder, so it reflects whatever content was set there last.
                    builder.putInt("contentId", app.util2.CurrentContent.id);
                    Context context = v.getContext();
                    String language = null;
                    BasePageActivity pageActivity;

                    // Any other context, including a wrapper around the activity, leaves language
                    // null, and the parameter is then skipped.
                    if (context instanceof BasePageActivity) {
                        pageActivity = (BasePageActivity) context;
                    } else {
                        pageActivity = null;
                    }

                    if (pageActivity != null) {
                        language = pageActivity.pageLanguage;
                    }

                    if (StringUtils2.isNotEmpty(language)) {
                        builder.putString("_language", language);
                    }

                    builder.open(v.getContext());
                } else {
                    Router.openSignInPage(holder.getContext());
                }
                break;
            }
            case 8: {
                EpisodeListFragment fragment = (EpisodeListFragment) target;
                int first = EpisodeListFragment.defaultValue;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // pendingRefresh is cleared only when it is set.
                boolean areEqual = fragment.getViewModel().getPendingRefresh();
                if (areEqual) {
                    fragment.getViewModel().setPendingRefresh(false);
                }
                break;
            }
            case 9: {
                BeldaVikEditActivity activity = (BeldaVikEditActivity) target;
                int first = BeldaVikEditActivity.MIN_WORD_NUMBER;
                activity.loadData();
                break;
            }
            // Opens the picture selector from the fragment for a single image, with cropping and
            // compression on, the crop grid and rotation off, and GIFs allowed. The result returns
            // to the fragment under request code 188, so the fragment's result handling has to
            // match that code.
            case 10: {
                BeldaVikEditFragment fragment = (BeldaVikEditFragment) target;
                int first = BeldaVikEditFragment.DEFAULT_VALUE;
                Objects.requireNonNull(fragment);
                PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).enableCrop(true)
                        .showCropGrid(false).compress(true).rotateEnabled(false).maxSelectNum(1).isGif(true)
                        .forResult(188);
                ContributionEventLogger instance2 = ContributionEventLogger.INSTANCE;
                EventReporter.reportButtonClick("表情包图片", null);
                break;
            }
            // Fetches the role info again through the activity's view model, without changing
            // anything on screen here.
            case 11: {
                BeldaVikRoleInfoActivity activity = (BeldaVikRoleInfoActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                activity.getViewModel().fetchRoleInfo();
                break;
            }
            case 12: {
                ReadSettingsFragment fragment = (ReadSettingsFragment) target;
                int first = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(fragment, "this$0");

                // The helper has to be set before this click; when it is null, the
                // uninitialized-property error is thrown and no spacing is applied.
                if (fragment.readLineDistanceHelper == null) {
                    SplitUtils.throwUninitialized("readLineDistanceHelper");
                    throw null;
                } else {
                    // Steps to the next line-spacing index. With a stored 1 and three entries in
                    // speedSteps, 1 % 3 + 1 = 2. A negative stored value can leave a negative
                    // remainder, which is raised to 0; the result is then capped at 2.
                    int temp = PrefsUtil.getInt2("readLineIndex", 1) % ReadLineSpacingStore.Companion.getSpeedSteps().length + 1;
                    int readLineIndex = temp >= 0 ? temp : 0;

                    // With three speed steps, a stored 2 gives 2 % 3 + 1 = 3, which Math.min
                    // lowers to 2.
                    fragment.applyLineSpace(Math.min(readLineIndex, 2));
                }
                break;
            }

            // Submits the fixed score 4 for this button.
            case 13: {
                DeepReadGuideHolder holder = (DeepReadGuideHolder) target;
                DeepReadGuideHolder.Companion companion = DeepReadGuideHolder.Companion;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                holder.submitScore(4);
                break;
            }

            // Reports a positive result to the dialog's listener and passes the dialog along. With
            // no listener the click does nothing, and this branch never dismisses the dialog.
            case 14: {
                RewardDialog instance3 = (RewardDialog) target;
                RewardDialog.ResultListener resultsListener = instance3.listener;
                if (resultsListener != null) {
                    resultsListener.onResult(true, instance3);
                }
                break;
            }


            // Opens the chat through the controller; the clicked view is not passed on.
            case 15: {
                FollowButtonsController holder = (FollowButtonsController) target;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                holder.openChat();
                break;
            }
            // Checks the password form before posting. Three cases each show their own short toast
            // and stop: a missing or blank new password, a confirmation that differs from it, or a
            // password under six characters. Otherwise the loading view is shown and the password
            // is posted to the setPassword endpoint, and PasswordSettingCallback handles the
            // reply.
            case 16: {
                PasswordSettingActivity activity = (PasswordSettingActivity) target;
                int first = PasswordSettingActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                String newPassword;
                // newEditText, confirmEditText and pageLoading must all be bound, because a
                // missing one throws the uninitialized-property error at the point it is reached.
                EditText newEditText = activity.newEditText;
                if (newEditText != null) {
                    Editable text = newEditText.getText();
                    boolean isEmpty;
                    if (text != null) {
                        newPassword = text.toString();
                    } else {
                        newPassword = null;
                    }

                    String confirmPassword;
                    EditText confirmEditText = activity.confirmEditText;
                    if (confirmEditText != null) {
                        Editable confirmText = confirmEditText.getText();
                        if (confirmText != null) {
                            confirmPassword = confirmText.toString();
                        } else {
                            confirmPassword = null;
                        }

                        if (newPassword != null && !StringUtils2.isBlank(newPassword)) {
                            isEmpty = false;
                        } else {
                            isEmpty = true;
                        }

                        if (isEmpty) {
                            activity.makeShortToast(R.string.ats);
                        } else {
                            if (!SplitUtils.areEqual(newPassword, confirmPassword)) {
                                activity.makeShortToast(R.string.atw);
                            } else {
                                // The length counts the raw text, spaces included, so "ab cd " has
                                // six characters and passes this check.
                                if (newPassword.length() < 6) {
                                    activity.makeShortToast(R.string.atz);
                                } else {
                                    View pageLoading = activity.pageLoading;
                                    if (pageLoading != null) {
                                        pageLoading.setVisibility(View.VISIBLE);
                                        // The request body is a mutable map with the password as
                                        // its only entry, and the activity is handed to the
                                        // callback so the callback can act on the reply.
                                        ApiRequests.postJsonCallback("POST", "/api/v2/passport/users/setPassword", null, new java.util.HashMap<>(java.util.Collections.singletonMap("password", newPassword)), new PasswordSettingCallback(activity));
                                    } else {
                                        SplitUtils.throwUninitialized("pageLoading");
                                        throw null;
                                    }
                                }

                            }

                        }

                    } else {
                        SplitUtils.throwUninitialized("confirmEditText");
                        throw null;
                    }
                } else {
                    SplitUtils.throwUninitialized("newEditText");
                    throw null;
                }
                break;
            }
            // Reports the sign-up button click with state 0 and a null error_message. It then
            // opens the R.string.bkq page with the fragment's login source, using the application
            // context from AppHelper rather than the view's context.
            case 17: {
                EmailSignInFragment fragment = (EmailSignInFragment) target;
                int first = EmailSignInFragment.DEFAULT_VALUE8;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                Bundle bundle = new Bundle();
                bundle.putInt("state", 0);
                bundle.putString("error_message", (String) null);
                EventReporter.reportButtonClick("注册账号", bundle);
                UrlBuilder builder = new UrlBuilder();
                builder.setHostFromResource(R.string.bkq);
                builder.putInt("KEY_LOGIN_SOURCE", fragment.getLoginSource());
                builder.open(AppHelper.getContext());
                break;
            }
            // The privacy click is passed to the parent fragment only when that parent implements
            // SignUpCallbacks; otherwise, including when there is no parent, nothing happens.
            case 18: {
                EmailSignUpFragment fragment = (EmailSignUpFragment) target;
                int default8 = EmailSignUpFragment.DEFAULT_VALUE6;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                Fragment parent = fragment.getParentFragment();

                EmailSignUpFragment.SignUpCallbacks callbacks;
                if (parent instanceof EmailSignUpFragment.SignUpCallbacks) {
                    callbacks = (EmailSignUpFragment.SignUpCallbacks) parent;
                } else {
                    callbacks = null;
                }

                if (callbacks != null) {
                    callbacks.onPrivacyClick();
                }
                break;
            }
            // Opens the pay page with whatever activity getActivity() returns for the dialog at
            // the time of the click.
            case 19: {
                CoinRechargeDialog fragment = (CoinRechargeDialog) target;
                int first = CoinRechargeDialog.DEFAULT_VALUE;
                PayHelper.INSTANCE.openPayPage(((Fragment) (fragment)).getActivity());
                break;
            }
            // Hands both the dialog and the clicked view to PaySuccessDialog's static handler.
            case 20:

                PaySuccessDialog.onButtonClick((PaySuccessDialog) target, v);
                break;
            case 21: {
                GenreDetailActivity activity = (GenreDetailActivity) target;
                activity.toggleFilterPopup();
                break;
            }
            // Hides the error view first and then requests the level list again.
            case 22: {
                UserLevelActivity activity = (UserLevelActivity) target;
                int first = UserLevelActivity.DEFAULT_INT;

                SplitUtils.checkParameterNotNull(activity, "this$0");
                activity.setErrorViewVisible(false);

                activity.requestLevelList();
                break;
            }
            // Only dismisses the dialog and takes no other action.
            case 23: {
                BottomItemsDialogFragment fragment = (BottomItemsDialogFragment) target;
                int first = BottomItemsDialogFragment.defaultFlags;
                fragment.dismiss();
                break;
            }
            // Opens the sub-card's click URL with a null context, or with a null URL when the
            // dialog has no sub-card data. The dialog is dismissed and the click is reported after
            // the open call.
            case 24: {
                SubmitCardDialog dialog = (SubmitCardDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                SubCardData data = dialog.getSubCardData();
                router.openUrlWithCallback(null, data != null ? data.getClickUrl() : null, null);
                dialog.dismiss();
                EventReporter.reportButtonClick("阅读页订阅揽留-领取福袋", null);
                break;
            }
            // Any type code without its own case lands here, including negative codes and codes
            // above 24.
            default:
                ShortVideoDetailActivity activity = (ShortVideoDetailActivity) target;
                int state = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                activity.finish();
        }

    }
}
