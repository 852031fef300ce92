package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author-info link opens the author's settings form; offline its info cannot load, so the
 * loading view gives way to the error page, and a tap on it loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorInfoEditJobTest {

    @Test
    public void offlineTheErrorPageShowsAndRetries() {
        Intent intent = Pages.open("novelease://author-info-edit");
        AuthorInfoEditActivity page = Robolectric.buildActivity(AuthorInfoEditActivity.class, intent).setup().get();
        assertTrue(Pages.waitFor(() -> page.getErrorPage().getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.getLoadingView().getVisibility());

        page.getErrorPage().performClick();
        assertEquals(View.VISIBLE, page.getLoadingView().getVisibility());
        assertEquals(View.GONE, page.getErrorPage().getVisibility());
        assertTrue(Pages.waitFor(() -> page.getErrorPage().getVisibility() == View.VISIBLE));
    }
}
