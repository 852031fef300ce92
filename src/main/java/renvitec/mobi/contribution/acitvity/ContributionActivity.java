/*
 * Shows the creation-center page. onCreate inflates the layout, gets a ContributionViewModel from
 * the application-aware factory, and sends each authorInfoLive update to an EventRouter that holds
 * the avatar view. The PageInfo from the base class gets its name replaced, and dark theme is
 * reported as supported.
 */
package renvitec.mobi.contribution.acitvity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.callback2.EventRouter;

import app.contribution3.ContributionViewModel;

import belnotra.BasePageActivity;

public class ContributionActivity extends BasePageActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心";
        return pageInfo;
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ku);

        SimpleDraweeView avatarView = findViewById(R.id.ahg);
        final ContributionViewModel contributionViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(ContributionViewModel.class);
        // With this activity as lifecycle owner, updates reach the router only while the activity
        // is active, and the observer is removed when the activity is destroyed.
        contributionViewModel.authorInfoLive.observe(this, new EventRouter(avatarView, 0));
    }
}
