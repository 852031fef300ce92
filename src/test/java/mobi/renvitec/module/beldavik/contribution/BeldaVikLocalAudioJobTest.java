/*
 * Tests the editor's local audio picker. A content provider registered under MediaStore's
 * authority answers every query with one row whose DATA column is the path of a real file written
 * into the app's files directory. The needed permissions are granted before the picker is built.
 * The test then waits for the list to show that one song and checks that Confirm stays disabled
 * until the row is clicked. Confirming finishes the page with result code 801 and an AudioItem
 * extra carrying the file's path and name.
 */
package mobi.renvitec.module.beldavik.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.cache4.MediaUtils;
import app.model6.AudioItem;
import app.nav.Pages;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The dialog-novel editor's picker of an audio file on the device, for a message's voice. */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikLocalAudioJobTest {

    /** The device's media store, listing one song file. */
    public static class MediaStoreWithOneSong extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider and the page
         * queries it.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order. Every query returns the same
         * one-column, one-row cursor, so DATA is the only column the page can read.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        /**
         * The remaining provider methods do nothing, since the picker only queries.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void thePickedSongIsReturnedToTheEditor() throws Exception {
        File song = new File(Pages.app().getFilesDir(), "rain.mp3");
        // Three bytes are enough to make the path name an existing file.
        Files.write(song.toPath(), new byte[] {1, 2, 3});
        MediaStoreWithOneSong.path = song.getPath();
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreWithOneSong.class, MediaStore.AUTHORITY);
        // Both MediaUtils' permission list and READ_MEDIA_AUDIO are granted, so the picker can
        // read media whichever of them it checks.
        shadowOf(Pages.app()).grantPermissions(MediaUtils.getPermissions());
        shadowOf(Pages.app()).grantPermissions("android.permission.READ_MEDIA_AUDIO");

        BeldaVikLocalAudioActivity page = Robolectric.buildActivity(BeldaVikLocalAudioActivity.class).setup().get();
        RecyclerView list = page.recyclerView;
        // The list is filled asynchronously, so the test polls until an adapter exists holding
        // exactly the one row.
        assertTrue(Pages.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertFalse(page.confirmUploadButton.isEnabled());

        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition(0) would give null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(page.confirmUploadButton.isEnabled());
        page.confirmUploadButton.performClick();

        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        // 801 is the result code the page sets when an audio file is confirmed.
        assertEquals(801, shadow.getResultCode());
        AudioItem picked = (AudioItem) shadow.getResultIntent().getSerializableExtra("KEY_AUDIO_DATA");
        assertEquals(song.getPath(), picked.getFilePath());
        // The name matches the file name written above, "rain.mp3".
        assertEquals("rain.mp3", picked.getAudioName());
    }
}
