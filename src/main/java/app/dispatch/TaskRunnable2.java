package app.dispatch;

import android.animation.ObjectAnimator;

import app.splitinstall.SplitUtils;
import app.util2.ScreenUtils;
import handler.MainThread;

import mobi.renvitec.module.audioplayer.AudioSessionService;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity;
import mobi.renvitec.readmore.ReadMoreActivity;

/** Runs one of several small tasks on {@code target}, chosen by {@code kind}. */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Case 0 (an AuthorInfoResponse with a lock, flags and a closeable, which the tree lacks), cases 1 to 3 and 5 (WorkManager, AppLovin, ExoPlayer and Vungle internals, reaching members they keep private) and case 4 (PortraitPlayerHandler, absent) have no app caller: dropped.
            case 6:
                Runnable runnable = (Runnable) this.target;
                // The runnable is queued on the main thread, never run inline on the caller's
                // thread.
                MainThread.handler.post(runnable);
                return;
            // Case 7 (a bar WaveView with barCount/drawTask, which the tree lacks: its WaveView draws ripples) has no app caller: dropped.
            case 8:
                AudioSessionService audioSessionService = (AudioSessionService) this.target;
                SplitUtils.checkParameterNotNull(audioSessionService, "this$0");
                // Only a playState of 1 sends STOP. Any other state leaves playback alone.
                if (audioSessionService.playState == 1) {
                    audioSessionService.getController().send(AudioSessionService.Command.STOP);
                    return;
                }
                return;
            case 9:
                ((AudioSimpleToolActivity) this.target).updateTimer();
                return;
            // Case 10 was the slide-out end of ImNotifyPopup, which the Kotlin popup now runs inline (moveOut): dropped.
            case 11:
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.target;
                int heightWithPadding = activity.requirementsChecker.panelView.getHeight();
                // The panel slides down by its own height plus 24 dp. A 600 px panel at density 3
                // ends at 672 px. The bottom bar rises from its height to 0 over the same 300 ms,
                // in parallel.
                activity.cursorAnimator = ObjectAnimator.ofFloat(activity.requirementsChecker.panelView, "translationY",
                        0.0f, ScreenUtils.dpToPxWithContext(activity, 24.0f) + heightWithPadding).setDuration(300L);
                activity.cursorAnimator.start();
                activity.pulseAnimator = ObjectAnimator.ofFloat(activity.bottomBar, "translationY",
                        activity.bottomBar.getHeight(), 0.0f).setDuration(300L);
                activity.pulseAnimator.start();
                return;
            case 12:
                GenreDetailActivity genreDetailActivity = (GenreDetailActivity) this.target;
                // getTabAt returns null for an index outside the tab count, so genreIndex must be
                // in range.
                genreDetailActivity.tabLayout.getTabAt(genreDetailActivity.genreIndex).select();
                return;
            default:
                ReadMoreActivity readMoreActivity = (ReadMoreActivity) this.target;
                SplitUtils.checkParameterNotNull(readMoreActivity, "this$0");
                // Always returns to the first tab.
                readMoreActivity.getViewModel().selectItem(0);
        }
    }
}
