package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * Applying for a fans name: the author's works come from the stand-in (contentFansRanking/
 * fansNameList) in the touched spinner's list, the name typed for the picked work reaches it
 * (setFansName) and its answer shows;
 * the name is kept to 10 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEditFansNameActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void theNameTypedForAWorkReachesTheStandIn() {
        ContributionEditFansNameActivity page = Robolectric.buildActivity(ContributionEditFansNameActivity.class).setup().get();
        assertTrue(Pages.waitFor(() -> page.getViewModel().getFansNames().getValue().size() == 1));
        GenreDetailJobTest.touch(page.getBinding().spinner);
        ListView works = page.getBinding().spinner.getPopupView().findViewById(R.id.listView);
        View first = works.getChildAt(0);
        assertEquals("The Lantern Keeper", ((TextView) first.findViewById(R.id.text)).getText().toString());
        GenreDetailJobTest.touch(first);

        GenreDetailJobTest.press(page.getBinding().editTextText);
        assertTrue(page.getBinding().editTextText.isPressed());
        page.getBinding().editTextText.setText("Lanterns");
        assertTrue(Pages.waitFor(() -> "Lanterns".equals(page.getViewModel().getFansNameText().getValue())));
        // Apply is a button a finger can hit, with its word (it read like a hint on no ground).
        assertEquals("Apply", page.getBinding().button.getText().toString());
        assertTrue(page.getBinding().button.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(page.getBinding().button);
        assertTrue(Pages.waitFor(() -> "Fans name submitted for review".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/renvitec-api/contentFansRanking/setFansName ")
                && l.contains(" content_id=101") && l.contains(" fans_name=Lanterns")));
    }

    /** A name the stand-in refuses, with no message of its own, is told as a failure, not a success. */
    @Test
    public void aRefusedNameIsToldAsAFailure() {
        ContributionEditFansNameActivity page = Robolectric.buildActivity(ContributionEditFansNameActivity.class).setup().get();
        assertTrue(Pages.waitFor(() -> page.getViewModel().getFansNames().getValue().size() == 1));
        GenreDetailJobTest.touch(page.getBinding().spinner);
        ListView works = page.getBinding().spinner.getPopupView().findViewById(R.id.listView);
        GenreDetailJobTest.touch(works.getChildAt(0));
        GenreDetailJobTest.press(page.getBinding().editTextText);
        page.getBinding().editTextText.setText("Taken");
        assertTrue(Pages.waitFor(() -> "Taken".equals(page.getViewModel().getFansNameText().getValue())));
        GenreDetailJobTest.touch(page.getBinding().button);
        assertTrue(Pages.waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aNameIsKeptToTenCharacters() {
        ContributionEditFansNameActivity page = Robolectric.buildActivity(ContributionEditFansNameActivity.class).setup().get();
        page.getBinding().editTextText.setText("abcdefghijkl");
        assertEquals("abcdefghij", page.getBinding().editTextText.getText().toString());
        assertEquals("10/10", page.getBinding().themeText.getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().tipsText.getVisibility());
    }
}
