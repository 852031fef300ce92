package app.dispatch;

import android.content.Context;
import android.os.RemoteException;

import androidx.work.CoroutineWorker;

import app.coins.BaseOperationFragment;
import app.content4.RewardHelper;
import app.nav.Router;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.reader5.ImNotifyPopup;
import app.splitinstall.SplitUtils;
import floatwindow.AudioFloatWindow;

import com.google.android.exoplayer2.util.Assertions;
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.luck.picture.lib.PictureSelectorFragment;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.function.search.fragment.SearchFragment;

import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.widget.activity.DeepLinkProxyActivity;

/** Runs one of several small tasks on {@code target}, chosen by {@code kind}. */
public final class SecondaryTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SecondaryTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SettingsClient settingsClient = (SettingsClient) this.target;
                SplitUtils.checkParameterNotNull(settingsClient, "this$0");
                // A RemoteException is dropped, which leaves clientId and the observer unset. The
                // observer is added only after register returns.
                try {
                    LanguageSettings languageSettings = settingsClient.languageSettings;
                    // Without languageSettings nothing is registered and no observer is added.
                    if (languageSettings != null) {
                        settingsClient.clientId = languageSettings.register(settingsClient.callback, settingsClient.name);
                        settingsClient.tracker.addObserver(settingsClient.getObserver());
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    return;
                }
            case 1:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                SplitUtils.checkParameterNotNull(coroutineWorker, "this$0");
                if (coroutineWorker.b.isCancelled()) {
                    coroutineWorker.a.b(null);
                    return;
                }
                return;
            case 2:
                com.applovin.exoplayer2.ui.d_2.u((com.applovin.exoplayer2.ui.d_2) this.target);
                return;
            case 3:
                com.google.android.exoplayer2.source.b_2 extractingMediaPeriod = (com.google.android.exoplayer2.source.b_2) this.target;
                if (!extractingMediaPeriod.O) {
                    Assertions.checkNotNull(extractingMediaPeriod.t).onContinueLoadingRequested(extractingMediaPeriod);
                    return;
                }
                return;
            case 4:
                PicturePlayAudioActivity.Z((PicturePlayAudioActivity) this.target);
                return;
            case 5:
                PictureSelectorFragment.e0((PictureSelectorFragment) this.target);
                return;
            case 6:
                SearchFragment searchFragment = (SearchFragment) this.target;
                int searchNone = SearchFragment.NONE;
                searchFragment.setResultVisible(false);
                return;
            case 7:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) this.target;
                int episodeNone = ContributionEpisodeEditActivity.NONE;
                // A null target fails here with NullPointerException before the tip is shown.
                Objects.requireNonNull(contributionEpisodeEditActivity);
                RewardHelper.showFirstEditTip(contributionEpisodeEditActivity);
                return;
            case 8:
                AudioSimpleToolActivity audioSimpleToolActivity = (AudioSimpleToolActivity) this.target;
                int toolNone = AudioSimpleToolActivity.NONE;
                Objects.requireNonNull(audioSimpleToolActivity);
                // The floating audio window is closed on every run, whether or not permissions are
                // granted.
                AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(0);
                // 128 is FLAG_KEEP_SCREEN_ON, which keeps the screen on while this window is
                // visible.
                audioSimpleToolActivity.getWindow().addFlags(128);
                // Permission toasts are hidden only once the record permissions are held.
                // Otherwise they stay up.
                if (PermissionRequester2.hasPermissions(audioSimpleToolActivity, AudioSimpleToolActivity.RECORD_AUDIO_PERMISSIONS)) {
                    PermissionToastUtils.hideAllToasts(audioSimpleToolActivity);
                    return;
                }
                return;
            case 9:
                BaseOperationFragment baseOperationFragment = (BaseOperationFragment) this.target;
                int operationNone = BaseOperationFragment.NONE;
                SplitUtils.checkParameterNotNull(baseOperationFragment, "this$0");
                baseOperationFragment.showBottomBar();
                return;
            case 10:
                ImNotifyPopup imNotifyPopup = (ImNotifyPopup) this.target;
                SplitUtils.checkParameterNotNull(imNotifyPopup, "this$0");
                int pendingCount = imNotifyPopup.pendingCount;
                // Queued notices win: a positive pendingCount shows them again. With none, the
                // hide is scheduled after displayDuration ms. A duration of 0 or less schedules
                // nothing, so nothing here hides the popup.
                if (pendingCount > 0) {
                    imNotifyPopup.show(pendingCount);
                } else if (imNotifyPopup.displayDuration > 0) {
                    imNotifyPopup.getView().postDelayed(imNotifyPopup.hideRunnable, imNotifyPopup.displayDuration);
                }
                return;
            case 11:
                Context context = (Context) this.target;
                SplitUtils.checkParameterNotNull(context, "$context");
                Router.openUrl(context, "example://network_diagnosis?auto_start=1");
                return;
            default:
                DeepLinkProxyActivity deepLinkProxyActivity = (DeepLinkProxyActivity) this.target;
                DeepLinkProxyActivity.Companion companion = DeepLinkProxyActivity.companion;
                SplitUtils.checkParameterNotNull(deepLinkProxyActivity, "this$0");
                deepLinkProxyActivity.finish();
        }
    }
}
