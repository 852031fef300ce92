/*
 * Decodes pipeline images whose leading bytes are stored encoded. It wraps the incoming buffer in
 * a PartialPooledByteBuffer that serves decoded head bytes, then detects the real format from that
 * view. It hands the wrapper to the platform decoder and returns a static bitmap. When the format
 * is undetected or animated, it reports an event and throws a DecodeException.
 */
package app.image2;

import android.graphics.Bitmap;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import app.util2.AppHelper;

import mobi.renvitec.common.event.EventReporter;

public class EncryptedImageDecoder implements ImageDecoder {
    @Override
    public CloseableImage decode(final EncodedImage encodedImage,
                                 final int length,
                                 final QualityInfo qualityInfo,
                                 final ImageDecodeOptions options) {
        CloseableReference<PooledByteBuffer> pooledByteBufferRef = encodedImage.getByteBufferRef();
        PartialPooledByteBuffer partialPooledByteBuffer = new PartialPooledByteBuffer(pooledByteBufferRef);
        // The new reference owns the wrapper, and EncodedImage takes its own reference to it.
        // Closing this local one straight away leaves encodedImage2 as the holder.
        CloseableReference<PooledByteBuffer> decryptBufferRef = CloseableReference.of(partialPooledByteBuffer);
        EncodedImage encodedImage2 = new EncodedImage(decryptBufferRef);
        decryptBufferRef.close();
        CloseableReference<Bitmap> ref = null;
        try {
        final ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(encodedImage2.getInputStream());
        // Null, UNKNOWN or ENCRYPTED_FORMAT means no known header was found in the decoded head.
        // GIF and animated WebP are refused because this method only builds a
        // CloseableStaticBitmap.
        if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN || imageFormat == EncryptedFormatChecker.ENCRYPTED_FORMAT
                || imageFormat == DefaultImageFormats.GIF
                || imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
            // The reported value is the first 128 bytes of the original, still encoded image in
            // hex, then ":" and its size, for example "...:5120".
            StringBuilder builder = new StringBuilder(encodedImage.getFirstBytesAsHexString(128)).append(":").append(encodedImage.getSize());
            EventReporter.reportKeyValue(AppHelper.getApplication(), "image_decode_failed", "format", builder.toString());
            throw new DecodeException("decrypt failed:" + imageFormat, encodedImage);
        }
        // JPEG gets the length argument so that only that many bytes are decoded, which lets a
        // partly received image be shown.
        if (imageFormat == DefaultImageFormats.JPEG) {
            ref = ImagePipelineFactory.getInstance().getPlatformDecoder().decodeJPEGFromEncodedImage(
                    encodedImage2,
                    options.bitmapConfig,
                    null,
                    length);
        } else {
            ref = ImagePipelineFactory.getInstance().getPlatformDecoder().decodeFromEncodedImage(
                    encodedImage2,
                    options.bitmapConfig,
                    null);
        }
            // Rotation and EXIF orientation are read from the original encodedImage, not from the
            // wrapper built here.
            return new CloseableStaticBitmap(ref,
                    qualityInfo,
                    encodedImage.getRotationAngle(),
                    encodedImage.getExifOrientation());
        } finally {
            // Runs after success and after a throw alike. It releases the wrapper buffer, the
            // wrapper image and the local bitmap reference, while the returned image holds its own
            // reference.
            partialPooledByteBuffer.close();
            encodedImage2.close();
            if (ref != null) {
                ref.close();
            }
        }
    }
}
