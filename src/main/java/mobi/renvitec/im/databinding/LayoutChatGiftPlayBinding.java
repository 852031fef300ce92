/*
 * Holds the gift-play layout's root frame with its gift image view and SVGA animation view, all
 * handed in through the constructor because this class has no inflate or bind of its own; getRoot
 * returns the same frame as the public rootView field.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.opensource.svgaplayer.SVGAImageView;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutChatGiftPlayBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTSimpleDraweeView giftImageView;

    @NonNull
    public final SVGAImageView svgaView;

    public LayoutChatGiftPlayBinding(@NonNull FrameLayout rootView, @NonNull MTSimpleDraweeView giftImageView, @NonNull SVGAImageView svgaView) {
        this.rootView = rootView;
        this.giftImageView = giftImageView;
        this.svgaView = svgaView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
