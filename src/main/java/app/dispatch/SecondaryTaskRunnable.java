package app.dispatch;

import android.content.Context;


import app.content4.RewardHelper;
import app.nav.Router;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.splitinstall.SplitUtils;
import floatwindow.AudioFloatWindow;


import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.function.search.fragment.SearchFragment;

import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;

/**
 * Runs one of several small tasks on {@code target}, chosen by {@code kind} (6, 7, 8 or 11). The
 * group's other lambdas were library-internal (Room, WorkManager, ExoPlayer, picture selector),
 * are written inline in the Kotlin classes they belong to (BaseOperationFragment, ImNotifyPopup),
 * or belong to a deep-link proxy page that no code opens.
 */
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
            case 6:
                SearchFragment searchFragment = (SearchFragment) this.target;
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
            case 11:
                Context context = (Context) this.target;
                SplitUtils.checkParameterNotNull(context, "$context");
                Router.openUrl(context, "example://network_diagnosis?auto_start=1");
                return;
            default:
                // No code passes any other kind (see above).
        }
    }
}
