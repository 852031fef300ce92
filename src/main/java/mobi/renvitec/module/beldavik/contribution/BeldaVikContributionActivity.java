/*
 * Runs the character-management step of a dialog novel contribution and then hands off to the
 * editor. onCreate reads its launch data from one of two places: a deep-link URI, whose optional
 * query values fill the ids, weight and languages, or plain intent extras for a new contribution.
 * It then passes the content id to the view model and the fragment. For a deep link, it may skip
 * straight to BeldaVikEditActivity. onActivityResult sends picked or chosen avatars into the view
 * model. After markExitConfirmRequired has run, back presses must get past an exit dialog.
 */
package mobi.renvitec.module.beldavik.contribution;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import app.buffer.CollectionUtils2;
import app.cache4.CacheAccess;
import app.dialog2.InfoDialog;
import app.download.DownloadManager2;
import app.callback3.EventDispatcher;
import app.media.FilePathUtils;
import app.nav.PageInfoHolder;
import app.callback4.ResultCallback;
import app.ui.popup.ToastCompat;
import app.comic.model.RoleListResponse;
import app.settings.AppSettings;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.ui.popup.ToastCompat;
import app.util2.StatusBarInsetHelper;
import app.util2.StringUtils2;
import app.model6.ReaderViewModels;

import java.io.File;
import java.util.List;

import mobi.renvitec.widget.view.BeldaVikActionBar;

/**
 * Character management page for a dialog novel contribution. It reads launch parameters, shows the
 * character list fragment, and hands off to BeldaVikEditActivity.
 */
public class BeldaVikContributionActivity extends BasePageActivity {
    public static final int INIT_VALUE;

    /**
     * Only markExitConfirmRequired sets this. While it is true, a back press shows a confirmation
     * dialog instead of leaving.
     */
    public boolean exitConfirmRequired;

    /**
     * Stays -1 unless the deep link carries a non-empty id; openEditor forwards it unchanged.
     */
    public int id = -1;
    public int contentId = -1;
    public int draftId;
    public boolean isNewContribution = true;

    public BeldaVikCreateRoleViewModel viewModel;

    public CharacterManageFragment characterManageFragment;
    public BeldaVikActionBar actionBar;
    public int originalLanguage;
    public String needComplementWorkInfo;
    public String workLanguage;
    /**
     * Starts at 1. A deep link sets it to episodeCount plus one, and an explicit weight parameter,
     * read afterwards, overrides that.
     */
    public int weight = 1;

    static {
        INIT_VALUE = 0;
    }

    // Runs when leaving is confirmed in the exit dialog; goes back without asking again.
    public static void onExitConfirmed(BeldaVikContributionActivity activity, InfoDialog dialog, View view) {
        activity.callSuperOnBackPressed();
    }

    /**
     * Does nothing for any context that is not this activity. The flag is only ever set to true
     * here and nothing resets it.
     */
    public static void markExitConfirmRequired(Context context) {
        if (!(context instanceof BeldaVikContributionActivity)) {
            return;
        }
        ((BeldaVikContributionActivity) context).exitConfirmRequired = true;
    }

    @Override // belnotra.BasePageActivity
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "对话小说/角色管理页";
        return pageInfo;
    }

    /**
     * Looks up the fragment in the layout container on the first call and caches it. Every call
     * then replaces its arguments with a fresh bundle holding the current original language.
     */
    public final CharacterManageFragment getCharacterManageFragment() {
        if (this.characterManageFragment == null) {
            this.characterManageFragment = (CharacterManageFragment) getSupportFragmentManager().findFragmentById(R.id.rv);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ORIGINAL_LANGUAGE", this.originalLanguage);
        this.characterManageFragment.setArguments(bundle);
        return this.characterManageFragment;
    }

    /**
     * Copies the launch state into extras for BeldaVikEditActivity. showGuide decides whether the
     * editor shows its guide; the Next button passes true only for a new contribution.
     */
    public final void openEditor(boolean showGuide) {
        Intent intent = new Intent((Context) this, BeldaVikEditActivity.class);
        intent.putExtra("contentId", this.contentId);
        intent.putExtra("id", this.id);
        intent.putExtra("weight", this.weight);
        intent.putExtra("draft_id", this.draftId);
        intent.putExtra("needComplementWorkInfo", this.needComplementWorkInfo);
        intent.putExtra("KEY_ORIGINAL_LANGUAGE", this.originalLanguage);
        intent.putExtra("workLanguage", this.workLanguage);
        intent.putExtra("showGuide", showGuide);
        // Only deep-link launches forward KEY_IS_PASSED, taken from the URI and defaulting to
        // false. Launches from extras leave it out.
        if (getIntent() != null && getIntent().getData() != null) {
            intent.putExtra("KEY_IS_PASSED", getIntent().getData().getBooleanQueryParameter("KEY_IS_PASSED", false));
        }
        startActivity(intent);
        // Closes this page, so going back from the editor does not return here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Image picker result. Only the first selected item is used, and an empty or missing
        // selection does nothing.
        if (requestCode == 800) {
            List<LocalMedia> multipleResult = PictureSelector.obtainMultipleResult(intent);
            if (CollectionUtils2.isNotEmpty(multipleResult)) {
                String path = FilePathUtils.getPath(multipleResult.get(0));
                File file = new File(path);
                if (!file.exists()) {
                    int toastFlag = ToastCompat.NO_FLAG;
                    ToastCompat.makeText(this, getResources().getText(R.string.avq), 0).show();
                    return;
                } else if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                    int toastFlag = ToastCompat.NO_FLAG;
                    ToastCompat.makeText(this, getResources().getText(R.string.awr), 0).show();
                    DownloadManager2.Companion.getInstance().release();
                    return;
                } else {
                    // A file that exists and is within the limit is uploaded for this content id.
                    // The loading observer set up in onCreate reflects the upload.
                    this.viewModel.uploadAvatar(path, this.contentId);
                    return;
                }
            } else {
                return;
            }
        } else if (requestCode == 1001 && resultCode == 1002 && intent != null) {
            RoleListResponse.RoleProfile roleProfile = (RoleListResponse.RoleProfile) intent.getSerializableExtra("KEY_SELECTED_AVATAR");
            this.viewModel.setAvatar(roleProfile.avatarPath, roleProfile.url);
            this.viewModel.setHeadPortrait(roleProfile.url);
        } else if (requestCode == 1005) {
            // Passed to the character fragment, which handles request 1005 itself.
            getCharacterManageFragment().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.exitConfirmRequired) {
            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(this);
            builder.setTitle(R.string.up);
            builder.setMessage(R.string.uk);
            builder.setPositiveText(R.string.awf);
            builder.setNegativeText(R.string.apj);
            // Only the positive button gets a listener here. It leaves through
            // callSuperOnBackPressed, so the flag check is not run again.
            builder.positiveListener = (dialog, view) -> onExitConfirmed(this, dialog, view);
            new InfoDialog(builder).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.q0);
        // Created before any launch parsing, because setContentId and the observers below depend
        // on it.
        this.viewModel = new ViewModelProvider(this, ReaderViewModels.factory).get(BeldaVikCreateRoleViewModel.class);
        BeldaVikActionBar beldaVikActionBar = (BeldaVikActionBar) findViewById(R.id.a6d);
        this.actionBar = beldaVikActionBar;
        StatusBarInsetHelper.applyTopPadding(beldaVikActionBar);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // Unlike the optional values below, contentId is parsed without an emptiness check, so
            // the deep link must carry a number here.
            this.contentId = Integer.parseInt(data.getQueryParameter("contentId"));
            String queryParameter = data.getQueryParameter("id");
            if (StringUtils2.isNotEmpty(queryParameter)) {
                this.id = Integer.parseInt(queryParameter);
            }
            String queryParameter2 = data.getQueryParameter("draft_id");
            if (StringUtils2.isNotEmpty(queryParameter2)) {
                this.draftId = Integer.parseInt(queryParameter2);
            }
            String queryParameter3 = data.getQueryParameter("episodeCount");
            if (StringUtils2.isNotEmpty(queryParameter3)) {
                // For example, episodeCount=3 gives weight 4, which the weight > 1 check below
                // treats as a later episode.
                this.weight = Integer.parseInt(queryParameter3) + 1;
            }
            String queryParameter4 = data.getQueryParameter("weight");
            if (StringUtils2.isNotEmpty(queryParameter4)) {
                this.weight = Integer.parseInt(queryParameter4);
            }
            this.needComplementWorkInfo = data.getQueryParameter("needComplementWorkInfo");
            // A missing or non-numeric language value is swallowed, and originalLanguage keeps its
            // default of 0.
            try {
                this.originalLanguage = Integer.parseInt(data.getQueryParameter("KEY_ORIGINAL_LANGUAGE"));
            } catch (Throwable unused) {
            }
            this.workLanguage = data.getQueryParameter("workLanguage");
            // TRUE means there is a draft or episode to go on with, so the editor opens at once
            // (a reading).
            ResultCallback<Boolean> resultCallback = hasDraft -> {
                if (Boolean.TRUE.equals(hasDraft)) {
                    openEditor(false);
                }
            };
            // A non-zero draftId, a positive id or a weight above 1 opens the editor directly.
            // Otherwise the cache decides.
            if (this.draftId != 0 || this.id > 0 || this.weight > 1) {
                resultCallback.onResult(Boolean.TRUE);
            } else {
                // For contentId 42 the key is "novel:cache:42". The editor opens only if the
                // lookup succeeds and its map has a non-null "data" entry.
                CacheAccess.getInstance().get(new StringBuilder("novel:cache:").append(this.contentId).toString(), map -> resultCallback.onResult(CacheAccess.isSuccess(map) && map.get("data") != null));
            }
            // Deep-link launches count as existing work, so Next opens the editor without the
            // guide.
            this.isNewContribution = false;
        } else {
            // Launches from extras default contentId and draftId to -1 when the extras are
            // missing.
            this.contentId = intent.getIntExtra("contentId", -1);
            this.draftId = intent.getIntExtra("draft_id", -1);
            this.isNewContribution = true;
        }
        this.viewModel.setContentId(this.contentId);
        // Both calls go through getCharacterManageFragment, so the fragment is found before these
        // fields are set.
        getCharacterManageFragment().novelId = this.contentId;
        getCharacterManageFragment().episodeId = this.draftId;
        this.actionBar.setBeldaVikActionBarTitleEditTvVis(true);
        this.actionBar.setOnBackListener(v -> onBackPressed());
        // Next goes on to the editor; a new contribution gets the first-edit guide there.
        this.actionBar.setOnNextListener(v -> openEditor(this.isNewContribution));
        // The loading dialog follows the avatar upload, and errors show as toasts (a reading).
        this.viewModel.getLoading().observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) {
                showLoadingDialog(false);
            } else {
                hideLoadingDialog();
            }
        });
        this.viewModel.getErrorMessage().observe(this, message -> {
            if (StringUtils2.isNotEmpty(message)) {
                ToastCompat.makeText(message).show();
            }
        });
    }

    /**
     * A static method such as onExitConfirmed cannot call super directly, so this wrapper reaches
     * the default back behaviour and skips the exit-dialog check.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
