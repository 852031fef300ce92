/*
 * Implements the chat-group share channel. For a signed-in user it opens a group picker for a
 * result, and a ShareResultListener holding the share content handles the group that comes back.
 * ShareJsBridge registers the shared static instance under "chatgroup" before it shares.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.share.channel.ShareChannel;

import app.nav.Router;

import app.core2.UserManager;

import app.listener.ShareResultListener;

import app.comment.ActivityLauncher;

import app.fiction.reader.AppUtils;

import app.splitinstall.SplitUtils;

import app.share.listener.ShareListener;

import mobi.renvitec.im.widget.activity.GroupChooseWithDialogActivity;
import mobi.renvitec.share.models.ShareContent;

public class ChatGroupShareHandler extends ShareChannel {

    /**
     * Single shared handler. ShareJsBridge.registerChannels creates it on first use and reuses it
     * afterwards.
     */
    public static ChatGroupShareHandler instance;

    @Override
    public void share(Context context, Object obj, final ShareListener shareListener) {
        // The cast throws ClassCastException for anything other than a ShareContent, which is the
        // type getContentClass reports.
        final ShareContent shareContent = (ShareContent) obj;

        //用户未登录，进行登录
        if (!UserManager.isLoggedIn()) {
            // When the user is not signed in, the sign-in page opens and this attempt ends without
            // calling the listener.
            Router.openSignInPage(context);
            return;
        }

        //获取用户选择的分组
        final Activity topActivity = SplitUtils.findActivity(context);
        if (topActivity != null) {
            ActivityLauncher activityLauncher = AppUtils.getResultHost(topActivity);
            // The listener is attached before the picker starts, so the result for request code
            // 10001 reaches the ShareResultListener.
            activityLauncher.setResultListener(new ShareResultListener(shareContent, context, shareListener, 1));
            if (activityLauncher instanceof Fragment) {
                Fragment fragment = (Fragment) activityLauncher;
                fragment.startActivityForResult(new Intent(topActivity, GroupChooseWithDialogActivity.class), 10001);
            } else {
                // Any host that is not an androidx Fragment is cast to the framework Fragment, so
                // the result host must be one of those two types.
                android.app.Fragment fragment = (android.app.Fragment) activityLauncher;
                fragment.startActivityForResult(new Intent(topActivity, GroupChooseWithDialogActivity.class), 10001);
            }
        }
    }

    @Override
    public Class getContentClass() {
        return ShareContent.class;
    }
}
