/*
 * Shows a chat message's image in a list row. bind takes the message URL, or falls back to the
 * file path, then the image path, converted through ImageLoader.parseUri. It loads that source
 * with a Fresco controller and sizes the view from the SizeProvider. Taps on the action container
 * or comment dot send the message to the callback.
 */
package app.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.comic.model.ChatMessage;
import app.net.request.ImageScaler;
import app.util2.ImageLoader;

import mobi.renvitec.module.beldavik.viewholders.base.CommentCountDotView;

public class ImageViewHolder extends BaseViewHolder {

    public static final int VIEW_TYPE = 0;
    public FrameLayout actionContainer;
    public CommentCountDotView commentDot;
    public SimpleDraweeView imageView;
    public SizeProvider listener;

    public ImageViewHolder(View itemView, SizeProvider listener) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.a6v);
        actionContainer = (FrameLayout) itemView.findViewById(R.id.apz);
        commentDot = itemView.findViewById(R.id.wd);
        this.listener = listener;
    }

    @Override
    public void bind(ChatMessage message) {
        if (message != null) {
            String imageUrl = message.imageUrl;
            // Local paths are used only when the URL is null or empty; the file path wins over
            // imagePath when both are set.
            if (TextUtils.isEmpty(imageUrl)) {
                if (message.imageFilePath != null) {
                    imageUrl = message.imageFilePath;
                } else {
                    imageUrl = message.imagePath;
                }
                imageUrl = ImageLoader.parseUri(imageUrl).toString();
            }
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imageUrl)
                    .setControllerListener(new ImageLoadListener(this))
                    .build();
            imageView.setController(controller);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The provider decides the size from the row view and the message, so listener must be
            // set before bind. Both sides overwrite the layout params.
            ImageScaler.Size2 size = listener.resolveSize(itemView, message);
            lp.width = size.width;
            lp.height = size.height;
            imageView.setLayoutParams(lp);
        }
        // Listeners are set only when a callback exists. They are also set when message is null,
        // in which case the callback receives null.
        if (actionContainer != null && callback != null) {
            actionContainer.setOnClickListener(v -> callback.onActionClick(message));
        }
        if (commentDot != null && callback != null) {
            commentDot.setOnClickListener(v -> callback.onActionClick(message));
        }
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void recycle() {

    }

    public interface SizeProvider {
        ImageScaler.Size2 resolveSize(View container, ChatMessage message);
    }
}
