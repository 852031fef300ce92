package mobi.renvitec.community.audio.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The audio post detail page (opened with the post_id extra it reads; no page in the tree builds it). */
@RunWith(RobolectricTestRunner.class)
public class AcDetailPageActivityTest {

    @Test
    public void offlinePostLoadEndsTheLoadingDialogAndLikeDoesNothing() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcDetailPageActivity.class)
                .putExtra("post_id", "5");
        AcDetailPageActivity page = Robolectric.buildActivity(AcDetailPageActivity.class, intent).setup().get();
        // The post is loaded on the IO dispatcher; offline it ends with no post.
        for (int i = 0; i < 100 && page.loadingDialog != null && page.loadingDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.loadingDialog == null || !page.loadingDialog.isShowing());
        assertEquals(null, page.getCurrentComment());
        page.likeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.likeView.isSelected());
        assertEquals("", page.likeView.getText().toString());
    }
}
