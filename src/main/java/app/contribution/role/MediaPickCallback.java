/*
 * Receives a single Boolean from an RxJava stream after an image pick and decides what to do with
 * the picked media. When the value is true, the image is either saved into the fragment's content
 * at once or kept as a pending ActivityResultData, depending on the fragment's
 * modifyingContentPosition and pendingImageTask. When it is false, a toast is shown and the copied
 * media file is removed. The subscription's Disposable is stored on the fragment.
 */
package app.contribution.role;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import novel.activityresult.ActivityResultData;
import novel.activityresult.PictureResult;
import io.reactivex.disposables.Disposable;
import app.media.FilePathUtils;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import app.ui.popup.ToastCompat;
import io.reactivex.Observer;

public class MediaPickCallback implements Observer {
    public final BeldaVikEditFragment fragment;
    public final PictureResult pendingUpload;

    public MediaPickCallback(BeldaVikEditFragment beldaVikEditFragment, PictureResult pictureResult) {
        this.fragment = beldaVikEditFragment;
        this.pendingUpload = pictureResult;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onNext(Object value) {
        // The value is unboxed, so a null item would throw.
        if ((Boolean) value) {
            final PictureResult pictureResult = this.pendingUpload;
            int requestCode = pictureResult.requestCode;
            int resultCode = pictureResult.resultCode;
            Intent intent = pictureResult.intent;
            LocalMedia localMedia = pictureResult.media;
            String path = pictureResult.path;
            String cutPath = pictureResult.cutPath;
            // Saves now when no content position is being modified (-1) or a task is already
            // pending. Example: modifyingContentPosition 3 with no pending task stores the result
            // for later instead.
            if (this.fragment.modifyingContentPosition == -1 || this.fragment.pendingImageTask != null) {
                this.fragment.saveImageContent(path, localMedia.getWidth(), localMedia.getHeight(), null, cutPath);
                // The copy is deleted only after saveImageContent has been given its path; the
                // deferred branch keeps it.
                FilePathUtils.deleteCopy(localMedia);
                return;
            }
            final BeldaVikEditFragment beldaVikEditFragment = this.fragment;
            // The request code, result code and intent are kept so the pick can be handled later;
            // the media copy is not deleted here.
            beldaVikEditFragment.pendingImageTask = new ActivityResultData(requestCode, resultCode, intent);
            return;
        }
        ToastCompat.makeTextWithRes(this.fragment.getContext(), R.string.bbw, 0).show();
        FilePathUtils.deleteCopy(this.pendingUpload.media);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Keeping the Disposable lets the fragment end the subscription; onError and onComplete do
        // nothing.
        this.fragment.disposable = disposable;
    }
}
