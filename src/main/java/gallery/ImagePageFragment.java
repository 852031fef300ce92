/*
 * Shows one gallery image and can save it to storage. bindItem picks a source URL and may enlarge
 * the decode size of very tall images. It then fetches a decoded image through the Fresco
 * pipeline, and its callbacks switch between the zoomable photo view for still images, the drawee
 * view for animated images and fallbacks, and a progress view while loading. The decoded image
 * reference lives in a field that is closed on rebind and in onDestroyView. A local broadcast
 * named refreshImage rebinds matching local drafts, and permissionCallback saves the full-size
 * image once permissions are granted.
 */
package gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.luck.picture.lib.photoview.PhotoView;
import com.toon.novel.ease.R;

import app.adapters.ClickDispatcher;
import app.fiction.model.DraftImage;
import app.net.request.ImageScaler;
import app.permission.PermissionToastUtils;
import app.splitinstall.SplitUtils;
import app.task.TaskManager;
import app.util2.AppHelper;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import permission.PermissionCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mobi.renvitec.widget.view.ProgressCircleView;

/**
 * One pager page for a DraftImage. Still images go in a zoomable PhotoView, and animated
 * images or fallbacks go in a SimpleDraweeView. item is set before the view is created.
 */
public class ImagePageFragment extends Fragment {
    public DraftImage item;
    public PhotoView photoView;
    public ProgressCircleView progressView;
    public SimpleDraweeView draweeView;
    public View placeholderView;
    /**
     * Decoded image owned by this fragment; it is closed before being replaced and again when the
     * view is destroyed.
     */
    public CloseableReference<CloseableImage> imageReference;
    /**
     * Reset to false at the start of every fetch and set to true by that fetch's failure callback.
     */
    public boolean loadFailed;

    public void bindItem(final DraftImage item) {
        // With no item, the fallback drawable is shown centered in the drawee view, and the photo
        // and progress views are hidden.
        if (item == null) {
            placeholderView.setVisibility(View.GONE);
            draweeView.setVisibility(View.VISIBLE);

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ae6);
            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            draweeView.setImageRequest(imageRequestBuilder.build());

            photoView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.setLevel(0);
            return;
        }


        // Very tall images are scaled so that they cover the whole screen
        ImageScaler.Size2 size = null;
        // Only images at least three times taller than wide get a resize, and the width check
        // keeps the division below from using zero. Example: a 500x2000 image on a 1080x2340
        // screen gives widthScale 2.16 and heightScale about 1.17, so the target becomes
        // 1080x4320.
        if (item.width != 0 && item.height >= item.width * 3) {
            size = new ImageScaler.Size2(item.width, item.height);
            final int screenWidth = ScreenUtils.getCachedScreenWidth(AppHelper.getContext());
            final int screenHeight = ScreenUtils.getScreenHeightWithContext(AppHelper.getContext());
            final int originWidth = size.width;
            final int originHeight = size.height;
            // The larger ratio is used so that both sides reach the screen size; an image already
            // at least screen-sized on both sides keeps its own size.
            if (originWidth < screenWidth || originHeight < screenHeight) {
                final double widthScale = screenWidth / (double) originWidth;
                final double heightScale = screenHeight / (double) originHeight;
                final double scale = widthScale > heightScale ? widthScale : heightScale;
                size.width = (int) (originWidth * scale);
                size.height = (int) (originHeight * scale);
            } else {
                size.height = originHeight;
                size.width = originWidth;
            }
        }


        //loading image
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(
                ImageLoader.parseUri(
                        (!item.isLocalDraft && StringUtils2.isNotEmpty(item.smallImageUrl)) ? item.smallImageUrl : item.imageUrl));
        // The request reads smallImageUrl for remote items that have one, and imageUrl otherwise,
        // including for every local draft. The larger side of the resize target is also passed as
        // the maximum bitmap size.
        if (size != null) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(size.width, size.height, Math.max(size.width, size.height)));
        }
        ImageRequest imageRequest = imageRequestBuilder.build();


        // Callbacks run on the UI thread through the immediate executor, so they can change views
        // directly.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        loadFailed = false;
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Only the final result is used; intermediate results are skipped, and progress
                // arrives through onProgressUpdate instead.
                if (!dataSource.isFinished()) {
                    return;
                }

                // If the activity is gone, the result is never taken. Otherwise the previous
                // reference is closed first, so rebinding the same fragment does not keep the
                // earlier decoded image open.
                if (SplitUtils.isActivityAlive(getActivity())) {
                    CloseableReference.closeSafely(imageReference);
                    imageReference = dataSource.getResult();
                    if (SplitUtils.isActivityAlive(getActivity())) {
                        // A finished fetch can have a null result, and then the views stay as they
                        // were.
                        if (photoView == null || imageReference == null) {
                            return;
                        }

                        progressView.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.VISIBLE);

                        // Animated images that are still open go to the drawee view, fit-centered,
                        // and their drawable is started when it is Animatable; every other image
                        // goes to the zoomable photo view.
                        CloseableImage image = imageReference.get();
                        if (image instanceof CloseableAnimatedImage && !image.isClosed()) {
                            photoView.setVisibility(View.GONE);
                            draweeView.setVisibility(View.VISIBLE);

                            Drawable drawable = ImageLoader.toDrawable(getContext(), image);
                            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                            draweeView.getHierarchy().setImage(drawable, 1.0f, true);
                            if (drawable instanceof Animatable) {
                                ((Animatable) drawable).start();
                            }

                        } else {
                            photoView.setVisibility(View.VISIBLE);
                            draweeView.setVisibility(View.GONE);

                            int width = image.getWidth();
                            int height = image.getHeight();
                            photoView.setImageDrawable(ImageLoader.toDrawable(getContext(), image));
                            // Decoded images more than three times taller than wide are
                            // center-cropped so that they fill the view.
                            if (height > width * 3) {
                                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failure changes the display only when the photo view has no drawable yet, so a
                // failed refresh keeps an earlier successful image. A non-zero local resource on
                // the item is shown fit-centered with the placeholder hidden; otherwise the
                // fallback drawable is shown centered.
                if (photoView != null) {
                    if (photoView.getDrawable() == null) {
                        draweeView.setVisibility(View.VISIBLE);
                        ImageRequestBuilder builder;
                        if (item.localImgResouce != 0) {
                            builder = ImageRequestBuilder.newBuilderWithResourceId(item.localImgResouce);
                            placeholderView.setVisibility(View.GONE);
                        } else {
                            builder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ae6);
                            draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                        }
                        draweeView.getHierarchy().setActualImageScaleType(item.localImgResouce != 0 ? ScalingUtils.ScaleType.FIT_CENTER : ScalingUtils.ScaleType.CENTER);
                        draweeView.setImageRequest(builder.build());

                        photoView.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        progressView.setLevel(0);
                    }
                }
                // Set even when an earlier image stays on screen.
                loadFailed = true;
            }

            @Override
            public void onProgressUpdate(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Progress from 0 to 1 is mapped to levels 0 to 10000, so 0.42 becomes level 4200,
                // and the placeholder is hidden while loading.
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                    dataSource.getProgress();
                    progressView.setLevel((int) (dataSource.getProgress() * 10000));
                    placeholderView.setVisibility(View.GONE);
                }
            }

        }, UiThreadImmediateExecutorService.getInstance());
    }


    public ImagePageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ahv, container, false);

        photoView = view.findViewById(R.id.bm1);
        progressView = view.findViewById(R.id.blz);
        draweeView = view.findViewById(R.id.f0);
        placeholderView = view.findViewById(R.id.bmf);

        photoView.setOnClickListener(new ClickDispatcher(this, 21));
        // The views must be looked up before bindItem runs, because it uses them; item was already
        // set by the adapter.
        bindItem(item);

        // A tap on the shown image acts as a tap on the photo: retry after a failed load, else close.
        placeholderView.setOnClickListener(new ClickDispatcher(this, 21));
        final IntentFilter intentFilter = new IntentFilter("refreshImage");
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration of this same receiver instance.
        LocalBroadcastManager.getInstance(AppHelper.getContext()).registerReceiver(refreshReceiver, intentFilter);
        return view;
    }

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only local drafts react, and only when the broadcast's imageUrl extra equals this
            // item's imageUrl; the rebind then fetches the image again.
            if (item != null && item.isLocalDraft && item.imageUrl != null) {
                if (item.imageUrl.equals(intent.getStringExtra("imageUrl"))) {
                    bindItem(item);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(AppHelper.getContext()).unregisterReceiver(refreshReceiver);

        super.onDestroyView();
        // The drawable is cleared before the reference is closed, so the view holds nothing made
        // from the image after release. Nulling the field turns any later close into a no-op.
        photoView.setImageDrawable(null);
        CloseableReference.closeSafely(imageReference);
        imageReference = null;
    }

    public final static int defaultFlag = 0;
    public final PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
            boolean failed = false;
            // Any result other than granted counts as failure; an empty results array counts as
            // granted.
            for (int grantResult : grantResults) {
                if (grantResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    failed = true;
                    break;
                }
            }
            // The recall toast receives this same callback, so a repeated request reports back
            // here.
            if (failed) {
                //再次提示
                PermissionToastUtils.showRecallToast(getActivity(), permissions, grantResults, permissionCallback);
                return;
            }
            if (item != null) {
                // The save fetches the encoded bytes of imageUrl, not the small URL used for
                // display, and writes them on the task manager's fixed executor rather than on the
                // UI thread.
                ImageRequest request = ImageRequest.fromUri(ImageLoader.parseUri(item.imageUrl));
                DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                        Fresco.getImagePipeline().fetchEncodedImage(request, null);
                SaveImageSubscriber subscriber = new SaveImageSubscriber(getActivity());
                dataSource.subscribe(subscriber, TaskManager.Holder.INSTANCE.fixedExecutor);
            }
        }

        @Override
        public void onDeniedAndNotShow(String permission) {
            PermissionToastUtils.showSettingToast(getActivity(), permission, false);
        }
    };
}
