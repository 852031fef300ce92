/*
 * Supplies the fragments and tab titles for a user profile's pager. Tab 0 is always the user's
 * activity page, an optional second tab shows either an activity list or contributions, and an
 * optional extra tab shows live content. The tab count and titles follow from hasSecondTab and
 * hasExtraTab, and getItem maps positions the same way. The extra tab therefore sits at position 1
 * when there is no second tab and at position 2 otherwise.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.toon.novel.ease.R;

import app.util2.AbilityConfig;
import app.ui.binding.ActivityListFragment;
import app.ui.binding.ContributionFragment;
import app.ui.binding.LiveFragment;
import app.ui.binding.UserActivityFragment;
import app.core2.UserProfileResponse.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;

public class UserProfilePagerAdapter extends FragmentStatePagerAdapter {

    public final UserProfile userInfo;
    public final boolean hasExtraTab;
    public final boolean hasSecondTab;
    public final Context context;

    public UserProfilePagerAdapter(FragmentManager fm, UserProfile userInfo, boolean hasExtraTab, boolean isMyLiveOn, Context context) {
        // 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm, 0);
        this.userInfo = userInfo;
        this.hasExtraTab = hasExtraTab;
        this.hasSecondTab = isMyLiveOn;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            // Tab 0 receives userId as an int, while the other tabs receive it as a String.
            bundle.putInt("userId", (int) userInfo.id);
            bundle.putString("headerUrl", userInfo.imageUrl);
            bundle.putString("avatarBoxUrl", userInfo.avatarBoxUrl);
            bundle.putString("nickName", userInfo.nickname);
            bundle.putSerializable("medals", userInfo.medals);
            Fragment fragment = new UserActivityFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (position == 1 && hasSecondTab) {
            // The ability check for "author_book_list" with the listed keys picks the fragment for
            // the second tab: true gives ActivityListFragment and false gives
            // ContributionFragment.
            if (AbilityConfig.checkAbilityByKeys("author_book_list", new ArrayList<>(Arrays.asList("NT")),
                    new ArrayList<>(Arrays.asList("id", "vi", "pt")))) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", String.valueOf((int) userInfo.id));
                Fragment fragment = new ActivityListFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", String.valueOf((int) userInfo.id));
                Fragment fragment = new ContributionFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        } else {
            // Reached for every position not handled above, so it serves the extra tab whether
            // that tab sits at position 1 or 2.
            Bundle bundle = new Bundle();
            bundle.putString("userId", String.valueOf(userInfo.id));
            Fragment fragment = new LiveFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        int count = hasSecondTab ? 2 : 1;
        // Example: with both the second and extra tabs on, this gives 2 + 1 = 3 pages; with both
        // off it gives 1.
        return hasExtraTab ? count + 1 : count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.bnv);
        } else if (position == 1) {
            if (hasSecondTab) {
                return context.getResources().getString(R.string.bnz);
            } else if (hasExtraTab) {
                return context.getResources().getString(R.string.j4);
            }
        } else if (hasExtraTab) {
            return context.getResources().getString(R.string.j4);
        }

        // Positions with no matching tab, such as 1 when neither optional tab exists, get an empty
        // title.
        return "";
    }

    // pages are always recreated when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
