package mobi.renvitec.module.beldavik.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.nav.Pages;
import app.nav.UrlBuilder;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A character's role page, opened as a novel's character list opens it (role-info?roleId=). */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikRoleInfoJobTest {

    @Test
    public void theRoleOfTheLinkIsAskedForAndAFailedLoadShowsTheErrorView() {
        UrlBuilder link = new UrlBuilder();
        link.setHostFromResource(R.string.bk_);
        link.putInt("roleId", 5);
        ActivityController<BeldaVikRoleInfoActivity> controller = Robolectric.buildActivity(
                BeldaVikRoleInfoActivity.class, Pages.open(c -> link.open(c))).create();
        BeldaVikRoleInfoActivity page = controller.get();
        assertEquals(5, page.getViewModel().getCharacterId());
        View error = page.findViewById(R.id.entry_layout);
        assertEquals(View.GONE, error.getVisibility());

        // The role's info is asked for on resume; there is no server, it fails and the page says so.
        controller.start().resume().visible();
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
    }
}
