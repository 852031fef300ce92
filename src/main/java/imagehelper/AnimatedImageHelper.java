package imagehelper;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Plays an animated image (GIF / animated WebP) in one SimpleDraweeView. Registry keeps one helper
 * per view, held weakly so an entry goes away with its view.
 */
public final class AnimatedImageHelper {
    public static final class Registry {
        public static final Map<SimpleDraweeView, AnimatedImageHelper> helpers = new WeakHashMap<>();
    }

    private final WeakReference<SimpleDraweeView> view;

    public AnimatedImageHelper(SimpleDraweeView view) {
        this.view = new WeakReference<>(view);
    }

    /** Loads uri into the view, replacing its current controller, and starts the animation. */
    public void play(Uri uri) {
        SimpleDraweeView view = this.view.get();
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
