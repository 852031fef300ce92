package app.cartoon2;

import mobi.renvitec.module.activity.CartoonBoomActivity;

/**
 * Posted to run later: snaps the sheet to the top before half, else to the bottom. A progress
 * of exactly 0.5 counts as not before half.
 */
public final class BoomHeightTask implements Runnable {
    public final CartoonBoomActivity activity;
    public final float progress;

    public BoomHeightTask(CartoonBoomActivity cartoonBoomActivity, float f) {
        this.activity = cartoonBoomActivity;
        this.progress = f;
    }

    @Override
    public final void run() {
        this.activity.scrollToTop(this.progress < 0.5);
    }
}
