package renvitec.function.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.nav.Pages;
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDorroLiaJobTest {

    private static String pageOf(Intent intent) {
        return Pages.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * The social card settings (the "dorrolia" link): the location row opens its privacy switch
     * (type 2) titled with the shown location, and the interests row opens the interests page.
     */
    @Test
    public void locationAndInterestRowsOpenTheirPages() {
        MyDorroLiaActivity page = Robolectric.buildActivity(MyDorroLiaActivity.class,
                Pages.open("novelease://dorrolia")).setup().get();
        page.binding.locationTextView.setText("Lyon");
        Intent location = Pages.open(c -> page.binding.locationLay.performClick());
        assertEquals(DorroLiaPrivacySettingActivity.class.getName(), pageOf(location));
        assertEquals("2", location.getData().getQueryParameter("type"));
        assertEquals("Lyon", location.getData().getQueryParameter("content"));

        Intent interests = Pages.open(c -> page.binding.interestLay.performClick());
        assertEquals(DorroLiaInterestSettingActivity.class.getName(), pageOf(interests));
    }
}
