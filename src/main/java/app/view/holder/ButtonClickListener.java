/*
 * One View.OnClickListener class serves many unrelated buttons: the kind given at construction
 * selects a branch of onClick, and that branch casts target to the screen or holder it expects. A
 * mismatched pair is not caught at construction; it fails with a ClassCastException on the first
 * click. Each branch reads state from its own target, reports or routes the action, and returns;
 * no branch shares state with another.
 */
package app.view.holder;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import app.splitinstall.SplitUtils;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.animation.AnimationPurchaseViewModel;
import androidx.lifecycle.ViewModelKt;
import billing.PurchaseParams;
import kotlin.coroutines.Continuation;
import belnotra.ActivityViewModels;
import app.auth.AuthFragment;
import app.auth.GetCodeFragment;
import app.coins.PanelState;
import app.comment.CommentFragment;
import app.comment5.CommentInputBase;
import app.dialog2.MessageDialogFragment;
import app.fiction.content.ReaderToolbarFragment;
import app.nav.UrlHandlerRouter;
import app.passport.vm.FetchVerificationCodeCoroutineKt;
import app.passport.vm.FindPasswordViewModel;
import app.passport.vm.LoginVM;
import app.payment.dialog.PayFailDialog;
import app.payment.ui.BasePayActivity;
import app.reader5.ReadModeTheme;
import app.ixdatra.unlock.UnlockClassicalHolder;
import app.ui.popup.ToastCompat;
import app.util2.PrefsUtil;
import app.core2.UserManager;
import app.core2.UserResponse;
import account.AccountVerificationFragment;
import account.LoginRetainDialog;
import app.click.DoubleClickGuard;
import handler.WorkerHelper;
import post.create.ObserverDispatcher;
import reader.ReaderViewModel;
import recharge.PurchaseResponse;

import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 9 each have their own case, and every other value
     * falls through to the comment-input reset.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Each kind routes the click to the handler of a different screen.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The event is logged even when no callback is set; the action runs only when a
                // screen has attached one.
                BaseViewHolder holder = (AudioItemViewHolder) target;
                EventReporter.logEvent("\u6bb5\u8bc4\u6c14\u6ce1icon", null);
                BaseViewHolder.ActionListener callback = holder.callback;
                if (callback != null) {
                    callback.onAction();
                }
                return;
            }
            case 1: {
                ReaderToolbarFragment fragment = (ReaderToolbarFragment) target;
                ReaderViewModel viewModel = fragment.getThemeViewModel();
                ReadModeTheme theme = viewModel.theme;
                // state is 1 when the theme index is 3 and 0 otherwise, and it is logged so the
                // event records which way the switch went. For example, at index 3 with nothing
                // saved, the index read below is 0 and theme 0 is applied; at index 1, theme 3 is
                // applied.
                int state = 1;
                if (theme.getCurrentIndex() != 3) {
                    state = 0;
                }
                if (state != 0) {
                    // Leaving dark mode: restore the last non-dark mode
                    int index = PrefsUtil.getInt(theme.isBeldaVik ? "beldavikReadLastNotDarkMode" : "fictionReadLastNotDarkMode", 0);
                    theme.setTheme(theme.themes.get(index));
                    theme.setCurrentIndex(index);
                } else {
                    theme.setTheme(theme.themes.get(3));
                    theme.setCurrentIndex(3);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                EventReporter.logEvent("read_page_switch_dark_mode", bundle);
                // The new theme must be set before these copies, or the config would keep the old
                // background and text colors.
                viewModel.getConfig().type = viewModel.theme.getBackgroundColor();
                viewModel.getConfig().color = viewModel.theme.getTextColor();
                // The theme is published, the panel set to Idle and the page refreshed only after
                // the config holds the new colors.
                viewModel.themeLiveData.setValue(viewModel.theme.getCurrentTheme());
                fragment.getPanelStateLiveData().setValue(PanelState.Idle);
                fragment.getPageController().refresh();
                return;
            }
            case 2: {
                UnlockClassicalHolder holder = (UnlockClassicalHolder) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss = holder.getCallback();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return;
            }
            case 3: {
                Fragment fragment = (AccountVerificationFragment) target;
                // Any level here can be null; an empty URL is turned into null, so only a
                // non-empty URL is opened.
                UserResponse user = UserManager.currentUser;
                if (user != null) {
                    UserResponse.UserData data = user.data;
                    if (data != null) {
                        String deleteAccountUrl = data.deleteAccountUrl;
                        if (deleteAccountUrl != null) {
                            if (deleteAccountUrl.length() == 0) {
                                deleteAccountUrl = null;
                            }
                            if (deleteAccountUrl != null) {
                                UrlHandlerRouter.getInstance().openUrl(null, deleteAccountUrl);
                            }
                        }
                    }
                }
                // The activity is finished whether or not a URL was opened; getActivity is null
                // once the fragment is detached, and in that case nothing is finished.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                LoginRetainDialog dialog = (LoginRetainDialog) target;
                FragmentActivity activity = dialog.requireActivity();
                // The page is switched before the dialog is dismissed; dismissAllowingStateLoss
                // does not throw if the click arrives after the activity has saved its state.
                ActivityViewModels.getVM(activity, LoginVM.class).switchPage(3);
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 5: {
                AuthFragment fragment = (GetCodeFragment) target;
                String account = fragment.vm.getCurrentEmail();
                // A null or empty email only shows a toast, and no request is made.
                if (TextUtils.isEmpty(account)) {
                    ToastCompat.makeText(R.string.b2y).show();
                } else {
                    FindPasswordViewModel viewModel = fragment.vm;
                    SplitUtils.requireNonNullOrThrowNpe(account);
                    // account is non-empty here, so the null check cannot throw; the fetch runs as
                    // a suspending call through WorkerHelper.mainSuspend.
                    WorkerHelper.INSTANCE.mainSuspend(continuation -> FetchVerificationCodeCoroutineKt.fetchVerificationCode(viewModel, account, (Continuation) continuation));
                }
                return;
            }
            case 6: {
                BasePayActivity activity = (VideoVipPurchaseActivity) target;
                Object tag = view.getTag();
                PurchaseResponse.PurchaseInfo.PurchaseItem item;
                // The product to buy comes from the clicked view's tag; a view without a
                // PurchaseItem tag does nothing.
                if (tag instanceof PurchaseResponse.PurchaseInfo.PurchaseItem) {
                    item = (PurchaseResponse.PurchaseInfo.PurchaseItem) tag;
                } else {
                    item = null;
                }
                if (item != null) {
                    AnimationPurchaseViewModel viewModel = (AnimationPurchaseViewModel) activity.getViewModel();
                    if (viewModel != null) {
                        // The VIP is bought as a subscription; only results for this product reach queryResult.
                        final PurchaseResponse.PurchaseInfo.PurchaseItem product = item;
                        // Launched in the view model's scope, so the purchase coroutine is
                        // cancelled if that view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                            PurchaseParams params = new PurchaseParams(product.productId, false, activity);
                            params.setResultCallback(result -> {
                                if (product.productId.equals(result.getReceiptToken())) {
                                    viewModel.getQueryResult().postValue(result);
                                }
                                return kotlin.Unit.INSTANCE;
                            });
                            return viewModel.getPayRepository().purchase(params, (Continuation) continuation);
                        });
                    }
                }
                return;
            }
            case 7:
                PayFailDialog.onButtonClick((PayFailDialog) target, view);
                return;
            case 8: {
                CommentInputBase activity = (CommentsOfSegmentActivity) target;
                // Taps that DoubleClickGuard reports as a double click are dropped, so a comment
                // is not submitted twice.
                if (!DoubleClickGuard.isDoubleClick()) {
                    activity.submitComment(new ObserverDispatcher(activity, 6));
                }
                return;
            }
            case 9: {
                MessageDialogFragment dialog = (MessageDialogFragment) target;
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_CLICK_BUTTON", 0);
                // The result is set on the parent fragment manager before the dialog is dismissed,
                // so a listener registered there for this request key receives button 0.
                dialog.getParentFragmentManager().setFragmentResult("PROMOTION_VERTICAL_REQUEST_KEY", bundle);
                dialog.dismiss();
                return;
            }
            default: {
                CommentFragment fragment = (CommentFragment) target;
                fragment.resetInput();
                fragment.collapseExpressionPanel();
                return;
            }
        }
    }
}
