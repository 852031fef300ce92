package renvitec.mobi.contribution.introduction;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The creators' introduction (contribution-introduction link): offline its feed cannot load, so
 * the error view shows; the nav bar's back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionIntroJobTest {

    @Test
    public void offlineTheErrorViewShowsAndBackCloses() {
        Intent intent = Pages.open("novelease://contribution-introduction");
        ContributionIntroActivity page = Robolectric.buildActivity(ContributionIntroActivity.class, intent).setup().get();
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));

        GenreDetailJobTest.touch(((NavBarWrapper) page.findViewById(R.id.bg1)).getBack());
        assertTrue(page.isFinishing());
    }
}
