/*
 * A single click listener shared by many unrelated screens. The constructor stores a target object
 * and an integer type. onClick switches on the type, casts target to the class that case expects,
 * and runs that screen's action. Types 0 to 15 each have their own case, and any other value
 * treats target as a Dialog and dismisses it. If type and target do not match, the cast throws a
 * ClassCastException when the view is clicked. Each case returns as soon as its action is done.
 */
package app.listener2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.toon.novel.ease.R;

import account.MailboxAuthenticationFragment;
import app.auth.ResetPwdFragment;
import app.booklist.BookListActionCallback;
import app.channel2.ChannelFragment;
import app.coins.PanelState;
import app.core2.UserManager;
import app.dialog2.InputDialog;
import app.dialog4.ViewExtensionsKt;
import app.beldavik.ui.NicknameDialogFragment;
import app.dialogs.ContributionAdapterHolder;
import app.fiction.content.ReadSettingsFragment;
import app.fiction.reader.FictionParagraphViewHolder;
import app.ralnonix.view.RalnoNixOperationVH;
import handler.WorkerHelper;
import kotlin.Unit;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.net.request.RequestBuilder;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.novel.state.RandomFemaleRoleContinuationKt;
import kotlin.coroutines.Continuation;
import app.passport.vm.ChangePasswordCoroutine2;
import app.passport.vm.CheckVerificationCodeCoroutine2Kt;
import app.passport.vm.FindPasswordViewModel;
import app.payment.dialog.PayPendingDialog;
import app.social.BooklistEditDialog;
import booklistdata.BooklistResponse;
import app.util2.StringUtils2;
import app.topic.ui.RemoveTopicsFragment;
import app.ui.popup.ToastCompat;
import app.util2.LanguageManager;
import app.view.holder.BaseViewHolder;
import app.view.holder.TextViewHolder;
import app.splitinstall.SplitUtils;
import points.ui.PointsTaskPanel;
import beldavik.role.RoleTagCreateHandler;

import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.basereader.databinding.FragmentReaderBuyEpisodeBinding;
import mobi.renvitec.module.beldavik.role.BeldaVikRoleInfoActivity;
import mobi.renvitec.passport.databinding.FragmentMailboxAuthenticationBinding;
import mobi.renvitec.widget.genre.ExpandableSelector;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick. Any value outside 0 to 15 falls through to the default
     * dismissal.
     */
    public final /* synthetic */ int type;
    /**
     * Its runtime class must match the cast in the case chosen by type. Nothing checks this until
     * the click happens.
     */
    public final /* synthetic */ Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = type;
        // These two locals are reused as scratch values. Case 10 puts the confirm-password text in
        // str. Case 8 uses obj for the edit text content, case 9 as a marker that the code was
        // sent, and case 14 as the URL to open.
        String str = null;
        Object obj = null;
        switch (i) {
            case 0: {
                FragmentReaderBuyEpisodeBinding binding = (FragmentReaderBuyEpisodeBinding) target;

                int initialIndex = BuyEpisodeFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(binding, "$this_apply");
                boolean isSelect = binding.layoutAutoBuy.isSelected();
                // Flips the selected state of binding.layoutAutoBuy on every click.
                binding.layoutAutoBuy.setSelected(!isSelect);
                return;
            }
            case 1: {
                NicknameDialogFragment this$0 = (NicknameDialogFragment) target;

                int defaultValue = NicknameDialogFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                BeldaVikCreateRoleViewModel viewModel = this$0.getViewModel();
                Objects.requireNonNull(viewModel);
                // randomFemaleRole is run through the view model's launchUI. The lambda receives a
                // scope and a continuation and passes the continuation on.
                viewModel.launchUI((scope, continuation) -> RandomFemaleRoleContinuationKt.randomFemaleRole(viewModel, (Continuation) continuation));
                return;
            }
            case 2: {
                BeldaVikRoleInfoActivity this$0 = (BeldaVikRoleInfoActivity) target;

                int initialState = BeldaVikRoleInfoActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Logged-out users are sent to the route named by R.string.bj2, with page_source
                // set to "0", and the input dialog is not shown.
                if (!UserManager.isLoggedIn()) {
                    Integer pageSource = 0;
                    UrlBuilder urlBuilder = new UrlBuilder();
                    Bundle bundle = new Bundle();
                    bundle.putString("page_source", String.valueOf(pageSource));
                    urlBuilder.setHostFromResource(R.string.bj2);
                    urlBuilder.params = bundle;
                    UrlHandlerRouter.getInstance().openUrlWithCallback(this$0, urlBuilder.build(), null);
                    return;
                }
                // Logged-in users get a dialog that takes up to 40 characters. Its text changes go
                // to a RoleTagCreateHandler bound to this activity.
                InputDialog.Builder builder = new InputDialog.Builder(this$0);
                builder.setTitle((int) R.string.uc);
                builder.setMessage((int) R.string.ud);
                builder.setHint(R.string.t4);
                builder.setMaxLength(40);
                builder.setOnTextChanged(new RoleTagCreateHandler(this$0));
                new InputDialog(builder).show();
                return;
            }
            case 3: {
                BaseViewHolder holder = (TextViewHolder) target;

                int viewType = TextViewHolder.VIEW_TYPE;
                // If no callback is set, the click does nothing.
                BaseViewHolder.ActionListener actionListener = holder.callback;
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                }
                return;
            }
            case 4: {
                ReadSettingsFragment this$0 = (ReadSettingsFragment) target;

                int defaultIndex = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // The whole action is to set the play state to PanelState.Idle. Observers of
                // getPlayState react to the change.
                this$0.getReadViewModel().getPlayState().setValue(PanelState.Idle);
                return;
            }
            case 5: {
                FictionParagraphViewHolder this$0 = (FictionParagraphViewHolder) target;

                int defaultOffset = FictionParagraphViewHolder.DEFAULT_OFFSET;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Hands the holder's origin to its callback's onPointSelected.
                this$0.getCallback().onPointSelected(this$0.origin);
                return;
            }
            case 6: {
                PointsTaskPanel this$0 = (PointsTaskPanel) target;

                SplitUtils.checkParameterNotNull(this$0, "this$0");
                UrlBuilder urlBuilder = new UrlBuilder();
                // Opens the route named by R.string.bl7, using the context of the panel's
                // fragment.
                urlBuilder.setHostFromResource(R.string.bl7);
                Router.openUrl(this$0.getFragment().getContext(), urlBuilder.build());
                return;
            }
            case 7: {
                ContributionAdapterHolder this$0 = (ContributionAdapterHolder) target;

                int holderType = ContributionAdapterHolder.Companion.getTYPE();
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Example starting from an unselected view: the first click selects it, shows
                // R.string.abs, and hides contentContainer and the spaceHolder view (8 is GONE). A
                // second click deselects it, shows R.string.agh, and makes both visible again (0
                // is VISIBLE).
                view.setSelected(!view.isSelected());
                // The listener must be attached to an MTypefaceTextView, because the clicked view
                // itself is cast here.
                MTypefaceTextView moreButton = (MTypefaceTextView) view;
                if (moreButton.isSelected()) {
                    ViewExtensionsKt.setHtmlText(moreButton, this$0.getContext().getResources().getString(R.string.abs));
                } else {
                    ViewExtensionsKt.setHtmlText(moreButton, this$0.getContext().getResources().getString(R.string.agh));
                }
                this$0.contentContainer.setVisibility(moreButton.isSelected() ^ true ? 0 : 8);
                View retrieveChildView = this$0.findView(R.id.c4i);
                SplitUtils.requireNonNullNamed(retrieveChildView, "retrieveChildView<View>(R.id.spaceHolder)");
                retrieveChildView.setVisibility(moreButton.isSelected() ^ true ? 0 : 8);
                return;
            }
            case 8: {
                BooklistEditDialog this$0 = (BooklistEditDialog) target;

                int defaultType = BooklistEditDialog.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Builds an uncached POST to booklistCreate with user_id, type and name
                // parameters. The success listener is a BookListActionCallback built with this
                // dialog and 1.
                RequestBuilder.Options request = new RequestBuilder.Options();
                request.withParam("user_id", this$0.getOpenTime());
                request.withParam("type", this$0.getType());
                EditText editText = this$0.getEditText();
                if (editText != null) {
                    obj = editText.getText();
                }
                Object name = obj;
                // If the EditText is missing, the name sent is "default". An empty EditText still
                // sends its empty Editable rather than the fallback.
                if (name == null) {
                    name = "default";
                }
                request.withParam("name", name);
                request.cacheable = false;
                request.cacheTimeout = -1L;
                request.execute("POST", "/api/v2/renvitec-api/userZone/booklistCreate", BooklistResponse.class).successListener = (RequestBuilder.ItemListener) new BookListActionCallback(this$0, 1);
                return;
            }
            case 9: {
                MailboxAuthenticationFragment this$0 = (MailboxAuthenticationFragment) target;

                int initialState = MailboxAuthenticationFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                FragmentMailboxAuthenticationBinding codeBinding = this$0.binding;
                // A null binding fails through throwUninitialized, so the code below always has a
                // binding.
                if (codeBinding == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                String code = String.valueOf(codeBinding.etInput.getText());
                // An empty code leaves obj null, so the toast below is shown. A non-empty code
                // starts checkVerificationCode with the email shown in tvEmail, and obj is set to
                // Unit to mark that it was sent.
                String it = code.length() > 0 ? code : null;
                if (it != null) {
                    FindPasswordViewModel viewModel = this$0.getViewModel();
                    FragmentMailboxAuthenticationBinding emailBinding = this$0.binding;
                    if (emailBinding == null) {
                        SplitUtils.throwUninitialized("binding");
                        throw null;
                    }
                    String email = emailBinding.tvEmail.getText().toString();
                    Objects.requireNonNull(viewModel);
                    SplitUtils.checkParameterNotNull(email, "email");
                    WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                    // The verification runs through WorkerHelper.mainSuspend, which receives the
                    // continuation and passes it to checkVerificationCode.
                    WorkerHelper.INSTANCE.mainSuspend(continuation -> CheckVerificationCodeCoroutine2Kt.checkVerificationCode(viewModel, email, code, (Continuation) continuation));
                    obj = Unit.INSTANCE;
                }
                // Empty verification code
                if (obj == null) {
                    ToastCompat.createShortRes(R.string.a39).show();
                    return;
                }
                return;
            }
            case 10: {
                ResetPwdFragment this$0 = (ResetPwdFragment) target;

                SplitUtils.checkParameterNotNull(this$0, "this$0");
                EditText newPasswordInput = this$0.newPasswordInput;
                Editable newPasswordText;
                String newPassword;
                // A missing field or missing text leaves the matching string null. str holds the
                // confirm-password text.
                if (newPasswordInput != null && (newPasswordText = newPasswordInput.getText()) != null) {
                    newPassword = newPasswordText.toString();
                } else {
                    newPassword = null;
                }
                EditText confirmPasswordInput = this$0.confirmPasswordInput;
                if (confirmPasswordInput != null) {
                    Editable confirmPasswordText = confirmPasswordInput.getText();
                    if (confirmPasswordText != null) {
                        str = confirmPasswordText.toString();
                    }
                }
                // The checks run in this order: missing or blank password, then mismatch with the
                // confirm field, then length under 6. The first check that fails shows its toast
                // and stops. Example: "abc" typed in both fields passes the first two checks and
                // fails on length. "abcdef" against "abcdeg" fails on the mismatch.
                if (newPassword == null || StringUtils2.isBlank(newPassword)) {
                    ToastCompat.createShortRes(R.string.b31).show();
                } else if (!SplitUtils.areEqual(newPassword, str)) {
                    ToastCompat.createShortRes(R.string.b32).show();
                } else if (newPassword.length() < 6) {
                    ToastCompat.createShortRes(R.string.atz).show();
                } else {
                    // With no current email, a toast is shown and no request is sent. A missing
                    // verification code is sent as an empty string instead.
                    String currentEmail = this$0.vm.getCurrentEmail();
                    if (currentEmail == null) {
                        ToastCompat.createShortRes(R.string.b2y).show();
                        return;
                    }
                    FindPasswordViewModel viewModel = this$0.vm;
                    String currentCode = this$0.vm.getCurrentCode();
                    if (currentCode == null) {
                        currentCode = "";
                    }
                    WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                    // The values are copied into final locals so the lambda passed to mainSuspend
                    // can capture them.
                    final String code = currentCode;
                    final String password = newPassword;
                    WorkerHelper.INSTANCE.mainSuspend(continuation -> new ChangePasswordCoroutine2(viewModel, currentEmail, code, password).invoke((Continuation) continuation));
                    return;
                }
                return;
            }
            case 11: {
                // All handling is delegated to PayPendingDialog.onButtonClick, which also receives
                // the clicked view.
                PayPendingDialog.onButtonClick((PayPendingDialog) target, view);
                return;
            }
            case 12: {
                BottomSheetDialogFragment this$0 = (RemoveTopicsFragment) target;

                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Closes the bottom sheet. No other work is done.
                this$0.dismiss();
                return;
            }
            case 13: {
                ChannelFragment this$0 = (ChannelFragment) target;

                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // Hides the loading layout (8 is GONE) and then calls refreshData.
                this$0.binding.loadingLay.getRoot().setVisibility(8);
                this$0.refreshData();
                return;
            }
            case 14: {
                RalnoNixOperationVH this$0 = (RalnoNixOperationVH) target;

                SplitUtils.checkParameterNotNull(this$0, "this$0");
                // An empty server URL is treated the same as a missing one, so the fallback below
                // is used. If the server URL, the current-language URL and the "en" URL are all
                // missing, onClick returns without opening anything or reporting an event.
                String helpUrlFromServer = (String) this$0.getHelpUrlLazy().getValue();
                if (helpUrlFromServer != null) {
                    String nonEmptyUrl = helpUrlFromServer.length() > 0 ? helpUrlFromServer : null;
                    if (nonEmptyUrl != null) {
                        str = nonEmptyUrl;
                        obj = str;
                    }
                }
                // Fall back to the URL for the current language, then English
                if (obj == null) {
                    String langCode = LanguageManager.getCurrentLanguage();
                    String langUrl = this$0.getHelpUrls().get(langCode);
                    if (langUrl == null) {
                        langUrl = this$0.getHelpUrls().get("en");
                    }
                    obj = langUrl;
                    if (obj == null) {
                        return;
                    }
                }
                Router.openUrl(this$0.getItemView().getContext(), (String) obj);
                // The reported event carries the view model's current URL as click_url, not the
                // help URL that was just opened.
                Bundle bundle = new Bundle();
                bundle.putString("click_url", this$0.getViewModel().getCurrentUrl());
                EventReporter.reportButtonClick("H5ReaderGoHelp", bundle);
                return;
            }
            case 15: {
                ExpandableSelector expandableSelector = (ExpandableSelector) target;

                // Flips collapsed and then calls refreshRows, so the shown rows follow the new
                // state on every click.
                expandableSelector.collapsed = !expandableSelector.collapsed;
                expandableSelector.refreshRows();
                return;
            }
            default: {
                // Any type outside 0 to 15 reaches this case, so target must then be a Dialog.
                Dialog dialog = (Dialog) target;

                SplitUtils.checkParameterNotNull(dialog, "$this_apply");
                dialog.dismiss();
                return;
            }
        }
    }

/**
 * The target comes first and the type second. Nothing here checks that they match; only the casts
 * in onClick do.
 */
public SwitchClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
