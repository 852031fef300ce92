/*
 * Builds a BeldaVikEditActivity without running its lifecycle, attaches a RequirementsChecker over
 * an inflated proofread_card page, and moves its panel 100 down. It then runs a CallbackTask and
 * advances the main looper 400 ms, expecting the panel back at translation 0.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.contribution.role.ContributionEditListener;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import requirement.RequirementsChecker;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {

    @Test
    public void theProofreadingPanelSlidesBackToZero() {
        // get() without setup() only creates the activity object, so the fields the task reads are
        // set by hand below.
        BeldaVikEditActivity editor = Robolectric.buildActivity(BeldaVikEditActivity.class).get();
        View page = LayoutInflater.from(editor).inflate(R.layout.proofread_card, null);
        editor.bottomBar = new View(editor);
        editor.requirementsChecker = new RequirementsChecker(0, page, new ContributionEditListener(editor));
        editor.requirementsChecker.panelView.setTranslationY(100f);

        new CallbackTask(editor, 8).run();
        // Advancing the looper's clock runs the frames posted on the main looper within those 400
        // ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertEquals(0f, editor.requirementsChecker.panelView.getTranslationY(), 0f);
    }
}
