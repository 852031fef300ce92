/*
 * Shows a screen for sending a treasure box to a conversation, with a points page and, when a
 * config flag is on, a coins page. onCreate reads the conversation id and group size from the
 * launch URI and finishes early when there is no URI or no id. It then sizes the pager to one or
 * two tabs. The pager's pages depend on an asynchronous profile fetch, whose callback receives the
 * pager, tab count, group size and id. The adapter passes each page its balance, group size and
 * conversation id as fragment arguments.
 */
package mobi.renvitec.im.widget.treasurebox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.click3.SwitchClickListener;
import app.settings2.ClickDispatcher;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.nav.PageInfoHolder;
import treasure.CoinsTreasureBoxFragment;
import treasure.PointsTreasureBoxFragment;
import treasure.SetupPagerCallback;
import app.util2.ConfigUtil;

public class TreasureBoxSendActivity extends BasePageActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        // Reuses the base page info and only overrides its name with a fixed label for this page.
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "发宝箱页";
        return pageInfo;
    }

    /**
     * Builds pager pages on demand from its fields, which are copied into each page's arguments;
     * count decides whether position 1, the coins page, is ever requested.
     */
    public class TreasurePagerAdapter extends FragmentPagerAdapter {
        public int count;
        public String conversationId;
        public int groupSize;
        public UserResponse.UserData stats;

        public TreasurePagerAdapter(FragmentManager manager, int count, int groupSize, String conversationId, UserResponse.UserData stats) {
            super(manager);
            this.count = count;
            this.groupSize = groupSize;
            this.conversationId = conversationId;
            this.stats = stats;
        }

        // Tab 0 hands out points, the other tab hands out coins
        @Override
        public Fragment getItem(int position) {
            int remaining;
            Fragment fragment;
            if (position == 0) {
                // With no profile data the balance handed to the page is 0 rather than failing.
                UserResponse.UserData userData = this.stats;
                if (userData != null) {
                    remaining = userData.points;
                } else {
                    remaining = 0;
                }
                int size = this.groupSize;
                String conversation = this.conversationId;
                fragment = new PointsTreasureBoxFragment();
                // Both pages get the same three keys, remaining, groupSize and conversation_id, so
                // each fragment reads its arguments the same way.
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("remaining", remaining), new kotlin.Pair<>("groupSize", size));
                bundle.putString("conversation_id", conversation);
                fragment.setArguments(bundle);
            } else {
                UserResponse.UserData userData2 = this.stats;
                if (userData2 != null) {
                    remaining = userData2.coinBalance;
                } else {
                    remaining = 0;
                }
                int size = this.groupSize;
                String conversation = this.conversationId;
                fragment = new CoinsTreasureBoxFragment();
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("remaining", remaining), new kotlin.Pair<>("groupSize", size));
                bundle.putString("conversation_id", conversation);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 gets the first title; any other position, in practice 1, gets the
            // second.
            if (position == 0) {
                return TreasureBoxSendActivity.this.getString(R.string.ax4);
            }
            return TreasureBoxSendActivity.this.getString(R.string.jw);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int tabCount;
        super.onCreate(bundle);
        // The screen cannot work without a launch URI, so it closes at once instead of showing an
        // empty pager.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        Uri data = getIntent().getData();
        String queryParameter = data.getQueryParameter("conversationId");
        if (TextUtils.isEmpty(queryParameter)) {
            finish();
            return;
        }
        // A missing groupSize falls back to 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String queryParameter2 = data.getQueryParameter("groupSize");
        int groupSize = 0;
        if (!TextUtils.isEmpty(queryParameter2)) {
            groupSize = Integer.parseInt(queryParameter2);
        }
        setContentView(R.layout.amf);
        ViewPager viewPager = (ViewPager) findViewById(R.id.d3r);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.c9l);
        // Tabs take their count and titles from the pager's adapter once the pager has one; this
        // method sets none.
        tabLayout.setupWithViewPager(viewPager);
        boolean hasCoinsTab = true;
        // Only a config value of exactly 1 enables coins: with the default 0, tabCount is 1 and
        // the tab bar is hidden (8 is View.GONE).
        if (ConfigUtil.getIntOrDefault(this, "has_coins_tab", 0) != 1) {
            hasCoinsTab = false;
        }
        if (hasCoinsTab) {
            tabCount = 2;
        } else {
            tabCount = 1;
        }
        if (!hasCoinsTab) {
            tabLayout.setVisibility(8);
        }
        // The profile request runs asynchronously, and the callback is given the pager, tab count,
        // group size and conversation id.
        UserManager.fetchProfile(this, new SetupPagerCallback(this, viewPager, tabCount, groupSize, queryParameter));
        findViewById(R.id.v6).setOnClickListener(new SwitchClickListener(this, 26));
        // The send button sends the box set up on the page shown (points or coins); the page's
        // send is ClickDispatcher's ExchangeFragment case. Pages exist once the profile is loaded.
        findViewById(R.id.ara).setOnClickListener(v -> {
            // FragmentPagerAdapter tags each page it adds as android:switcher:<pager
            // id>:<position>, so this finds the fragment of the visible tab; before that page has
            // been created the lookup returns null and the tap is ignored.
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
            if (page != null) {
                new ClickDispatcher(page, 29).onClick(v);
            }
        });
    }
}
