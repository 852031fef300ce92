/*
 * Supplies a two-tab pager of ranking list fragments. Each tab's fragment is created on first
 * request with a new RankingPageAdapter and then cached, so getItem returns the same instance each
 * time. Tab titles come from the ranking data stored in firstRanking and secondRanking, and are
 * empty strings until those fields are set.
 */
package app.ranking5;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import elvodex.RankingListFragment;
import app.ranking.model.RankingResponse;

public class RankingPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;
    public int rankingType;
    public RankingResponse firstRanking; // 第一个Tab的排行榜数据
    public RankingResponse secondRanking; // 第二个Tab的排行榜数据
    public RankingListFragment firstTabFragment;
    public RankingListFragment secondTabFragment;
    public RankingPagerAdapter(FragmentManager fm, Context context, int rankingType) {
        // 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.context = context;
        this.rankingType = rankingType;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return getFirstTabFragment();
            case 1:
                return getSecondTabFragment();
        }
        // getCount is 2, so the pager only asks for positions 0 and 1.
        return null;
    }

    public final RankingListFragment getSecondTabFragment() {
        if (secondTabFragment == null) {
            int rankingType = this.rankingType;
            RankingListFragment fragment = new RankingListFragment();
            fragment.adapter = new RankingPageAdapter(rankingType);
            secondTabFragment = fragment;
        }
        return secondTabFragment;
    }

    public final RankingListFragment getFirstTabFragment() {
        if (firstTabFragment == null) {
            int rankingType = this.rankingType;
            RankingListFragment fragment = new RankingListFragment();
            fragment.adapter = new RankingPageAdapter(rankingType);
            firstTabFragment = fragment;
        }
        return firstTabFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any other position also gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                return firstRanking != null ? firstRanking.rankingTitle : title;
            case 1:
                return secondRanking != null ? secondRanking.rankingTitle : title;
        }
        return title;
    }
}
