package app.dispatch;

import android.animation.ObjectAnimator;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.click3.PortraitPlayerHandler;
import app.effects.bubble.ExpressionAdapter;
import app.reader5.ImNotifyPopup;
import app.splitinstall.SplitUtils;
import app.util2.ScreenUtils;
import handler.MainThread;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import mobi.renvitec.module.audioplayer.AudioSessionService;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailActivity;
import mobi.renvitec.readmore.ReadMoreActivity;
import mobi.renvitec.widget.view.WaveView;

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
            case 0:
                AuthorInfoResponse authorInfoResponse = (AuthorInfoResponse) this.target;
                // Lock order is the response lock, then cityInfo. Code that holds both must take
                // them in this order, or two threads can deadlock.
                synchronized (authorInfoResponse.lock) {
                    // initialized is cleared, the flags are reset and the closeable is closed all
                    // under the outer lock, so a reader holding that lock never sees a half-reset
                    // state.
                    authorInfoResponse.initialized = false;
                    AuthorInfoResponse.CityInfo cityInfo = authorInfoResponse.cityInfo;
                    synchronized (cityInfo) {
                        Arrays.fill(cityInfo.flags, false);
                        cityInfo.dirty = true;
                    }
                    Closeable closeable = authorInfoResponse.closeable;
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            // run() cannot declare IOException, so it is rethrown unchecked. Both
                            // locks are still released as the exception leaves the synchronized
                            // blocks.
                            throw sneakyThrow(e);
                        }
                    }
                }
                return;
            case 1:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.target);
                return;
            case 2:
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            case 3:
                com.google.android.exoplayer2.source.b_2 extractingLoadable = (com.google.android.exoplayer2.source.b_2) this.target;
                Map<String, String> headers = com.google.android.exoplayer2.source.b_2.P;
                extractingLoadable.e();
                return;
            case 4:
                ((PortraitPlayerHandler) this.target).refresh();
                return;
            case 5:
                BaseFullscreenAd$play$1.f((BaseFullscreenAd) this.target);
                return;
            case 6:
                Runnable runnable = (Runnable) this.target;
                // The runnable is queued on the main thread, never run inline on the caller's
                // thread.
                MainThread.handler.post(runnable);
                return;
            case 7:
                WaveView waveView = (WaveView) this.target;
                int expressionNone = ExpressionAdapter.ExpressionViewHolder.NONE;
                // The cast binds to totalWidth before the division, so both operands are whole
                // numbers and the result truncates: 1000.7 / 12 gives 83. A barWidth of 0 throws
                // ArithmeticException.
                waveView.barCount = (int) waveView.totalWidth / waveView.barWidth;
                waveView.pending = false;
                // pending is cleared even when paused, and then nothing is drawn here.
                if (!waveView.paused) {
                    waveView.drawTask.run();
                    return;
                }
                return;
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
            case 10:
                ImNotifyPopup imNotifyPopup = (ImNotifyPopup) this.target;
                SplitUtils.checkParameterNotNull(imNotifyPopup, "this$0");
                imNotifyPopup.movingIn = false;
                // Posting to the view queue defers the follow-up until after the current message,
                // so it sees movingIn already false.
                imNotifyPopup.getView().post(new SecondaryTaskRunnable(imNotifyPopup, 10));
                return;
            case 11:
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.target;
                int heightWithPadding = activity.keyboardHelper.panel.getHeight();
                // The panel slides down by its own height plus 24 dp. A 600 px panel at density 3
                // ends at 672 px. The bottom bar rises from its height to 0 over the same 300 ms,
                // in parallel.
                activity.cursorAnimator = ObjectAnimator.ofFloat(activity.keyboardHelper.panel, "translationY",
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
                readMoreActivity.getViewModel().selectTab(0);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown unchanged. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
