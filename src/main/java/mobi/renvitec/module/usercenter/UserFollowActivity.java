/*
 * Shows a user's tabbed follow lists, reading userId, tabIndex and navTitle from the launching
 * URI. The title bar shows navTitle, a UserPagerAdapter for the user fills the pager, and the tab
 * layout follows the pager before the starting tab is selected. Missing parameters fall back to 0
 * for userId and to the field defaults, 0 and null, for tabIndex and navTitle.
 */
package mobi.renvitec.module.usercenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import mobi.renvitec.widget.tablayout.ThemeTabLayout;

import app.profile.UserPagerAdapter;

import app.core.AppUtils;

import belnotra.BasePageActivity;

public class UserFollowActivity extends BasePageActivity {

    public ThemeTabLayout tabLayout;
    public ViewPager viewPager;
    public int userId;
    public String navTitle;
    public int tabIndex;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "用户关注页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fc);
        tabLayout = (ThemeTabLayout) findViewById(R.id.c99);
        viewPager = findViewById(R.id.d3r);
        Uri uri = getIntent().getData();
        userId = AppUtils.getQueryInt(uri, "userId", 0);
        // Passing the field as the default keeps tabIndex at 0 when the parameter is absent.
        tabIndex = AppUtils.getQueryInt(uri, "tabIndex", tabIndex);
        navTitle = AppUtils.getQueryString(uri, "navTitle", navTitle);
        titleView.setText(navTitle);
        titleView.setVisibility(View.VISIBLE);
        UserPagerAdapter viewpagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), userId, this);
        viewPager.setAdapter(viewpagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selected after the tab layout is attached, so the tab row shows the same page as the
        // pager.
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }
}
