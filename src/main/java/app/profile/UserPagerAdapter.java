/*
 * Supplies the pages of a user's relationship screen, in order followers, follows, topics and
 * blacklist. Each page is an EndlessListFragment wrapping a list adapter, and each adapter is
 * created lazily once and cached in a field. All four adapters get the same user_id and limit=20
 * query. The blacklist page exists only on the signed-in user's own profile, because getCount
 * drops it for anyone else.
 */
package app.profile;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.toon.novel.ease.R;

import java.util.HashMap;

import app.core2.UserManager;
import app.ui.binding.EndlessListFragment;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class UserPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    /**
     * Despite the Fragment-style names, these fields cache list adapters, one per page position,
     * reused across getItem calls.
     */
    public FollowersAdapter followersFragment;
    public FollowingAdapter followingFragment;
    public BlacklistAdapter blacklistFragment;
    public TopicListAdapter topicsFragment;
    public int userId;

    public UserPagerAdapter(FragmentManager fragmentManager, int userId, Context context) {
        // Behaviour 0 is the legacy mode, in which the pager calls setUserVisibleHint on its
        // fragments.
        super(fragmentManager, 0);
        this.userId = userId;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        EndlessListFragment endlessListFragment = null;
        // A fresh map is built on every call but is used only when an adapter is first created.
        // Later calls reuse the adapter built with the first map, for example user_id "7" with
        // limit "20".
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", String.valueOf(this.userId));
        hashMap.put("limit", "20");
        if (position == 0) {
            if (this.followersFragment == null) {
                this.followersFragment = new FollowersAdapter((EndlessRecyclerView) null, "/api/relationship/followers", hashMap, this.userId);
            }
            // Each call wraps the cached adapter in a new fragment, so a recreated page keeps its
            // adapter.
            endlessListFragment = EndlessListFragment.newInstance(this.followersFragment);
        } else if (position == 1) {
            if (this.followingFragment == null) {
                this.followingFragment = new FollowingAdapter((EndlessRecyclerView) null, "/api/relationship/follows", hashMap, this.userId);
            }
            endlessListFragment = EndlessListFragment.newInstance(this.followingFragment);
        } else if (position == 2) {
            if (this.topicsFragment == null) {
                this.topicsFragment = new TopicListAdapter((EndlessRecyclerView) null, "/api/topic/getUserFollows", hashMap, this.userId);
            }
            endlessListFragment = EndlessListFragment.newInstance(this.topicsFragment);
        } else if (position == 3) {
            if (this.blacklistFragment == null) {
                this.blacklistFragment = new BlacklistAdapter((EndlessRecyclerView) null, "/api/relationship/blacklist", hashMap, this.userId);
            }
            endlessListFragment = EndlessListFragment.newInstance(this.blacklistFragment);
        }
        // Positions outside 0 to 3 return null; getCount keeps pager positions within range.
        return endlessListFragment;
    }

    @Override
    public int getCount() {
        // Example: viewing your own id gives 4 pages with the blacklist at position 3, and any
        // other user gives 3, so the blacklist is never created.
        return this.userId == UserManager.getUserId() ? 4 : 3;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.context.getResources().getString(R.string.b39);
        }
        if (position == 1) {
            return this.context.getResources().getString(R.string.b3_);
        }
        if (position == 2) {
            return this.context.getResources().getString(R.string.b3b);
        }
        // Every position other than 0 to 2 gets this title, which in practice is only position 3.
        return this.context.getResources().getString(R.string.b36);
    }
}
