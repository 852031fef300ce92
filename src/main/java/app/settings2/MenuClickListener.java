/*
 * One click listener class dispatches on an integer index to one of six menu actions, and the
 * shared static instances fix indexes 0 through 5, so a view can be given a ready listener instead
 * of a new object. The actions open notification settings, open a URL carrying the current user id
 * through the URL router, post an audio-cut start event on the default EventBus, open a page from
 * string resources, or show payment feedback. Index 2 does nothing.
 */
package app.settings2;

import android.view.View;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.click4.ContributionBroadcastHolder;
import org.greenrobot.eventbus.EventBus;
import app.gift.GiftViewHolder;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.pay.PayHelper;
import app.audio.playlist.RecordPreviewFragment;
import app.util2.AppHelper;

import renvitec.function.setting.SettingPushActivity;

import mobi.renvitec.module.audiorecord.activities.AudioCutAndListenActivity;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls to the default branch, which
     * shows payment feedback.
     */
    public final int index;
    public static final app.settings2.MenuClickListener settingPushClick = new app.settings2.MenuClickListener(0);
    public static final app.settings2.MenuClickListener userIdShareClick = new app.settings2.MenuClickListener(1);
    public static final app.settings2.MenuClickListener noopClick = new app.settings2.MenuClickListener(2);
    public static final app.settings2.MenuClickListener audioCutClick = new app.settings2.MenuClickListener(3);
    public static final app.settings2.MenuClickListener dialogClick = new app.settings2.MenuClickListener(4);
    public static final app.settings2.MenuClickListener payClick = new app.settings2.MenuClickListener(5);

    public MenuClickListener(int index) {
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                int pushFlag = SettingPushActivity.FLAG_DEFAULT;
                NotificationSwitchManager notificationSwitchManager = NotificationSwitchManager.INSTANCE;
                NotificationSwitchManager.INSTANCE.openNotificationSettings();
                return;
            case 1:
                int broadcastType = ContributionBroadcastHolder.defaultType;
                // The URL is built from a host string resource plus a userId entry read from
                // UserManager at click time, so it reflects whoever is logged in when the item is
                // tapped.
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setHostFromResource(R.string.bl1);
                urlBuilder.putString("userId", String.valueOf(UserManager.getUserId()));
                String build = urlBuilder.build();
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, build, null);
                return;
            case 2:
                return;
            case 3:
                int previewValue = RecordPreviewFragment.ZERO_VALUE;
                // Only subscribers registered on the default EventBus for CutStartEvent react; the
                // click itself starts nothing directly.
                EventBus.getDefault().post(new AudioCutAndListenActivity.CutStartEvent("cut"));
                return;
            case 4:
                int giftType = GiftViewHolder.TYPE_DEFAULT;
                Router.openPageByResources(AppHelper.getContext(), R.string.bju, R.string.bno);
                return;
            default:
                int payCode = GeneralPayActivity.defaultCode;
                PayHelper.INSTANCE.showPayFeedback();
                return;
        }
    }
}
