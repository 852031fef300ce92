/*
 * Base row holder for the feed lists. It gives rows the item view's Context, click routing for a
 * CheckInItem, and red-dot badge state kept in preferences. shouldShowRedDot and markRedDotClicked
 * share two preference keys per item id: the last click time and the badge version seen at that
 * click. A click therefore hides a dot until the version changes or, for timed badges, until a
 * period has passed.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.mine.CheckInData;
import app.mine.SharedInstance;
import app.nav.Router;
import app.nav.UrlBuilder;
import paging.RVBaseViewHolder;
import app.core2.UserManager;
import app.util2.PrefsUtil;

import java.util.Date;
import java.util.Objects;

public class BaseViewHolder extends RVBaseViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    /** Called when the row is attached to the window again; rows that keep state override it. */
    public void reset2() {
    }

    public void openItem(CheckInData.CheckInItem item, String source) {
        if (item == null) {
            return;
        } else if (TextUtils.isEmpty(item.clickUrl)) {
            return;
        }

        // The login check runs before the message check, so a message item that needs login goes
        // to sign-in first.
        if (item.appMarks != null && item.appMarks.contains("login_required") && !UserManager.isLoggedIn()) {
            Router.openSignInPage(getContext());
            return;
        }

        if (item.appMarks != null && item.appMarks.contains("message")) {
            Bundle bundle = new Bundle();
            bundle.putString("tabType", "6");
            Router.openGuardedPage(getContext(), bundle);
        } else {
            UrlBuilder builder = new UrlBuilder(item.clickUrl);
            builder.setReferrerRecommendId(item.id);
            builder.putString("REFERRER_PAGE_SOURCE_DETAIL", source);
            builder.open(getContext());
        }
    }

    public boolean shouldShowRedDot(CheckInData.CheckInItem item) {
        // Throws NullPointerException when there is no shared instance.
        Objects.requireNonNull(SharedInstance.getInstance());
        if (item.badgeType > 0) {
            String lastClickVersion = PrefsUtil.getString("MINE:RED:DOT:LAST:CLICK:VERSION:" + item.id);
            long lastClickTime = 0;
            // The stored click time counts only for the current badgeVersion. A new version leaves
            // it at 0, which shows the dot again.
            if (!TextUtils.isEmpty(lastClickVersion) && lastClickVersion.equals(item.badgeVersion)) {
                lastClickTime = PrefsUtil.getLong("MINE:RED:DOT:LAST:CLICK:" + item.id);
            }
            long currentTime = System.currentTimeMillis();
            // 2073600 s × 1000 = 2,073,600,000 ms, which is 24 days.
            long newAction = 2073600L * 1000L;
            // Type 1 shows until the first click for this version. Type 2 shows when 24 days have
            // passed since that click, or when there was no click. Type 3 always shows, and other
            // types show nothing.
            switch (item.badgeType) {
                case 1:
                    return lastClickTime <= 0;
                case 2:
                    return (currentTime - lastClickTime) >= newAction;
                case 3:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public void markRedDotClicked(CheckInData.CheckInItem item) {
        Objects.requireNonNull(SharedInstance.getInstance());
        if (item.badgeType > 0) {
            PrefsUtil.putLong("MINE:RED:DOT:LAST:CLICK:" + item.id, new Date().getTime());
            PrefsUtil.putString("MINE:RED:DOT:LAST:CLICK:VERSION:" + item.id, item.badgeVersion);
        }
    }
}
