package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renvitec.function.setting.MyDorroLiaActivity;

/**
 * The interests of the social card settings (novelease://dorrolia, its interests row): the
 * stand-in's interests, the chosen one marked; a tapped interest is chosen too, another tap
 * unchooses it, and confirm saves the chosen ones with the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestChoiceJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /** Taps an interest of the list and waits until the list shows it chosen or not. */
    private static void tap(View list, String name, boolean chosen) {
        Screen.row(list, name).performClick();
        assertTrue(Screen.frames(() -> chosen(list, name) == chosen));
    }

    private static boolean chosen(View list, String name) {
        return Screen.row(list, name).findViewById(R.id.ah6).isSelected();
    }

    /** The interests that the chosen list lays out (the others take no room there). */
    private static List<String> laidOut(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getWidth() > 0) names.add(((TextView) row.findViewById(R.id.cxa)).getText().toString());
        }
        return names;
    }

    @Test
    public void tappedInterestsAreSavedWithTheChosenOne() {
        MyDorroLiaActivity card = DeepLink.open(MyDorroLiaActivity.class, "novelease://dorrolia");
        Pages.freshTap();
        card.binding.interestLay.performClick();
        DorroLiaInterestSettingActivity page = Robolectric.buildActivity(DorroLiaInterestSettingActivity.class,
                DeepLink.started(DorroLiaInterestSettingActivity.class)).setup().get();
        View list = page.binding.recyclerView;
        List<String> shown = Screen.waitForTexts(list, List.of("Fantasy", "Mystery", "Romance", "Science fiction"));
        assertEquals(List.of("Fantasy", "Mystery", "Romance", "Science fiction"), shown);
        assertTrue(chosen(list, "Fantasy") && !chosen(list, "Mystery"));

        tap(list, "Mystery", true);
        tap(list, "Romance", true);
        tap(list, "Romance", false);
        Screen.frames(() -> laidOut(page.binding.secondRecyclerView).contains("Mystery"));
        assertEquals(List.of("Fantasy", "Mystery"), laidOut(page.binding.secondRecyclerView));

        Pages.freshTap();
        page.binding.confirmButton.performClick();
        DeepLink.await(page::isFinishing);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/renvitec-api/user-preference/setUserHobby ")
                && l.contains(" hobby_ids=41, 42")));
        assertTrue(page.isFinishing());
    }
}
