/*
 * Writes the encoded bytes of a fetched image to a new file under the public DCIM directory, in a
 * subfolder named by a string resource. The first chunk read decides the file extension, and the
 * file name is the current time in milliseconds. Callbacks can run off the main thread, so the
 * result toasts are posted to the main handler. The activity is held weakly and checked both
 * before posting and when the post runs.
 */
package gallery;

import android.app.Activity;
import android.os.Environment;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.toon.novel.ease.R;

import app.dispatch.TaskRunnable3;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.FileUtils;
import handler.MainThread;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SaveImageSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    public WeakReference<Activity> activityRef;
    public String saveDirName;

    public SaveImageSubscriber(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The activity must be non-null here, because its resources are read once at construction.
        saveDirName = activity.getResources().getString(R.string.bcr);
    }



    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
        // A finished fetch with a null result is reported as a failure.
        if (imageReference == null) {
            notifyFailure();
            return;
        }

        OutputStream fos = null;
        try {
            PooledByteBuffer image = imageReference.get();
            PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(image);
            byte[] buff = new byte[2048];
            int count;
            File mediaFile = FileUtils.getOrCreateDir(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + saveDirName);
            // The first read of up to 2048 bytes is used to detect the extension, so it has to be
            // written out before the loop reads further.
            count = inputStream.read(buff);
            String extension = FileUtils.getImageExtension(buff);
            File saveFile = new File(mediaFile, System.currentTimeMillis() + "." + extension);
            fos = new FileOutputStream(saveFile);

            if (count > 0) {
                fos.write(buff, 0, count);
            }
            // Reading stops at the first count of zero or below, which includes the end of the
            // stream.
            while ((count = inputStream.read(buff)) > 0) {
                fos.write(buff, 0, count);
            }
            notifySaved(saveFile);
        } catch (IOException e) {
            notifyFailure();
        } finally {
            // The pooled buffer reference and the file stream are released whether the copy
            // succeeds or throws.
            CloseableReference.closeSafely(imageReference);
            Util.closeQuietly(fos);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        notifyFailure();
    }

    public final void notifyFailure() {
        if (!SplitUtils.isActivityAlive(activityRef.get())) {
            return;
        }
        MainThread.mainHandler.post(() -> {
            Activity activity = activityRef.get();
            if (SplitUtils.isActivityAlive(activity)) {
                ToastCompat.makeText(activity, activity.getResources().getText(R.string.failed), 0).show();
            }
        });
    }

    public final void notifySaved(final File file) {
        // Posted before the activity check, so it runs for every saved file even when no toast
        // follows.
        MainThread.mainHandler.post(new TaskRunnable3(file, 11));
        if (!SplitUtils.isActivityAlive(activityRef.get())) {
            return;
        }
        MainThread.mainHandler.post(() -> {
            if (SplitUtils.isActivityAlive(activityRef.get())) {
                ToastCompat.makeText(activityRef.get(), activityRef.get().getResources().getText(R.string.save_image_toast), 0).show();
            }
        });
    }

    

}
