/*
 * Handles clicks for several unrelated screens through one View.OnClickListener: the int type
 * chosen at construction picks a branch, and that branch casts the stored target to the one class
 * it expects. Type 0 validates a three-field password change form and hands it to a view model; 6
 * applies a newly picked app language; 8 opens a suggestion item's URL; the other branches close,
 * dismiss, reset or report a click on their target. Each type from 0 to 8 has its own case, and
 * every other value falls to the default branch.
 */
package app.callbacks5;

import app.splitinstall.SplitUtils;
import app.adapter.LanguageListAdapter;

import kotlin.Unit;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;

import app.core2.UserManager;

import app.util2.LanguageManager;
import app.util2.AppContext;
import app.util2.PrefsUtil;

import app.payment.dialog.CountdownPayDialog;

import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;

import app.home2.InspirationViewHolder;

import app.diagnostics2.LanguageUtils;

import handler.WorkerHelper;

import app.share4.ShareBottomSheetFragment;

import share4.RepostDialogFragment;

import app.dialog2.LanguageSelectDialog;

import app.error.ArgsMessage;

import app.comment.CommentFragment;

import app.home.suggestion2.SuggestionResponse;

import app.detail3.EpisodeScoreAdapter;

import app.ui.popup.ToastCompat;

import kotlin.jvm.functions.Function0;

import app.passport.vm.EmailPasswordVM;



// 按 type 分发到不同目标的点击回调
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Branch selector, fixed at construction; a target whose class differs from the one its branch
     * casts to makes the click throw ClassCastException.
     */
    public final int type;
    /**
     * Held as Object so one listener class can serve activities, fragments, dialogs, view holders
     * and plain data items alike.
     */
    public final Object target;

    /**
     * Arguments come target first, then type, the reverse of the field order.
     */
    public DispatchingClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ChangePasswordFragment self = (ChangePasswordFragment) target;
                int DEFAULT_FLAG = ChangePasswordFragment.defaultInt;

                SplitUtils.checkParameterNotNull(self, "this$0");
                EditText editText = self.codeInput;
                String code = null;
                // A missing field ends the branch with a throw, so validation never runs on a
                // partly built form.
                if (editText == null) {
                    SplitUtils.throwUninitialized("codeEditText");
                    throw null;
                } else {
                    Editable text = editText.getText();
                    // A null Editable leaves the value null, which the blank checks below treat as
                    // empty.
                    if (text != null) {
                        code = text.toString();
                    }

                    EditText editText1 = self.newEditText;
                    String password = null;
                    if (editText1 == null) {
                        SplitUtils.throwUninitialized("newEditText");
                        throw null;
                    } else {
                        Editable text1 = editText1.getText();
                        if (text1 != null) {
                            password = text1.toString();
                        }

                        EditText editText2 = self.confirmEditText;
                        String passwordConfirmed = null;
                        if (editText2 == null) {
                            SplitUtils.throwUninitialized("confirmEditText");
                            throw null;
                        } else {
                            Editable text2 = editText2.getText();
                            if (text2 != null) {
                                passwordConfirmed = text2.toString();
                            }

                            // Checks run in a fixed order and only the first failure shows its
                            // toast: blank code, blank password, mismatch with the confirmation,
                            // then length. For example, code "1234" with password and confirmation
                            // both "abcde" passes the first three and fails on length, 5 being
                            // under 6.
                            boolean codeEmpty = code == null || kotlin.text.StringsKt.isBlank(code);
                            if (codeEmpty) {
                                ToastCompat.createShortRes(R.string.a39).show();
                            } else {
                                boolean passwordEmpty = password == null || kotlin.text.StringsKt.isBlank(password);
                                // isBlank rejects only text that is empty or all whitespace, so a
                                // password with spaces around letters reaches the later checks.
                                if (passwordEmpty) {
                                    ToastCompat.createShortRes(R.string.ats).show();
                                } else if (!SplitUtils.areEqual(password, passwordConfirmed)) {
                                    ToastCompat.createShortRes(R.string.atw).show();
                                } else if (password.length() < 6) {
                                    ToastCompat.createShortRes(R.string.atz).show();
                                } else {
                                    EmailPasswordVM viewModel = self.changePasswordWm;
                                    // The email comes from UserManager, not from the form; only
                                    // code and password come from the form.
                                    String email = UserManager.getEmail();
                                    SplitUtils.checkExpressionValueNotNull(email, "userEmailString()");
                                    SplitUtils.checkParameterNotNull(code, "code");
                                    WorkerHelper instance = WorkerHelper.INSTANCE;
                                    // Code and password go to the view model exactly as typed,
                                    // with no trimming.
                                    viewModel.changePwd(email, code, password);
                                }
                            }
                            // Every validation outcome, toast or request, ends the click here.
                            return;
                        }
                    }
                }
            }
            case 1: {
                VideoVipPurchaseActivity self = (VideoVipPurchaseActivity) target;
                int DEFAULT_FLAG = VideoVipPurchaseActivity.DEFAULT_FLAG;

                SplitUtils.checkParameterNotNull(self, "this$0");
                // The back action simply closes the purchase activity.
                self.finish();
                return;
            }
            case 2: {
                // Handling for this type lives in the dialog's own static method, which also
                // receives the clicked view.
                CountdownPayDialog.onButtonClick((CountdownPayDialog) target, v);
                return;
            }
            case 3: {
                ShareBottomSheetFragment self = (ShareBottomSheetFragment) target;
                int DEFAULT_FLAG = ShareBottomSheetFragment.DEFAULT_SPAN_COUNT;

                SplitUtils.checkParameterNotNull(self, "this$0");
                self.dismiss();
                return;
            }
            case 4: {
                CommentsOfSegmentActivity self = (CommentsOfSegmentActivity) target;
                int DEFAULT_VALUE = CommentsOfSegmentActivity.DEFAULT_COMMENT_TYPE;

                SplitUtils.checkParameterNotNull(self, "this$0");
                self.finish();
                return;
            }
            case 5: {
                RepostDialogFragment self = (RepostDialogFragment) target;
                int DEFAULT_FLAG = RepostDialogFragment.DEFAULT_VALUE;

                SplitUtils.checkParameterNotNull(self, "this$0");
                // The sheet is dismissed first; the onCancel callback is optional and skipped when
                // unset.
                self.dismiss();
                Function0<Unit> function0 = self.onCancel;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            case 6: {
                LanguageSelectDialog languageSelectDialog = (LanguageSelectDialog) target;
                int DEFAULT_FLAG = LanguageSelectDialog.DEFAULT_VALUE;

                SplitUtils.checkParameterNotNull(languageSelectDialog, "this$0");
                Context context = languageSelectDialog.getContext();
                // A dialog that is not attached has no context, so the application context is used
                // for the language lookups and changes.
                if (context == null) {
                    context = AppContext.INSTANCE.app();
                }
                SplitUtils.checkExpressionValueNotNull(context, "context ?: MTAppUtil.app()");

                String language = null;
                LanguageListAdapter languageListAdapter = languageSelectDialog.adapter;
                if (languageListAdapter != null) {
                    // The pending choice is the adapter's selected field; without an adapter the
                    // choice stays null.
                    language = languageListAdapter.selected;
                }

                // Picking the language already in effect only dismisses the dialog; a different
                // one clears the stored flag and then applies the new language.
                if (!SplitUtils.areEqual(language, LanguageManager.getLanguage(context))) {
                    Object[] objArr = {context};
                    new ArgsMessage(objArr);
                    PrefsUtil.putBoolean("FCM_TOKEN_SENT_TO_SERVER", false);
                    LanguageUtils.setLanguage(context, language);
                }
                // Runs whether or not the language changed.
                languageSelectDialog.dismiss();
                return;
            }
            case 7: {
                CommentFragment self = (CommentFragment) target;
                int ZERO_CONSTANT = CommentFragment.ZERO_CONSTANT;

                SplitUtils.checkParameterNotNull(self, "this$0");
                // The keyboard is hidden before the input is reset.
                self.hideKeyboard();
                self.resetInput();
                return;
            }
            case 8: {
                // Here the target is a data item, not a view owner, so no null check of an owner
                // precedes the route.
                SuggestionResponse.SuggestionItem data = (SuggestionResponse.SuggestionItem) target;
                int DEFAULT_FLAG = InspirationViewHolder.defaultFlag;

                // Only the item's clickUrl is passed; the other two arguments are null.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, data.clickUrl, null);
                return;
            }
            default: {
                // Catches every type outside 0 to 8, so a new type added without its own case
                // lands here and fails the cast unless its target is a score view holder.
                EpisodeScoreAdapter.ScoreViewHolder self = (EpisodeScoreAdapter.ScoreViewHolder) target;
                int DEFAULT_VALUE = EpisodeScoreAdapter.ScoreViewHolder.DEFAULT_INDEX;

                SplitUtils.checkParameterNotNull(self, "this$0");
                // Reports the score row's action click to the holder's view model (as the row's
                // own a60/byv listeners do); the click does nothing else.
                self.viewmodel.onActionClick();
            }
        }
    }
}
