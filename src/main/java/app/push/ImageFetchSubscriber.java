/*
 * Connects an image request to an RxJava Single: a finished result that holds a CloseableBitmap is
 * emitted as a bitmap copy through onSuccess. Every other outcome emits a bare RuntimeException:
 * failure, an unfinished data source, a null result or an image of another kind. The image
 * reference is closed in every case once the result has been read.
 */
package app.push;
import io.reactivex.SingleEmitter;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;


public class ImageFetchSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    public final SingleEmitter callback;

    public ImageFetchSubscriber(PushPayload pushPayload, SingleEmitter emitter) {
        this.callback = emitter;
    }

    @Override // com.facebook.datasource.BaseDataSubscriber
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.callback.onError(new RuntimeException());
    }

    @Override // com.facebook.datasource.BaseDataSubscriber
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // An unfinished data source ends the Single with an error instead of waiting for a final
        // result.
        if (!dataSource.isFinished()) {
            this.callback.onError(new RuntimeException());
            return;
        }
        CloseableReference<CloseableImage> result = dataSource.getResult();
        if (result == null) {
            this.callback.onError(new RuntimeException());
            return;
        }
        try {
            CloseableImage closeableImage = result.get();
            // An image that is not a CloseableBitmap is reported as a failure.
            if (closeableImage instanceof CloseableBitmap) {
                Bitmap underlyingBitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                // A copy is emitted because the underlying bitmap belongs to the reference closed
                // in the finally block; false makes the copy immutable.
                this.callback.onSuccess(underlyingBitmap.copy(underlyingBitmap.getConfig(), false));
            } else {
                this.callback.onError(new RuntimeException());
            }
        } finally {
            // Runs after both success and error, so the reference is released even when the image
            // is not a bitmap.
            CloseableReference.closeSafely(result);
        }
    }
}
