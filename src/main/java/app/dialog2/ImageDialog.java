/*
 * Non-cancelable dialog that shows a remote image and saves a copy to the device. loadImage starts
 * two Fresco loads from one request. A decoded-bitmap fetch has a subscriber that writes a JPEG
 * into a DCIM subfolder and then posts a task. A drawee controller displays the image with a
 * progress bar. A failed fetch shows a toast and closes the dialog, and cancel detaches the image
 * before closing.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import app.dispatch.TaskRunnable3;
import app.ui.popup.ToastCompat;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.toon.novel.ease.R;

import app.ui.binding.ViewClickListener;
import handler.MainThread;
import app.strings.PathUtils;
import com.facebook.drawee.drawable.ProgressBarDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ImageDialog extends Dialog {
    public static final int defaultFlags = 0;
    public SimpleDraweeView imageView;

    public ImageDialog(Context context) {
        super(context);
    }

    public void loadImage(String str) {
        // Null or empty URLs are ignored, and the view is left as it was.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Progressive rendering lets a progressive JPEG show in stages while it loads.
        ImageRequest imageRequestBuild = ImageRequestBuilder.newBuilderWithSource(Uri.parse(str)).setProgressiveRenderingEnabled(true).build();
        // Saves the decoded image as a JPEG under DCIM
        Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuild, getContext()).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                // The toast is posted to the main thread because, with CallerThreadExecutor, this
                // callback runs on whichever thread delivers the result.
                MainThread.mainHandler.post(() -> ToastCompat.makeTextWithRes(getContext(), R.string.a5f, 0).show());
                dismiss();
            }

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                Objects.requireNonNull(ImageDialog.this);
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String fileName = PathUtils.buildFileName(new StringBuilder(), ".jpg");
                File directory = new File(externalStoragePublicDirectory, "ExampleAppWallpaper");
                if (!directory.exists()) {
                    // mkdir creates only this last folder; if it cannot, the write below fails
                    // with an IOException and no task is posted.
                    directory.mkdir();
                }
                File imageFile = new File(directory, fileName);
                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                    // Quality 100 keeps the most detail the JPEG encoder allows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nulling the file on any write error skips the follow-up task for a partial
                    // or missing file.
                    imageFile = null;
                }
                if (imageFile != null) {
                    // The media scanner indexes the saved file, so it shows in the gallery.
                    MainThread.mainHandler.post(new TaskRunnable3(imageFile, 11));
                }
            }
        }, CallerThreadExecutor.getInstance());
        // imageView is only assigned in onCreate, so loadImage needs the dialog to have been shown
        // first; passing the old controller lets Fresco reuse it.
        AbstractDraweeController controllerBuild = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequestBuild).setOldController(this.imageView.getController()).build();
        this.imageView.setController(controllerBuild);
        GenericDraweeHierarchy genericDraweeHierarchyBuild = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources()).setProgressBarImage(new ProgressBarDrawable()).build();
        this.imageView.setHierarchy(genericDraweeHierarchyBuild);
    }

    @Override
    public void cancel() {
        // Detaching the controller releases the view's image before closing; super.cancel() is not
        // called, so no cancel listener fires.
        this.imageView.setController(null);
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Neither the back key nor outside taps close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.os);
        this.imageView = (SimpleDraweeView) findViewById(R.id.aq1);
        findViewById(R.id.bf5).setOnClickListener(new ViewClickListener(this, 9));
    }
}
