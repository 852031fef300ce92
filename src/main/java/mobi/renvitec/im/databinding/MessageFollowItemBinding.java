/*
 * Wraps one follow-item row: inflate builds layout adc and passes its root to bind, which looks up
 * the avatar, nickname, time and follow button in that order and keeps them with the root. The
 * lookup stops at the first view it cannot find, and that view's resource name goes into the
 * thrown NullPointerException.
 */
package mobi.renvitec.im.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
/**
 * Binding of R.layout.adc. Every field is non-null: bind throws when a view is missing.
 */
public final class MessageFollowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView followBtn;

    public MessageFollowItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar, @NonNull TextView nickname, @NonNull TextView time, @NonNull TextView followBtn) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.followBtn = followBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MessageFollowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFollowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent but not attached to it, so it still gets layout
        // params from parent; addView then attaches it, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.adc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFollowItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so a break out of the labeled block leaves the missing
        // view's id for the message below; the initial 0 is never reported because every break
        // comes after an assignment.
        int id = 0;
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            id = R.id.follow_btn;
            TextView followBtn = ViewBindings.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }
            // rootView must itself be a LinearLayout; any other root type fails here with a
            // ClassCastException instead of the missing-view message.
            return new MessageFollowItemBinding((LinearLayout) rootView, avatar, nickname, time, followBtn);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
