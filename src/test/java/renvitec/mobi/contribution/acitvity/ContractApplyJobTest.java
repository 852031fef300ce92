/*
 * Opens novel 101's work detail by deep link with a signed-in reader, waits for R.id.fy and
 * contractInfo, and touches that view to get an ApplyContractDialog with a filled email. It checks
 * the email, the first benefit, the background and Submit's height. It clears the email to see
 * both hints, then submits a new email. The test expects the dialog gone, a toast, and a logged
 * applyContract POST for content 101 with that email.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.contribution6.ApplyContractDialog;
import app.nav.DeepLink;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The contract dialog of novel 101, whose work info (contribution/contentInfo) opens applying and
 * whose contract query (contribution/getContract) answers: the dialog shows the benefits and the
 * author's email (contribution/getContributeInfo), and the application reaches the stand-in
 * (contribution/applyContract).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ContractApplyJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theContractApplicationReachesTheStandIn() {
        ContributionWorkDetailActivity page = DeepLink.open(ContributionWorkDetailActivity.class,
                "novelease://contribute/work-detail?id=101&content_type=2");
        View contract = page.findViewById(R.id.fy);
        // Visibility alone does not count as ready; contractInfo must also be non-null before the
        // touch.
        DeepLink.await(() -> contract.getVisibility() == View.VISIBLE && page.contractInfo != null);
        Pages.freshTap();
        GenreDetailJobTest.touch(contract);
        // Each call to dialog looks the fragment up again, so this holds only once the dialog is
        // added, its email field exists and the field has text.
        DeepLink.await(() -> dialog(page) != null && dialog(page).emailInput != null
                && dialog(page).emailInput.getText().length() > 0);
        ApplyContractDialog dialog = dialog(page);
        assertEquals("reader900@example.com", dialog.emailInput.getText().toString());
        assertEquals("Monthly bonus for regular updates",
                ((TextView) dialog.benefitsContainer.getChildAt(0).findViewById(R.id.lr)).getText().toString());

        // The dialog stands on a ground of its own, and Submit is a button a finger can hit.
        assertNotNull(dialog.getView().getBackground());
        // This is 48 dp turned into pixels with the dialog's density; at the xxhdpi of the Config
        // that is 48 * 3 = 144 px.
        assertTrue(dialog.submitButton.getHeight() >= 48 * dialog.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(dialog.contractButton);
        // Emptied, the two fields show what each takes.
        dialog.emailInput.setText("");
        assertTrue(dialog.emailInput.isShown() && dialog.contactInput.isShown() && dialog.contactInput.getText().length() == 0);
        assertEquals("Email", String.valueOf(dialog.emailInput.getHint()));
        assertEquals("WhatsApp or Zalo number (optional)", String.valueOf(dialog.contactInput.getHint()));
        dialog.emailInput.setText("keeper@example.com");
        GenreDetailJobTest.touch(dialog.submitButton);
        // The dialog counts as closed once no fragment is found under its class-name tag.
        DeepLink.await(() -> dialog(page) == null);
        assertEquals("Application submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/contribution/applyContract ")
                && l.contains(" content_id=101") && l.contains(" email=keeper@example.com")));
    }

    /**
     * Looks the dialog up with its class name as the fragment tag and returns null while it is not
     * added; the cast assumes only ApplyContractDialog uses that tag.
     */
    private static ApplyContractDialog dialog(ContributionWorkDetailActivity page) {
        return (ApplyContractDialog) page.getSupportFragmentManager().findFragmentByTag(ApplyContractDialog.class.getName());
    }
}
