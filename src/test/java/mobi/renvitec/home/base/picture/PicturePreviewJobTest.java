/*
 * Launches the full-screen preview through ImagePreview.show with three images and start index 1,
 * then checks the pager's position and the one-based counter as the page changes.
 */
package mobi.renvitec.home.base.picture;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.fiction.model.DraftImage;
import app.image.ImagePreview;
import app.nav.Pages;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewJobTest {

    /** A post's pictures open full screen at the one tapped; paging on shows where the reader is. */
    @Test
    public void picturesOpenAtTheTappedOneAndPage() {
        // The assertions read only how many images there are, never their URLs.
        List<DraftImage> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DraftImage image = new DraftImage();
            image.imageUrl = "https://images.example/p" + i + ".webp";
            images.add(image);
        }
        MGTPicturePreviewActivity page = Robolectric.buildActivity(MGTPicturePreviewActivity.class,
                Pages.open(c -> ImagePreview.show(c, images, true, 1, null))).setup().get();
        ViewPager2 pager = page.findViewById(R.id.picture_preview_pager);
        TextView index = page.findViewById(R.id.picture_preview_index);
        assertEquals(3, page.getImages().size());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        // Passing false skips the scroll animation, so the counter can be read straight after;
        // item 2 reads as "3/3".
        pager.setCurrentItem(2, false);
        assertEquals("3/3", index.getText().toString());
    }
}
