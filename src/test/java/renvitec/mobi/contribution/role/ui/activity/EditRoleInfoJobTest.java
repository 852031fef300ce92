package renvitec.mobi.contribution.role.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A role's info editor (?roleId=): it shows the role of the answer (characterInfo), and the height,
 * weight and introduction typed into it are kept and sent by save (characterEdit), which closes
 * the page with RESULT_OK. Its own watchers keep them (the page creates none of the
 * WeightWatcherRegistrar kind, and needs none).
 */
@RunWith(RobolectricTestRunner.class)
public class EditRoleInfoJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void typedHeightWeightAndIntroductionAreSaved() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, ContributionEditRoleInfoActivity.class)
                .setData(Uri.parse("novelease://role-info?roleId=4"))));
        ContributionEditRoleInfoActivity page = Robolectric.buildActivity(
                ContributionEditRoleInfoActivity.class, intent).setup().get();
        assertTrue(Pages.waitFor(() -> "Mara Quill".equals(page.tvNameContent.getText().toString())));
        assertEquals("1.7", page.etHeightContent.getText().toString());
        assertEquals("60", page.etWeightContent.getText().toString());

        page.etHeightContent.setText("1.65");
        page.etWeightContent.setText("58");
        page.etIntroduction.setText("Brave");
        assertEquals("5", ((TextView) page.findViewById(R.id.cvc)).getText().toString());
        GenreDetailJobTest.touch(((NavBarWrapper) page.findViewById(R.id.bfz)).getSubActionTv());
        assertTrue(Pages.waitFor(page::isFinishing));
        assertTrue(api.log().toString(), api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/novel/fictions/characterEdit ")
                && l.contains(" character_id=4 ") && l.contains(" height=165 ") && l.contains(" body_weight=58 ")
                && l.contains(" description=Brave")));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
