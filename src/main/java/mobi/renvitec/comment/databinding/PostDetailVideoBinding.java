/*
 * Wraps a frame layout supplied by the caller and exposes it as the public final container field.
 */
package mobi.renvitec.comment.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class PostDetailVideoBinding {
    public final FrameLayout container;

    public PostDetailVideoBinding(LinearLayout rootView, FrameLayout container) {
        this.container = container;
    }
}
