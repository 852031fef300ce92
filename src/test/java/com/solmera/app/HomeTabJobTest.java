package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.contentdetail.activity.ContentDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home tab as the start from the launcher shows it (a JVM of its own, as AppStartTest): a
 * tapped icon or work opens the work's detail, which shows the work from the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aTappedIconOrWorkOpensTheWorksDetail() throws Exception {
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(homeTab, "Comics") && AppStartTest.shows(homeTab, "The Lantern Keeper")));
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself

        // The "Comics" icon links the comic 103.
        ContentDetailActivity comic = detailOpenedByTapping(home, homeTab, "Comics");
        assertEquals(103, comic.getViewModel().contentId);
        List<String> seen = Screen.waitForTexts(comic.getWindow().getDecorView(), List.of("Paper Knights"));
        assertTrue(seen.toString(), seen.contains("Paper Knights"));

        // A work of the "Popular Now" list opens its own detail.
        ContentDetailActivity novel = detailOpenedByTapping(home, homeTab, "The Lantern Keeper");
        assertEquals(101, novel.getViewModel().contentId);
        seen = Screen.waitForTexts(novel.getWindow().getDecorView(), List.of("The Lantern Keeper", "Mira Vale"));
        assertTrue(seen.toString(), seen.containsAll(List.of("The Lantern Keeper", "Mira Vale")));
    }

    private static ContentDetailActivity detailOpenedByTapping(Activity home, View tab, String text) {
        View tapped = clickableWith(tab, text);
        assertNotNull("nothing to tap shows " + text, tapped);
        Pages.freshTap();
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) next = shadowOf(Pages.app()).getNextStartedActivity();
        assertNotNull("nothing opened by " + text, next);
        assertEquals(ContentDetailActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
    }

    /** The innermost clicked view holding a shown text view with this text. */
    private static View clickableWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableWith(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
