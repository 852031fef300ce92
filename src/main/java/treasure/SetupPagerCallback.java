package treasure;

import androidx.viewpager.widget.ViewPager;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.splitinstall.SplitUtils;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxSendActivity;

/**
 * Builds the send screen's pages once the user's profile (points and coin balance) is loaded. A
 * failed load still builds them, with the balances at 0.
 */
public class SetupPagerCallback implements UserManager.ProfileCallback {
    public final TreasureBoxSendActivity activity;
    public final ViewPager viewPager;
    public final int tabCount;
    public final int groupSize;
    public final String conversationId;

    public SetupPagerCallback(TreasureBoxSendActivity activity, ViewPager viewPager, int tabCount, int groupSize, String conversationId) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabCount = tabCount;
        this.groupSize = groupSize;
        this.conversationId = conversationId;
    }

    @Override
    public void onProfileLoaded(UserResponse userResponse) {
        if (!SplitUtils.isActivityAlive(activity)) {
            return;
        }
        viewPager.setAdapter(activity.new TreasurePagerAdapter(activity.getSupportFragmentManager(), tabCount, groupSize, conversationId,
                userResponse != null ? userResponse.data : null));
    }
}
