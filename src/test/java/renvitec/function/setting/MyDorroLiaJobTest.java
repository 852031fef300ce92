package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.DeepLink;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDorroLiaJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    private static String pageOf(Intent intent) {
        return Pages.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * The social card settings (the "dorrolia" link): the rows show the loaded card; the location
     * row opens its privacy switch (type 2) titled with the shown location, and the interests row
     * opens the interests page.
     */
    @Test
    public void locationAndInterestRowsOpenTheirPages() {
        MyDorroLiaActivity page = Robolectric.buildActivity(MyDorroLiaActivity.class,
                Pages.open("novelease://dorrolia")).setup().get();
        // The card that the page loads fills its rows.
        DeepLink.await(() -> "Lyon".equals(page.binding.locationTextView.getText().toString()));
        assertEquals("Lyon", page.binding.locationTextView.getText().toString());
        assertEquals("Test Reader", page.binding.nickname.getText().toString());
        assertEquals("12", page.binding.charmTextView.getText().toString());
        assertEquals("2", page.binding.giftCountTextView.getText().toString());
        assertEquals("Fantasy", page.binding.interestTextView.getText().toString());
        Intent location = Pages.open(c -> GenreDetailJobTest.touch(page.binding.locationLay));
        assertEquals(DorroLiaPrivacySettingActivity.class.getName(), pageOf(location));
        assertEquals("2", location.getData().getQueryParameter("type"));
        assertEquals("Lyon", location.getData().getQueryParameter("content"));

        // Under the titled nav bar the interests row is below the fold: scrolled to, as a reader would.
        ((View) page.binding.interestLay.getParent().getParent()).scrollBy(0, page.binding.interestLay.getHeight());
        Intent interests = Pages.open(c -> GenreDetailJobTest.touch(page.binding.interestLay));
        assertEquals(DorroLiaInterestSettingActivity.class.getName(), pageOf(interests));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
