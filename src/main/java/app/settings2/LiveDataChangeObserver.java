/*
 * Dispatches LiveData changes for thirteen unrelated screens through one Observer class. The kind
 * passed at construction picks a switch branch, which casts target to that screen's type and value
 * to the type its LiveData carries. Kinds 0 to 11 each have their own branch. Any other kind falls
 * to the default branch, which treats target as a NicknameDialogFragment and value as an image URI
 * string. A wrong pairing of kind with target or value type is not caught at construction and
 * fails with ClassCastException at the first change.
 */
package app.settings2;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import java.io.File;
import java.util.List;

import app.audio.effect.AudioControlsBinder;
import belnotra.BasePageActivity;
import capture.CaptureCallback;
import capture.CaptureMode;
import capture.ViewCapture;
import app.buffer.CollectionUtils2;
import app.settings.AppSettings;
import app.contribution6.ContributionEditFragment;
import app.contribution6.ContributionHomeFragment;
import app.contribution6.CoverUploadCallback;
import app.contribution6.PhraseTagFragment;
import app.conversation.ConversationDetailFragment;
import app.dialog2.InfoDialog;
import app.download.DownloadManager2;
import app.media.FilePathUtils;
import app.gift.GiftDialogFragment;
import app.gift.GiftItem;
import gift.SendGiftAction;
import localmusic.LocalMusicResultSender;
import app.music.adapter.MusicAdapter;
import app.beldavik.ui.NicknameDialogFragment;
import audio.template.TemplateListFragment;
import app.ui.popup.ToastCompat;

import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomRankListActivity;

import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class LiveDataChangeObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged and is fixed at construction. Kinds 2, 3, 4 and 7 unbox a
     * Boolean or Integer directly, so their LiveData must never emit null; only kind 9 checks for
     * null.
     */
    public final int kind;
    /**
     * The screen or helper the branch acts on. Its runtime type must match kind, because each
     * branch casts it without checking.
     */
    public final Object target;

    public LiveDataChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int k = kind;
        switch (k) {
            case 0: {
                UserSettingActivity activity = (UserSettingActivity) this.target;
                String message = (String) value;
                // The incoming text is shown in a dialog with a single OK button, and the builder
                // flags let it be cancelled, including by a touch outside.
                InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(activity);
                builder.cancelable = true;
                builder.cancelableOnTouchOutside = true;
                builder.message = message;
                builder.setPositiveText(android.R.string.ok);
                new InfoDialog(builder).show();
                return;
            }
            case 1: {
                ContributionEpisodeEditActivity activity = (ContributionEpisodeEditActivity) this.target;
                List list = (List) value;
                // 0 is View.VISIBLE, so the episode list appears once data arrives. The selected
                // episode is taken from the view model's current value and set before setData
                // replaces the rows.
                activity.episodeListLayout.setVisibility(0);
                activity.episodeAdapter.setSelectedEpisode(activity.getViewModel().currentEpisode.getValue());
                activity.episodeAdapter.setData(list);
                return;
            }
            case 2: {
                // The rank list activity is used only through its BasePageActivity loading-dialog
                // methods: true shows the dialog and false hides it.
                BasePageActivity activity = (ContributionWritingRoomRankListActivity) this.target;
                Boolean loading = (Boolean) value;
                if (loading) {
                    activity.showLoadingDialog(false, true);
                } else {
                    activity.hideLoadingDialog();
                }
                return;
            }
            case 3: {
                PhraseTagFragment fragment = (PhraseTagFragment) this.target;
                Boolean loading = (Boolean) value;
                if (loading) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden loading view takes no
                    // layout space.
                    fragment.loadingView.setVisibility(0);
                } else {
                    fragment.loadingView.setVisibility(8);
                }
                return;
            }
            case 4: {
                ContributionHomeFragment fragment = (ContributionHomeFragment) this.target;
                Integer state = (Integer) value;
                // Only a state of 0 triggers a reload, and every other state is ignored.
                if (state.intValue() == 0) {
                    fragment.viewModel.reload();
                }
                return;
            }
            case 5: {
                ContributionEditFragment fragment = (ContributionEditFragment) this.target;
                List list = (List) value;
                // Only the first picked media item is used, and only when isNotEmpty passes.
                if (CollectionUtils2.isNotEmpty(list)) {
                    String path = FilePathUtils.getPath((LocalMedia) list.get(0));
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastCompat.makeTextWithRes(fragment.getContext(), R.string.avq, 0).show();
                    } else if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                        ToastCompat.makeTextWithRes(fragment.getContext(), R.string.awr, 0).show();
                        DownloadManager2.Companion.getInstance().release();
                    } else {
                        // coverChanging is raised before the upload is queued. The loading dialog
                        // is shown only while the fragment is attached, since requireActivity()
                        // throws when it is not.
                        fragment.stateViewModel.coverChanging = true;
                        if (fragment.getActivity() != null) {
                            ((BasePageActivity) fragment.requireActivity()).showLoadingDialog(false);
                        }
                        DownloadManager2.Params task = new DownloadManager2.Params(file);
                        // Uploads go under the fixed key contribute/fiction/cover, and
                        // CoverUploadCallback receives the fragment and the local path for the
                        // result.
                        task.setKey("contribute/fiction/cover");
                        CoverUploadCallback callback = new CoverUploadCallback(fragment, path);
                        DownloadManager2.Companion.getInstance().upload(task, callback);
                    }
                }
                return;
            }
            case 6: {
                AudioControlsBinder binder = (AudioControlsBinder) this.target;
                Boolean changed = (Boolean) value;
                // restorePosition runs on each change, whatever the Boolean holds.
                binder.getViewModel().restorePosition();
                return;
            }
            case 7: {
                TemplateListFragment fragment = (TemplateListFragment) this.target;
                Boolean refreshing = (Boolean) value;
                // Only false stops the refresh spinner; true leaves it as it is.
                if (!refreshing) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
                return;
            }
            case 8: {
                LocalMusicActivity activity = (LocalMusicActivity) this.target;
                List list = (List) value;
                // Each emitted list builds a fresh MusicAdapter, which replaces the previous one
                // both on the activity field and on the RecyclerView. Row clicks go through a
                // LocalMusicResultSender bound to the activity.
                MusicAdapter adapter = new MusicAdapter(list);
                activity.musicAdapter = adapter;
                adapter.setClickListener(new LocalMusicResultSender(activity));
                RecyclerView recyclerView = activity.recyclerView;
                recyclerView.setAdapter(adapter);
                return;
            }
            case 9: {
                ConversationDetailFragment fragment = (ConversationDetailFragment) this.target;
                Boolean loading = (Boolean) value;
                // Null is skipped here. Otherwise true shows the view (0, VISIBLE) and false hides
                // it (8, GONE).
                if (loading != null) {
                    fragment.loadingView.setVisibility(loading ? 0 : 8);
                }
                return;
            }
            case 10: {
                GiftDialogFragment fragment = (GiftDialogFragment) this.target;
                GiftItem item = (GiftItem) value;
                // The chosen gift is wrapped in a SendGiftAction and handed to ViewCapture through
                // CaptureCallback. The capture runs in DIALOG mode and is tied to the fragment's
                // view lifecycle.
                SendGiftAction action = new SendGiftAction(fragment, item);
                Dialog dialog = fragment.getDialog();
                Window window;
                // getDialog() is null before the dialog is created. In that case both window and
                // decorView stay null, and ViewCapture receives a null view.
                if (dialog == null) {
                    window = null;
                } else {
                    window = dialog.getWindow();
                }
                // capture the dialog's decor view when it is showing
                View decorView = window != null ? window.getDecorView() : null;
                // getViewLifecycleOwner() throws when the fragment has no view, so this change
                // must arrive while the view exists.
                LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                CaptureMode mode = CaptureMode.DIALOG;
                CaptureCallback callback = new CaptureCallback(action);
                new ViewCapture(decorView, lifecycleOwner, mode, callback, null).start();
                return;
            }
            case 11: {
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.target;
                Integer type = (Integer) value;
                // Only stores the type on editState; nothing is redrawn here.
                activity.editState.type = type;
                return;
            }
            default: {
                // Any kind outside 0 to 11 lands here, so value must be the URI string for the
                // head portrait image.
                NicknameDialogFragment fragment = (NicknameDialogFragment) this.target;
                String uri = (String) value;
                SimpleDraweeView ivHeadPortrait = fragment.ivHeadPortrait;
                ivHeadPortrait.setImageURI(uri);
                return;
            }
        }
    }
}
