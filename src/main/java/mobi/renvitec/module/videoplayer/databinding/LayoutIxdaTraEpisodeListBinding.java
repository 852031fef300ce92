/*
 * Holds typed references to the views of layout_ixda_tra_episode_list: a content LinearLayout, a
 * title text view, a close text view and a RecyclerView. It implements ViewBinding, so the root is
 * private and read through getRoot. inflate creates the layout detached, optionally adds it to a
 * parent, and calls bind. bind checks the 4 children in order and throws a NullPointerException
 * naming the first missing one.
 */
package mobi.renvitec.module.videoplayer.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
/**
 * Binding of R.layout.layout_ixda_tra_episode_list. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutIxdaTraEpisodeListBinding implements ViewBinding {
    /**
     * The same object bind was given, cast to FrameLayout; a root of another class makes bind
     * throw ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final RecyclerView rvEpisodes;

    public LayoutIxdaTraEpisodeListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull TextView tvTitle, @NonNull TextView tvClose, @NonNull RecyclerView rvEpisodes) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvTitle = tvTitle;
        this.tvClose = tvClose;
        this.rvEpisodes = rvEpisodes;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutIxdaTraEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIxdaTraEpisodeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new view, which bind needs; parent, if
        // given, still supplies layout params.
        View root = inflater.inflate(R.layout.layout_ixda_tra_episode_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIxdaTraEpisodeListBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a failed check it names the missing child; its
        // starting 0 is always overwritten first.
        int id = 0;
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            id = R.id.rv_episodes;
            RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (rvEpisodes == null) {
                break missingId;
            }
            // Reached only when all 4 children were found, in the order ll_content, tv_title,
            // tv_close, rv_episodes.
            return new LayoutIxdaTraEpisodeListBinding((FrameLayout) rootView, llContent, tvTitle, tvClose, rvEpisodes);
        }
        // Resolves the failed id to its full resource name, for example one ending in
        // id/rv_episodes, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
