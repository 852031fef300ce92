/*
 * Share channel for episode details. A logged-out user is sent to the sign-in page. Otherwise an
 * object built from the episode, context and listener is passed to the activity's result host, and
 * a group chooser activity, found by class name, is started for result with request code 10001.
 * Nothing happens when no activity can be found from the context, and any failure while loading or
 * starting the chooser is ignored.
 */
package group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.comment.ActivityLauncher;

import app.core2.UserManager;

import app.fiction.model.EpisodeDetail;

import app.fiction.reader.AppUtils;

import app.nav.Router;

import app.share.channel.ShareChannel;

import app.splitinstall.SplitUtils;

import com.applovin.impl.jz_2;

import app.share.listener.ShareListener;

public class GroupChooserHandler extends ShareChannel {
    public static GroupChooserHandler instance;

    @Override
    public Class getContentClass() {
        // share casts its data to this class, so callers must pass an EpisodeDetail.
        return EpisodeDetail.class;
    }

    @Override
    public void share(Context context, Object data, ShareListener listener) {
        EpisodeDetail episodeDetail = (EpisodeDetail) data;
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context);
        } else {
            Activity activity = SplitUtils.findActivity(context);
            if (activity != null) {
                ActivityLauncher launcher = AppUtils.getResultHost(activity);
                launcher.f(new jz_2(episodeDetail, context, listener));
                try {
                    // The class is resolved at run time; if it isn't present,
                    // ClassNotFoundException lands in the catch and nothing opens.
                    Class<?> groupChooseActivityClass = Class.forName("mobi.renvitec.im.widget.activity.GroupChooseActivity");
                    // The result host is taken to be either a support or a platform Fragment; any
                    // other launcher makes the cast throw, and that too is swallowed by the catch.
                    if (launcher instanceof Fragment) {
                        ((Fragment) launcher).startActivityForResult(new Intent(activity, groupChooseActivityClass), 10001);
                    } else {
                        ((android.app.Fragment) launcher).startActivityForResult(new Intent(activity, groupChooseActivityClass), 10001);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }
}
