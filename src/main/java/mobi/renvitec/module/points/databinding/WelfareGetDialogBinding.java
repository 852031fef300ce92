/*
 * Wraps the reward dialog's inflated view, whose root must be a FrameLayout. It holds five
 * children: the background image, the content text, the reward list, the video row and the close
 * text. bind looks up the five children by id, one after another. It stops at the first one not
 * found and throws with that id's resource name. Otherwise it builds the binding in one step.
 */
package mobi.renvitec.module.points.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class WelfareGetDialogBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTSimpleDraweeView bgImage;

    @NonNull
    public final MTypefaceTextView contentTv;

    @NonNull
    public final RecyclerView rewardRv;

    @NonNull
    public final LinearLayout videoLay;

    @NonNull
    public final MTypefaceTextView dialogCloseTv;

    public WelfareGetDialogBinding(@NonNull FrameLayout rootView, @NonNull MTSimpleDraweeView bgImage, @NonNull MTypefaceTextView contentTv, @NonNull RecyclerView rewardRv, @NonNull LinearLayout videoLay, @NonNull MTypefaceTextView dialogCloseTv) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.contentTv = contentTv;
        this.rewardRv = rewardRv;
        this.videoLay = videoLay;
        this.dialogCloseTv = dialogCloseTv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static WelfareGetDialogBinding bind(@NonNull View view) {
        // The starting 0 is never reported, because each break below comes after the id being
        // looked up has been assigned.
        int id = 0;
        missing: {
            id = R.id.welfare_get_bg_image;
            MTSimpleDraweeView bgImage = ViewBindings.findChildViewById(view, id);
            if (bgImage == null) {
                break missing;
            }
            id = R.id.welfare_get_content_tv;
            MTypefaceTextView contentTv = ViewBindings.findChildViewById(view, id);
            if (contentTv == null) {
                break missing;
            }
            id = R.id.welfare_get_reward_rv;
            RecyclerView rewardRv = ViewBindings.findChildViewById(view, id);
            if (rewardRv == null) {
                break missing;
            }
            id = R.id.welfare_get_video_lay;
            LinearLayout videoLay = ViewBindings.findChildViewById(view, id);
            if (videoLay == null) {
                break missing;
            }
            id = R.id.welfare_get_dialog_close_tv;
            MTypefaceTextView dialogCloseTv = ViewBindings.findChildViewById(view, id);
            if (dialogCloseTv == null) {
                break missing;
            }
            // The cast runs only after every lookup has succeeded. For example, if both the reward
            // list and the video row are missing, the exception names the reward list's id,
            // because that lookup comes first.
            return new WelfareGetDialogBinding((FrameLayout) view, bgImage, contentTv, rewardRv, videoLay, dialogCloseTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
