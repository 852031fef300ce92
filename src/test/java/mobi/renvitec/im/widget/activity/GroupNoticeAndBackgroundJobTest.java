package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.events.NamedValue;
import app.nav.DeepLink;
import app.nav.Gallery;
import app.nav.Pages;
import app.nav.Screen;
import com.luck.picture.lib.PictureSelectorActivity;
import com.toon.novel.ease.R;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import mobi.renvitec.im.InApp;

/** The group notice and chat background pages, started by the group settings page with its extras. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeAndBackgroundJobTest {

    /** The notice editor shows the current notice; a save that fails keeps the page and the text. */
    @Test
    public void noticeEditorShowsTheNoticeAndStaysWhenSavingFails() {
        Intent intent = new Intent(DeepLink.app(), MessageGroupNoticeEditActivity.class)
                .putExtra("conversationId", "g7").putExtra("noticeString", "Be kind").putExtra("isSticky", true);
        MessageGroupNoticeEditActivity page = InApp.start(MessageGroupNoticeEditActivity.class, intent);
        assertEquals("Be kind", page.noticeInput.getText().toString());
        assertEquals(7, page.noticeInput.getSelectionStart());
        page.noticeInput.setText("Be kinder");
        page.findViewById(R.id.groupNoticeSave).performClick();
        InApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.bg4), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("Be kinder", page.noticeInput.getText().toString());
    }

    /**
     * With no background yet the default is marked; the album row opens the picture picker on the
     * gallery, and the picked picture opens the preview for that group.
     */
    @Test
    public void pickedImageOpensThePreviewAndAChangedBackgroundClosesThePage() throws Exception {
        Intent intent = new Intent(DeepLink.app(), MessageGroupSetBackGroundActivity.class).putExtra("conversationId", "g7");
        MessageGroupSetBackGroundActivity page = InApp.start(MessageGroupSetBackGroundActivity.class, intent);
        assertEquals("Chat background", page.titleView7.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.c18).getVisibility());

        Gallery.holding(page, "files/banner-1.png");
        assertEquals(page.getString(R.string.pick_from_album), ((android.widget.TextView) page.findViewById(R.id.c16)).getText().toString());
        GenreDetailJobTest.touch(page.findViewById(R.id.c16));
        IntentForResult pick = Gallery.started(page, PictureSelectorActivity.class);
        PictureSelectorActivity picker = Gallery.pick(pick);
        assertTrue(Pages.waitFor(picker::isFinishing)); // no crop; the picker compresses the picture
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageGroupBackgroundPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("g7", preview.getStringExtra("conversationId"));
        assertTrue(preview.getStringExtra("resourcesId"), new File(preview.getStringExtra("resourcesId")).isFile());

        // The preview announces a saved background this way; the picker page then closes too.
        EventBus.getDefault().post(new NamedValue("MESSAGE_DETAIL_CHANGE_BG"));
        assertTrue(page.isFinishing());
    }

    /**
     * The preview's OK reads over a dark picture, on the ground drawn behind its words; touched, it
     * uploads the image; offline the upload fails and the page says so and stays.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the button is read as drawn over the picture
    public void previewUploadThatFailsSaysSoAndStays() throws Exception {
        File image = File.createTempFile("background", ".png");
        Bitmap dark = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        dark.eraseColor(0xFF202830);
        try (FileOutputStream out = new FileOutputStream(image)) {
            dark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(DeepLink.app(), MessageGroupBackgroundPreviewActivity.class)
                .putExtra("conversationId", "g7").putExtra("resourcesId", image.getPath());
        MessageGroupBackgroundPreviewActivity page = InApp.start(MessageGroupBackgroundPreviewActivity.class, intent);
        View picture = page.findViewById(R.id.backgroundPreviewImage);
        assertTrue(Screen.frames(() -> Screen.middle(picture) == 0xFF202830)); // the picture has faded in
        TextView ok = page.findViewById(R.id.backgroundPreviewConfirm);
        assertEquals(page.getString(android.R.string.ok), ok.getText().toString());
        // The window as drawn, read inside the button beside its words (in its left padding).
        View window = page.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        int ground = drawn.getPixel(at[0] + ok.getPaddingLeft() / 2, at[1] + ok.getHeight() / 2);
        double reads = ColorUtils.calculateContrast(ok.getCurrentTextColor(), ground);
        assertTrue("OK reads " + reads + ":1 over a dark picture", reads >= 4.5);
        GenreDetailJobTest.touch(ok);
        InApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.aws), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
