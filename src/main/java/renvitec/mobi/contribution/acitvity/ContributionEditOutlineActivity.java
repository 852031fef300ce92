/*
 * Edits an outline's title and body. onCreate reads ids, title, body and hint from the launching
 * URI, seeds OutlineEditViewModel with the originals and the live values, and builds a title bar
 * whose action is enabled only when there is a title. Text watchers on the two fields report
 * edits, and a one-minute timer saves silently while a title exists. Loading, error and saved-id
 * LiveData drive the loading dialog, a toast and ResultHandler. Back leaves at once unless there
 * is both a title and an unsaved change, in which case a confirm dialog is shown.
 */
package renvitec.mobi.contribution.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.callback2.EventRouter;


import app.editor.FeedItemBinder;

import app.contribution3.OutlineEditViewModel;

import app.adapters.ClickDispatcher;

import app.listeners.OutlineTextWatcher;
import app.listeners.OutlineTextWatcher2;

import app.ui.popup.ToastCompat;

import app.callback3.ResultHandler;

import app.functions.Functions;


import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.dialog2.InfoDialog;

import app.dialog2.BaseDialogBuilder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import belnotra.BasePageActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ContributionEditOutlineActivity extends BasePageActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public OutlineEditViewModel viewModel;
    public long contentId;
    public long outlineId;
    public String title;
    public String content;
    public String hint;

    public FeedItemBinder titleBar;
    /**
     * Stays null unless a title existed at creation; onDestroy disposes it so the interval stops
     * with the activity.
     */
    public Disposable timerSubscription;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "大纲编辑页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c7);

        // A missing or non-numeric query parameter leaves contentId or outlineId at 0.
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String contentIdStr = data.getQueryParameter("contentId");
                if (contentIdStr != null) {
                    try {
                        contentId = Long.parseLong(contentIdStr);
                    } catch (NumberFormatException e) {
                        contentId = 0;
                    }
                }

                String outlineIdStr = data.getQueryParameter("outlineId");
                if (outlineIdStr != null) {
                    try {
                        outlineId = Long.parseLong(outlineIdStr);
                    } catch (NumberFormatException e) {
                        outlineId = 0;
                    }
                }

                title = data.getQueryParameter("title");
                content = data.getQueryParameter("content");
                // A missing body and an empty body both end up as null here.
                content = TextUtils.isEmpty(content) ? null : content;

                hint = data.getQueryParameter("hint");
                // A missing or empty hint falls back to a string resource.
                hint = TextUtils.isEmpty(hint) ? getString(R.string.q3) : hint;
            }
        }

        viewModel = new ViewModelProvider(this).get(OutlineEditViewModel.class);
        viewModel.contentId = contentId;
        viewModel.outlineId = outlineId;
        // The originals never hold null, because a missing title or body becomes an empty string;
        // titleData and contentData get the raw values, which may be null.
        viewModel.originalTitle = this.title != null ? this.title : "";
        viewModel.originalContent = this.content != null ? this.content : "";
        viewModel.titleData.setValue(this.title);
        viewModel.contentData.setValue(this.content);

        View decorView = getWindow().getDecorView();
        FeedItemBinder.FeedItemModel titleItemModel = new FeedItemBinder.FeedItemModel(decorView);
        titleItemModel.leftText = getString(R.string.ae7);
        titleItemModel.titleText = getString(R.string.a2a);
        titleItemModel.actionText = getString(R.string.b45);
        titleItemModel.actionTextColor = R.color.ge;
        titleItemModel.leftClickListener = v -> onBackPressed();
        titleItemModel.actionClickListener = new ClickDispatcher(this, 4);
        titleBar = new FeedItemBinder(decorView, titleItemModel, null);
        // Disabled at first, then set from hasTitle once both editors are filled.
        titleBar.actionTextView.setEnabled(false);

        EditText titleEditText = findViewById(R.id.abp);
        titleEditText.requestFocus();
        titleEditText.setText(this.title);
        // The cursor goes after the last character so that typing continues the existing title;
        // this is skipped when there is no title, since setSelection needs a valid length.
        if (!TextUtils.isEmpty(this.title)) {
            titleEditText.setSelection(this.title.length());
        }
        titleEditText.addTextChangedListener(new OutlineTextWatcher(this));

        EditText contentEditText = findViewById(R.id.abn);
        contentEditText.setHint(this.hint);
        contentEditText.setText(this.content);
        if (!TextUtils.isEmpty(this.content)) {
            contentEditText.setSelection(this.content.length());
        }
        contentEditText.addTextChangedListener(new OutlineTextWatcher2(this));

        titleBar.actionTextView.setEnabled(viewModel.hasTitle());
        // The autosave timer starts only when a title exists at creation; typing a title later
        // does not start it here.
        if (viewModel.hasTitle()) {
            // Periodic silent save every minute while editing
            TimeUnit unit = TimeUnit.MINUTES;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The first save fires one minute after start and then every minute. Each tick moves
            // to the main thread before saveOutline(true) runs, and errors go to
            // Functions.ERROR_CONSUMER instead of ending the app.
            timerSubscription = Observable.interval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> viewModel.saveOutline(true), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER);
        }
        viewModel.getLoading().observe(this, loading -> {
            // Only Boolean.TRUE shows the dialog; false and null both hide it.
            if (Boolean.TRUE.equals(loading)) {
                showLoadingDialogIfAlive();
            } else {
                hideLoadingDialog();
            }
        });
        viewModel.getErrorMessage().observe(this, message -> {
            // Null or empty messages are skipped; a duration of 0 matches Toast.LENGTH_SHORT.
            if (!TextUtils.isEmpty(message)) {
                ToastCompat.makeText(this, message, 0).show();
            }
        });
        viewModel.outlineIdData.observe(this, new ResultHandler(this, 1));
    }

    /**
     * Asks before leaving with edits; the positive button is handled by an EventRouter with tag 5.
     */
    public final void showExitConfirmDialog() {
        BaseDialogBuilder builder = new InfoDialog.InfoDialogBuilder(this);
        builder.title = getString(R.string.ot);
        builder.message = getString(R.string.os);
        builder.negativeText = getString(R.string.apj);
        builder.positiveText = getString(R.string.mx);
        builder.positiveListener = new EventRouter(this, 5);
        new InfoDialog(builder).show();
    }

    @Override
    public void onBackPressed() {
        // Both a title and a change are needed to block leaving. Without a title, edits are
        // dropped without asking.
        if (!viewModel.hasTitle() || !viewModel.hasChanges()) {
            super.onBackPressed();
        } else {
            showExitConfirmDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The field is null when the timer never started, and it is disposed only if it is not
        // disposed already.
        Disposable disposable = this.timerSubscription;
        if (disposable != null && !disposable.isDisposed()) {
            this.timerSubscription.dispose();
        }
        super.onDestroy();
    }
}
