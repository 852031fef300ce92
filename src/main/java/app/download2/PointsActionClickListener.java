/*
 * Shared click listeners, one constant per type, all dispatching through one switch. Type 0 opens
 * the points task URL through the URL router with no context. Type 1 builds a URL from two string
 * resources with defaultTabPosition 1 and opens it using the application context. Any type other
 * than 0, 1 or 2 shows the user-level help popup.
 */
package app.download2;

import android.os.Bundle;
import android.view.View;

import com.toon.novel.ease.R;

import app.util2.AppHelper;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.listener2.UnlockBothFragment;
import userlevel.UserLevelRefs;

import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.module.points.view.CheckInFragment;

public final class PointsActionClickListener implements View.OnClickListener {
    public static final PointsActionClickListener TASK_POINTS = new PointsActionClickListener(0);
    public static final PointsActionClickListener TASK_RECHARGE = new PointsActionClickListener(1);
    public static final PointsActionClickListener TASK_CHECK_IN = new PointsActionClickListener(2);
    public static final PointsActionClickListener TASK_OTHER = new PointsActionClickListener(3);
    public final int type;

    public PointsActionClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                int fragmentFlags = EpisodeDownloadDialog.FLAGS;
                // Passes null for both context and callback, so the router handles the URL without
                // a caller context.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, "renvitec://points/task", null);
                return;
            }
            case 1: {
                int constantsFlags = UnlockBothFragment.FLAGS;
                Bundle bundle = new Bundle();
                bundle.putInt("defaultTabPosition", 1);
                // defaultTabPosition 1 is packed into the bundle from which the URL is built.
                String url = Router.buildUrlFromResources(R.string.bju, R.string.bno, bundle);
                UrlHandlerRouter.getInstance().openUrlWithCallback(AppHelper.getContext(), url, null);
                return;
            }
            case 2: {
                int checkInFlags = CheckInFragment.FLAGS;
                return;
            }
            default:
                UserLevelRefs.INSTANCE.showHelpPopup();
                return;
        }
    }
}
