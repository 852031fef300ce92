/*
 * Covers two flows without ApiStandIn: the library given no network answers, and the send path
 * from preview back through the library. The second flow builds the preview from the intent the
 * library started for a result, then hands the preview's result back by hand with receiveResult.
 * The result codes 8003 and 8001 and the extra key are what tie the three pages together.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.contribution.ImageListResponse;
import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sticker material library and its preview: offline the library shows its empty view, with
 * send off, and the empty view's button closes it; an image sent from the preview goes back
 * through the library (8003, then 8001) to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryJobTest {

    @Test
    public void offlineTheLibraryIsEmptyAndCannotSend() {
        MaterialLibraryActivity page = Robolectric.buildActivity(MaterialLibraryActivity.class,
                new Intent(Pages.app(), MaterialLibraryActivity.class)).setup().get();
        // Checked before the wait, so send must already be off right after setup.
        assertFalse(page.binding.sendButton.isEnabled());
        // getEmptyView can return null, so the poll checks for null before it reads the
        // visibility.
        assertTrue(Pages.waitFor(() -> page.getEmptyView() != null
                && page.getEmptyView().getVisibility() == View.VISIBLE));
        // GONE, not merely INVISIBLE: the loading layout must take no space once the empty view
        // shows.
        assertEquals(View.GONE, page.binding.loadingLayout.getRoot().getVisibility());

        page.getEmptyView().findViewById(R.id.cxo).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anImageSentFromThePreviewGoesBackToTheEditor() {
        ActivityController<MaterialLibraryActivity> library = Robolectric.buildActivity(MaterialLibraryActivity.class,
                new Intent(Pages.app(), MaterialLibraryActivity.class)).setup();
        // Only imageUrl is set, and it is the one field compared after the round trip.
        ImageListResponse.ImageItem image = new ImageListResponse.ImageItem();
        image.imageUrl = "https://example.com/sticker.png";
        // The grid's select mark on an image opens its preview for a result.
        library.get().getAdapter().getListener().onSelectClick(image);
        // Robolectric's receiveResult matches the pending request by this same intent, so it is
        // kept for the hand-back below.
        Intent previewIntent = shadowOf(library.get()).getNextStartedActivityForResult().intent;
        MaterialLibraryPreviewActivity preview = Robolectric.buildActivity(
                MaterialLibraryPreviewActivity.class, previewIntent).setup().get();

        // The select view is tapped and confirmed selected before send is pressed.
        preview.binding.selectView.performClick();
        assertTrue(preview.binding.selectView.isSelected());
        preview.binding.sendButton.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(8003, shadowOf(preview).getResultCode());

        // Robolectric does not pass results between activities itself, so the preview's code and
        // data are fed to the library here. In response, the library must finish with 8001 and the
        // item under MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY.
        shadowOf(library.get()).receiveResult(previewIntent, 8003, shadowOf(preview).getResultIntent());
        assertTrue(library.get().isFinishing());
        assertEquals(8001, shadowOf(library.get()).getResultCode());
        ImageListResponse.ImageItem sent = (ImageListResponse.ImageItem) shadowOf(library.get()).getResultIntent()
                .getSerializableExtra("MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY");
        // The check compares imageUrl rather than object identity.
        assertEquals(image.imageUrl, sent.imageUrl);
    }
}
