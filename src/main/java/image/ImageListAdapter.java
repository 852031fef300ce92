/*
 * A RecyclerView adapter that shows DraftImage items in Fresco SimpleDraweeViews. Binding sets the
 * image URI and picks a scale type from the item's stored width and height. When those are not
 * both positive, it loads through a controller whose listener picks the scale type from the
 * decoded image size instead. A null items list shows no rows.
 */
package image;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.click3.ClickDispatcher2;
import app.fiction.model.DraftImage;
import app.paging2.PositionedViewHolder;
import app.core.ViewUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.toon.novel.ease.R;

import java.util.List;

public class ImageListAdapter
extends RecyclerView.Adapter {
    public List<DraftImage> items;

    /**
     * Replaces the view's controller with one carrying the listener, which adjusts the scale type
     * once the final image is known; intermediate images and failures are ignored.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String string2) {
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null) {
                    GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                    // The height check avoids division by zero. The integer ratio is above 0 only
                    // when width is at least height: 800x600 gives 1 and FIT_CENTER, while 600x800
                    // gives 0 and CENTER_CROP.
                    if (imageInfo.getHeight() > 0 && imageInfo.getWidth() / imageInfo.getHeight() > 0) {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    } else {
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    }
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {}

            @Override
            public void onFailure(String id, Throwable throwable) {}
        };
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(Uri.parse(string2)).build());
    }

    @Override
    public int getItemCount() {
        List<DraftImage> list = this.items;
        // A null list counts as zero items.
        int n2 = list == null ? 0 : list.size();
        return n2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint(value={"RecyclerView"}) int n2) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        holder.position = n2;
        List<DraftImage> list = this.items;
        if (list != null) {
            // The holder keeps the bound item and position for use by the click dispatcher
            // attached below.
            DraftImage item = holder.item = list.get(n2);
            holder.imageView.setImageURI(item.imageUrl);
            item = holder.item;
            if (item.height > 0 && item.width > 0) {
                GenericDraweeHierarchy hierarchy = holder.imageView.getHierarchy();
                // Uses the same integer-ratio rule as loadImage, applied to the stored dimensions,
                // so no load listener is needed.
                hierarchy.setActualImageScaleType(holder.item.width / holder.item.height > 0 ? ScalingUtils.ScaleType.FIT_CENTER
                        : ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                // With a zero or negative stored size, the controller made by setImageURI is
                // replaced by one that decides the scale type after decoding.
                ImageListAdapter.loadImage(holder.imageView, item.imageUrl);
            }
            // setOnClickListener replaces the listener from an earlier bind of a recycled view.
            holder.imageView.setOnClickListener(new ClickDispatcher2(holder, 13));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n2) {
        // The row is inflated without attaching it to the parent, since RecyclerView adds the view
        // itself.
        return new ImageViewHolder(ViewUtils.inflateView(viewGroup, R.layout.a1e, viewGroup, false));
    }

    public class ImageViewHolder
    extends PositionedViewHolder {
        public static final int TYPE = 0;
        public final ImageListAdapter adapter = ImageListAdapter.this;
        public DraftImage item;
        public SimpleDraweeView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (SimpleDraweeView) view.findViewById(R.id.bo_);
        }
    }

}
