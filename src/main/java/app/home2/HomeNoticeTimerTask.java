/*
 * Periodic TimerTask that drives a HomeListNoticeLayout. Timer threads are not the UI thread, so
 * showNext is posted to the main thread, where views may be changed.
 */
package app.home2;

import java.util.TimerTask;

import handler.MainThread;
import mobi.renvitec.widget.homesuggestion.HomeListNoticeLayout;

public class HomeNoticeTimerTask extends TimerTask {

    public final HomeListNoticeLayout noticeLayout;

    public HomeNoticeTimerTask(HomeListNoticeLayout layout) {
        this.noticeLayout = layout;
    }

    @Override
    public void run() {
        // Each tick rotates the notice to its next item.
        MainThread.runOnMainThread(noticeLayout::showNext);
    }
}
