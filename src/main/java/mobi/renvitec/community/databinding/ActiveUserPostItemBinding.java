/*
 * Holds the views of one item inflated from R.layout.b4 under a LinearLayout root: two
 * FrameLayouts, a Fresco SimpleDraweeView, two TextViews and an ImageView. inflate creates the
 * view tree and passes it to bind. bind looks up the six children by id in the order of the
 * constructor's parameters and throws at the first one missing, so a binding it returns always
 * holds all six.
 */
package mobi.renvitec.community.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
/**
 * Binding of R.layout.b4. Every field is non-null: bind throws when a view is missing.
 */
public final class ActiveUserPostItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout titleFrame;
    @NonNull
    public final FrameLayout imgFrame;
    @NonNull
    public final SimpleDraweeView imgView;
    @NonNull
    public final TextView textLay;
    @NonNull
    public final ImageView videoLay;
    @NonNull
    public final TextView tvSubtitle;

    public ActiveUserPostItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleFrame, @NonNull FrameLayout imgFrame, @NonNull SimpleDraweeView imgView, @NonNull TextView textLay, @NonNull ImageView videoLay, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.titleFrame = titleFrame;
        this.imgFrame = imgFrame;
        this.imgView = imgView;
        this.textLay = textLay;
        this.videoLay = videoLay;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActiveUserPostItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: nothing is attached and the root gets no
        // parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActiveUserPostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false builds layout params for the parent without attaching; addView
        // is called on parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.b4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActiveUserPostItemBinding bind(@NonNull View rootView) {
        int id = 0;
        // Each lookup sets id first, and a break leaves the block with id still naming the missing
        // view; the code after the block turns it into the resource name for the exception
        // message. For example, if text_lay is absent, the first three lookups succeed, id is
        // R.id.text_lay at the break, and the message names that id.
        missingId: {
            id = R.id.title_frame;
            FrameLayout titleFrame = ViewBindings.findChildViewById(rootView, id);
            if (titleFrame == null) {
                break missingId;
            }
            id = R.id.img_frame;
            FrameLayout imgFrame = ViewBindings.findChildViewById(rootView, id);
            if (imgFrame == null) {
                break missingId;
            }
            id = R.id.img_view;
            SimpleDraweeView imgView = ViewBindings.findChildViewById(rootView, id);
            if (imgView == null) {
                break missingId;
            }
            id = R.id.text_lay;
            TextView textLay = ViewBindings.findChildViewById(rootView, id);
            if (textLay == null) {
                break missingId;
            }
            id = R.id.video_lay;
            ImageView videoLay = ViewBindings.findChildViewById(rootView, id);
            if (videoLay == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            return new ActiveUserPostItemBinding((LinearLayout) rootView, titleFrame, imgFrame, imgView, textLay, videoLay, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
