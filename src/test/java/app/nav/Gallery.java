package app.nav;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Test-side glue: the device's gallery, a media store holding one picture (what the picture picker
 * lists, one page of it, and opens), and the picker's page over it.
 */
public final class Gallery extends ContentProvider {

    private static File picture;

    /** Puts a copy of a file of the stand-in's data into the gallery, whose reading the user allows. */
    public static File holding(Context context, String dataFile) throws IOException {
        picture = new File(context.getExternalFilesDir(null), new File(dataFile).getName());
        Files.copy(Path.of("stubs/server/data", dataFile), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(Pages.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return picture;
    }

    /** Opens the picker that from started, checks the gallery's picture and confirms it. */
    public static PictureSelectorActivity pick(IntentForResult started) {
        long opened = System.currentTimeMillis();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        assertTrue(Pages.waitFor(() -> grid.getChildCount() > 1)); // the camera cell, then the picture
        grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        // The picker ignores a tap within 0.8 s of the last one (the tap that opened it).
        Pages.waitFor(() -> System.currentTimeMillis() - opened > 800);
        picker.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        return picker;
    }

    /** The next page that from started for a result of the given class (the pages share one list). */
    public static IntentForResult started(Activity from, Class<? extends Activity> page) {
        IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && (next.intent.getComponent() == null || !page.getName().equals(next.intent.getComponent().getClassName())));
        assertTrue(page.getName(), next != null);
        return next;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, Bundle args, CancellationSignal signal) {
        String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        return limit == null || limit.endsWith(" offset 0") ? query(uri, columns, null, null, null) : new MatrixCursor(columns);
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.newRow().add("_id", 1L).add("_data", picture.getAbsolutePath()).add("mime_type", "image/png")
                .add("width", 900).add("height", 900).add("_size", picture.length())
                .add("bucket_id", 7L).add("bucket_display_name", "Camera")
                .add("_display_name", picture.getName()).add("date_added", 1797400000L);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
}
