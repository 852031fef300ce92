/*
 * Applies one remaining-seconds value to the fragment's countdown view through the main-thread
 * handler, then makes the view visible.
 */
package app.conversation;

import android.os.Handler;

import java.util.Objects;

import handler.MainThread;
import mobi.renvitec.widget.textview.MCountdownTextView;

/**
 * post countdown runnable
 */
public final class CountdownTickRunnable implements Runnable {

    public final ConversationDetailFragment fragment;

    public final int remainingSeconds;

    public CountdownTickRunnable(ConversationDetailFragment fragment, int remainingSeconds) {
        super();
        this.fragment = fragment;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public final void run() {
        ConversationDetailFragment fragment = this.fragment;
        int remainingSeconds = this.remainingSeconds;
        MCountdownTextView view = fragment.countdownView;
        Objects.requireNonNull(view);
        Handler mainHandler = MainThread.mainHandler;
        // Dropping any pending tick first keeps a single tick chain. Without it, each call would
        // add another chain and the display would count down faster.
        mainHandler.removeCallbacks(view.tickRunnable);
        // For example, 0 or -3 finishes the countdown, while 90 shows 90 and posts the next tick
        // 1000 ms later.
        if (remainingSeconds <= 0) {
            view.onCountdownFinished();
        } else {
            view.setTime(remainingSeconds);
            mainHandler.postDelayed(view.tickRunnable, 1000L);
        }
        fragment.countdownView.setVisibility(0);
    }
}
