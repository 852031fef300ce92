package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

/**
 * The outline editor, opened through the link the outline list builds (outline-edit with the
 * outline's id, title, content and hint): it shows the outline, Save needs a title, and leaving
 * with unsaved edits asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEditOutlineActivityTest {
    private Application app;

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        app = ApplicationProvider.getApplicationContext();
    }

    private ContributionEditOutlineActivity open() {
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1001);
        bundle.putLong("contentId", 5);
        bundle.putLong("outlineId", 9);
        bundle.putString("title", "Plan");
        bundle.putString("content", "Act one");
        bundle.putString("hint", "Write here");
        // The outline list opens the editor from its own page, for a result (requestCode).
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(list, Router.buildUrlFromResource(R.string.bjj, bundle));
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ContributionEditOutlineActivity.class, intent).setup().get();
    }

    @Test
    public void theOutlineIsShownAndSaveNeedsATitle() {
        ContributionEditOutlineActivity page = open();
        EditText title = page.findViewById(R.id.abp);
        assertEquals("Plan", title.getText().toString());
        assertEquals("Act one", ((EditText) page.findViewById(R.id.abn)).getText().toString());
        assertTrue(page.titleBar.actionTextView.isEnabled());

        title.setText("");
        assertFalse(page.titleBar.actionTextView.isEnabled());
    }

    @Test
    public void backAsksBeforeDroppingAnEdit() {
        ContributionEditOutlineActivity page = open();
        ((EditText) page.findViewById(R.id.abn)).setText("Act two");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ContributionEditOutlineActivity unchanged = open();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }
}
