/*
 * Loads images into Fresco DraweeViews, converts decoded CloseableImages to Drawables and
 * prefetches encoded bytes. The forbidden-animation flag in AnimationHelper controls autoplay in
 * loadCached and the path loadAnimated takes. When the flag is on, loadAnimated shows a static
 * copy cached under the app's files dir, or else fetches with special decode options and hands the
 * copy's path to AnimatedImageListener. Each controller is built with the view's old controller so
 * Fresco can reuse it. The alias methods simply forward to parseUri, load and loadAnimated.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Objects;

import ads.image.AnimatedImageHelper;
import ads.image.AnimatedImageListener;
import ads.image.LogShowLocalFile;
import app.buffer.CollectionUtils2;
import app.callback4.ResultCallback;
import mobi.renvitec.common.views.MTSimpleDraweeView;

public final class ImageLoader {

    public static Drawable toDrawable(Context context, CloseableImage image) {
        // A closed image has released its data, so no drawable can be built.
        if (image.isClosed()) {
            return null;
        }
        if (image instanceof CloseableBitmap) {
            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
            // A missing or recycled bitmap cannot be drawn, so null is returned.
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        if (image instanceof CloseableAnimatedImage) {
            // Animated images are turned into drawables by Fresco's animated drawable factory. Any
            // other image kind falls through to null.
            return Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(context).createDrawable(image);
        }
        return null;
    }

    /**
     * 按指定宽高加载图片
     */
    public static void loadResized(String url, SimpleDraweeView draweeView, int width, int height) {
        // A null url returns without touching the view. Uri.parse returns a Uri for any non-null
        // string, so an empty string still goes on.
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri == null) {
            return;
        }
        // The resize options ask the pipeline to decode a downsized bitmap of about width by
        // height.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build());
    }

    public static void loadCached(final DraweeView<?> draweeView, String url) {
        if (url == null || draweeView == null) {
            return;
        }
        // An empty url becomes Uri.EMPTY, and an absolute path becomes a file URI.
        Uri uri = parseUri(url);
        if (draweeView instanceof MTSimpleDraweeView) {
            MTSimpleDraweeView simpleDraweeView = (MTSimpleDraweeView) draweeView;
        }
        // The small cache choice stores the image in Fresco's small-image disk cache.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setCacheChoice(ImageRequest.CacheChoice.SMALL).build();
        // Animations autoplay only while forbidden-animation mode is off.
        draweeView.setController(Fresco.getDraweeControllerBuilderSupplier().get().setImageRequest(request).setAutoPlayAnimations(!AnimationHelper.INSTANCE.isForbiddenAnimationOn()).setOldController(draweeView.getController()).build());
    }

    /**
     * 加载gif，webp这种动图
     */
    public static void loadAnimated(DraweeView<?> draweeView, String url, boolean empty) {
        // A null url becomes "". When empty is false, an empty url still goes on and sets a
        // controller.
        final String uri = url == null ? "" : url;
        if (empty && TextUtils.isEmpty(uri)) {
            return;
        }
        if (AnimationHelper.INSTANCE.isForbiddenAnimationOn()) {
            AnimatedImageHelper helper = AnimatedImageHelper.INSTANCE;
            Context context = draweeView.getContext();
            File dir = new File(context.getFilesDir(), "static-ani-v2");
            String key = CollectionUtils2.toKey(uri);
            // 动画被禁用时使用本地缓存的静态图
            File staticFile = new File(dir, key + '-' + kotlin.text.StringsKt.substringAfterLast(uri, '/', uri));
            // Shows the saved static copy from its file URI, without going through the network.
            if (staticFile.isFile()) {
                new LogShowLocalFile(uri, staticFile);
                draweeView.setImageURI(UriUtil.getUriForFile(staticFile));
            } else {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
                // Fetches with the helper's decode options. The listener gets staticFile as the
                // path for the cached copy.
                requestBuilder.setImageDecodeOptions(helper.getDecodeOptions());
                ImageRequest request = requestBuilder.build();
                draweeView.setController(builder.setImageRequest(request)
                        .setOldController(draweeView.getController())
                        .setControllerListener(new AnimatedImageListener(staticFile))
                        .build());
            }
            // Returns here so the autoplaying controller below is only used while animations are
            // allowed.
            return;
        }
        final Uri parsedUri = Uri.parse(uri);
        if (draweeView instanceof MTSimpleDraweeView) {
            Objects.requireNonNull((MTSimpleDraweeView) draweeView);
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setUri(parsedUri)
                .setAutoPlayAnimations(true)
                .build());
    }

    public static Uri parseUri(String url) {
        if (StringUtils2.isEmpty(url)) {
            return Uri.EMPTY;
        }
        Uri uri;
        if (url.startsWith(File.separator)) {
            uri = Uri.parse("file://" + url);
        } else {
            uri = Uri.parse(url);
        }
        return uri;
    }

    /*
     * Names callers use for parseUri, load and loadAnimated.
     */
    public static Uri parseImageUri(String url) {
        return parseUri(url);
    }

    public static void loadImage(DraweeView<?> draweeView, String url) {
        load(draweeView, url);
    }

    public static void loadImage(DraweeView<?> draweeView, String url, boolean empty) {
        loadAnimated(draweeView, url, empty);
    }

    public static void prefetch(String url) {
        if (url != null) {
            final ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
            // Fetches encoded bytes only. The returned data source is closed once it finishes, and
            // the outcome is not otherwise observed.
            closeWhenDone(Fresco.getImagePipeline().fetchEncodedImage(request, null));
        }
    }

    private static <T> void closeWhenDone(DataSource<T> dataSource) {
        dataSource.subscribe(new BaseDataSubscriber<T>() {
            @Override
            protected void onNewResultImpl(DataSource<T> source) {
                // Intermediate results leave the source open; it is closed only once it has
                // finished.
                if (source.isFinished()) {
                    source.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<T> source) {
                source.close();
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static void load(DraweeView<?> draweeView, String url) {
        loadWithAspect(draweeView, url, 0, null);
    }

    public static void loadWithAspect(DraweeView<?> draweeView, String url, float aspectRatio, ResultCallback<Boolean> f) {
        // An empty url returns before the view's visibility is changed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (draweeView.getVisibility() != View.VISIBLE) {
            // The view is made visible before loading, whatever its earlier state.
            draweeView.setVisibility(View.VISIBLE);
        }
        draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setControllerListener(
                new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        // A non-zero given ratio wins. A ratio of 0 means width divided by height:
                        // 800x400 gives 2.0, and a height of 0 leaves it at 0, so it is not
                        // applied.
                        float ratio = aspectRatio;
                        if (imageInfo != null) {
                            if (aspectRatio == 0) {
                                ratio = imageInfo.getHeight() > 0 ? (1f * imageInfo.getWidth() / imageInfo.getHeight()) : 0;
                            }
                            if (ratio > 0) {
                                draweeView.setAspectRatio(ratio);
                            }
                            if (anim != null) {
                                // This controller does not set autoplay, so the animation is
                                // started by hand once the final image is set.
                                anim.start();
                            }
                            ResultCallback<Boolean> cb = f;
                            // The callback only ever gets true, and only when imageInfo is
                            // present. A failed load never calls it.
                            if (cb != null)
                                cb.onResult(true);
                        }
                    }
                }
        ).build());
    }
}
