/*
 * Five click actions from unrelated screens: choosing a language in the language dialog, choosing
 * a sort option, opening a comment link from the reader, submitting an email change, and opening a
 * level privilege link. Each case casts first, second and third to the types it expects. The
 * caller must therefore pair each type with matching objects, or the cast fails at click time.
 */
package app.contribution6;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import api.writing.CategoryItem;
import ad.debug.BannerUtils;
import app.appbar.SortAdapter;
import app.callback4.ResultCallback;
import app.cartoon.viewbinder.ItemPayloadHolder;
import app.contribution3.CreateWorksViewModel;
import app.core2.UserManager;
import handler.WorkerHelper;
import app.level.BenefitPageResponse;
import app.nav.Router;
import app.passport.vm.EmailPasswordVM;
import app.passport.vm.UpdateEmailCoroutine;
import app.reader3.EpisodeDelegate;
import app.ui.popup.ToastCompat;
import levelup.LevelToastDialog;
import renvitec.mobi.renvitec_contribution.databinding.DialogLanguageSelectBinding;
import mobi.renvitec.passport.activity.EmailChangeActivity;
import mobi.renvitec.userlevel.databinding.LevelToastBinding;

/* Click listener shared by several screens; the type selects the action, the three objects are its inputs. */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * 0 to 3 select a named case; any other value runs the level privilege case.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickActionListener(Object obj, Object obj2, Object obj3, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LanguageSelectDialog languageSelectDialog = (LanguageSelectDialog) this.first;
                CategoryItem categoryItem = (CategoryItem) this.second;
                DialogLanguageSelectBinding dialogLanguageSelectBinding = (DialogLanguageSelectBinding) this.third;
                // The language comes from the clicked item's otherInfo, which must hold an
                // Integer.
                languageSelectDialog.getViewModel().setSelectedLanguage((Integer) categoryItem.otherInfo);
                // The activity view model receives the value just stored, read back from the
                // dialog's view model.
                languageSelectDialog.getActivityViewModel().setChapterCount(languageSelectDialog.getViewModel().getSelectedLanguage());
                RecyclerView.Adapter adapter = dialogLanguageSelectBinding.languageRecyclerView.getAdapter();
                if (adapter != null) {
                    // A full refresh redraws every row, so both the old and the new selection
                    // update.
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                TextView textView = (TextView) this.first;
                TextView textView2 = (TextView) this.second;
                SortAdapter sortAdapter = (SortAdapter) this.third;
                // A click on the option that is already selected does nothing. Otherwise this view
                // becomes selected, the other view is cleared, and the sort listener, if set,
                // receives "1".
                if (!textView.isSelected()) {
                    textView.setSelected(true);
                    textView2.setSelected(false);
                    ResultCallback<String> resultCallback = sortAdapter.sortListener;
                    if (resultCallback != null) {
                        resultCallback.onResult("1");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ItemPayloadHolder itemPayloadHolder = (ItemPayloadHolder) this.first;
                EpisodeDelegate episodeDelegate = (EpisodeDelegate) this.second;
                View view2 = (View) this.third;
                // The comment link is built from the reader's loading flag and the context of
                // the clicked view.
                String buildCommentClickParams = BannerUtils.buildCommentClickParams(itemPayloadHolder.getItem(), true, episodeDelegate.getReadViewModel().getLoadingFlag(), view2.getContext());
                Router.openUrl(view2.getContext(), buildCommentClickParams);
                return;
            case 3:
                EditText emailEdit = (EditText) this.first;
                EditText codeEdit = (EditText) this.second;
                EmailChangeActivity emailChangeActivity = (EmailChangeActivity) this.third;
                int requestCode = EmailChangeActivity.REQUEST_CODE;
                String email = emailEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // The email must be non-empty and contain a match for the activity's pattern;
                // find() accepts a match anywhere in the text. Otherwise the invalid-email toast
                // shows. With a valid email, an empty code shows a different toast. The update
                // runs only when UserManager.getEmail() is not null; otherwise nothing happens.
                if (!TextUtils.isEmpty(email) && emailChangeActivity.emailPattern.matcher(email.toString()).find()) {
                    if (TextUtils.isEmpty(code)) {
                        ToastCompat.makeText(R.string.a39).show();
                    } else if (UserManager.getEmail() != null) {
                        EmailPasswordVM viewModel = emailChangeActivity.getEmailVerifyVM();
                        WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                        // The update runs as a suspending call posted through WorkerHelper, with
                        // the view model, email and code captured when the user clicks.
                        WorkerHelper.postSuspend(continuation -> new UpdateEmailCoroutine(viewModel, email, code).invoke(continuation));
                    }
                } else {
                    ToastCompat.makeText(R.string.ai6).show();
                }
                return;
            default:
                LevelToastBinding levelToastBinding = (LevelToastBinding) this.first;
                BenefitPageResponse.PrivilegeItem privilegeItem = (BenefitPageResponse.PrivilegeItem) this.second;
                DialogFragment levelToastDialog = (LevelToastDialog) this.third;
                int defaultValue = LevelToastDialog.DEFAULT_VALUE;
                // The privilege link opens in the context of the binding's root view, and only
                // then is the dialog dismissed.
                Router.openUrl(levelToastBinding.rootView.getContext(), privilegeItem.clickUrl);
                levelToastDialog.dismiss();
                return;
        }
    }
}
