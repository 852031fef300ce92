package ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Waits for a container's two images: each loaded view is reported to
 * app.community.topic.TopicResultHandler, which counts pendingCount down and calls onAllLoaded
 * once both are in.
 */
public class ImageLoader {
    public final Options options = new Options();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SimpleDraweeView firstView;
    public SimpleDraweeView secondView;
    public int pendingCount = 2;

    public void onAllLoaded() {
        if (options.listener != null) {
            options.listener.onAllLoaded();
        }
    }

    public static class Options {
        public Listener listener;
    }

    public interface Listener {
        void onAllLoaded();
    }

    public static class ImageContainer {
        public View contentView;

        /** The container's listener: once every image is in, its content view shows. */
        public static class Callback implements Listener {
            public final ImageContainer this$0;

            public Callback(ImageContainer container) {
                this.this$0 = container;
            }

            @Override
            public void onAllLoaded() {
                this$0.contentView.setVisibility(View.VISIBLE);
            }
        }
    }
}
