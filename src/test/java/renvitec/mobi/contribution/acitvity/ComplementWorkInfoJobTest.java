package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.contribution6.AuthorInfoFragment;
import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's complement-info link (contribute/complement-info?id=) opens the author-info form
 * for that work; offline the author's name never loads, so an email alone does not enable submit;
 * the back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplementWorkInfoJobTest {

    @Test
    public void theFormIsForTheLinkedWorkAndNeedsTheAuthorsName() {
        Bundle params = new Bundle();
        params.putString("id", "7");
        Intent intent = Pages.open(caller -> Router.openUrl(caller,
                Router.buildUrlFromResources(R.string.bjh, R.string.bn_, params)));
        ContributionComplementWorkInfoActivity page = Robolectric.buildActivity(
                ContributionComplementWorkInfoActivity.class, intent).setup().get();
        AuthorInfoFragment form = (AuthorInfoFragment)
                page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(7, form.workId);

        form.emailInput.setInputString("writer@example.com");
        Pages.idleFor(1000);
        assertFalse(form.submitButton.isEnabled());

        form.backButton.performClick();
        assertTrue(page.isFinishing());
    }
}
