/*
 * Runs one of eight deferred actions, chosen by kind, on a single target object. The actions are
 * showing a nickname popup, refreshing an edit text after an inline image callback, restoring a
 * story record's position, posting a sticky tab-redirect event, and re-preparing the shared audio
 * player from its saved URL and position. The rest are hiding a points toast, showing an
 * activity's play controller, and refreshing a loading adapter. Branches 3, 4, 6 and 7 use their
 * targets without the null check that the other branches make.
 */
package app.dispatch;

import app.splitinstall.SplitUtils;
import android.widget.EditText;

import app.download2.BookShelfTabRedirectEvent;
import app.feed4.LoadingAdapter;
import app.quotation.ui.StoryRecordViewModel;
import app.ui.text.ImageSpanInserter;

import handler.MainThread;

import renvitec.function.setting.UserSettingActivity;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.module.points.view.PointToast;
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity;

/**
 * One Runnable shared by several posted tasks. kind picks the branch, and target must have the
 * type that branch casts to, or run throws ClassCastException. Any kind above 9 runs the
 * LoadingAdapter branch. Kinds 0 to 2 were library-internal lambdas (ad SDK, Firebase) that no app
 * code runs.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                UserSettingActivity activity = (UserSettingActivity) this.target;
                // 48 is Gravity.TOP, so the popup is placed at the top of the activity's content
                // view with no offset. Its input field is then filled with the nickname text
                // currently shown.
                activity.nicknamePopup.showAtLocation((android.view.View) activity.findViewById(android.R.id.content), 48, 0, 0);
                activity.nicknamePopup.setInputText(activity.nicknameText.getText().toString());
                return;
            case 4:
                ImageSpanInserter.InlineImageCallback inlineImageCallback = (ImageSpanInserter.InlineImageCallback) this.target;
                EditText editText = inlineImageCallback.hostView;
                // The edit text's own text is set back on it to refresh what it shows. The cursor
                // is then placed one past position (for example, at 4 for position 3) and the
                // field takes focus.
                editText.setText(editText.getText());
                inlineImageCallback.hostView.setSelection(inlineImageCallback.position + 1);
                inlineImageCallback.hostView.requestFocus();
                return;
            case 5:
                StoryRecordViewModel viewModel = (StoryRecordViewModel) this.target;
                SplitUtils.checkParameterNotNull(viewModel, "this$0");
                // The prepared player resumes from the saved position, as AudioPlaybackViewModel's
                // prepare does.
                viewModel.restorePosition();
                return;
            case 6:
                String str = (String) this.target;
                // The event is posted as sticky, so a subscriber that registers after this still
                // receives the string carried by the target.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BookShelfTabRedirectEvent(str));
                return;
            case 7:
                AudioPlayerManager.NetworkMonitor networkMonitor = (AudioPlayerManager.NetworkMonitor) this.target;
                AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
                // Re-prepares the manager's current URL from its last saved position, then
                // restores the monitor's play-when-ready flag so playback starts or waits as
                // before.
                audioPlayerManager.prepareMedia(audioPlayerManager.currentUrl, audioPlayerManager.lastPosition);
                audioPlayerManager.getPlayer().setPlayWhenReady(networkMonitor.playWhenReady);
                String tag = AudioPlayerManager.TAG;
                boolean enabled = networkMonitor.resumeOnReconnect;
                // The progress updates start again once the item is re-prepared.
                MainThread.mainHandler.postDelayed(audioPlayerManager::updateProgress, 100L);
                return;
            case 8:
                PointToast pointToast = (PointToast) this.target;
                int status = PointToast.DEFAULT_STATUS;
                SplitUtils.checkParameterNotNull(pointToast, "this$0");
                // 8 is View.GONE, so the toast is hidden and also stops taking layout space.
                pointToast.setVisibility(8);
                return;
            case 9:
                PangleIxdaTraActivity pangleIxdaTraActivity = (PangleIxdaTraActivity) this.target;
                SplitUtils.checkParameterNotNull(pangleIxdaTraActivity, "this$0");
                PangleIxdaTraActivity.PageController playController = pangleIxdaTraActivity.getPlayController();
                // A null controller means there is no episode list to show again.
                if (playController != null) {
                    playController.show();
                    return;
                }
                return;
            default:
                // Every kind outside 3 to 9, including 0 to 2, lands here and needs a
                // LoadingAdapter target.
                LoadingAdapter loadingAdapter = (LoadingAdapter) this.target;
                SplitUtils.checkParameterNotNull(loadingAdapter, "this$0");
                loadingAdapter.notifyDataSetChanged();
                return;
        }
    }

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
