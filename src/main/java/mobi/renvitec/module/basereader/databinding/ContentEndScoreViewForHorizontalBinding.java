/*
 * Collects the seven TextViews of R.layout.km under their FrameLayout root. Both inflate overloads
 * route through bind, which resolves the views one by one in a labeled block. It turns the id of
 * the first unresolved view into the exception message. A binding therefore exists only for a
 * layout that has all seven ids below its root.
 */
package mobi.renvitec.module.basereader.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import android.widget.FrameLayout;
import android.widget.TextView;
/**
 * Binding of R.layout.km. Every field is non-null: bind throws when a view is missing.
 */
public final class ContentEndScoreViewForHorizontalBinding implements ViewBinding {
    /**
     * Kept private; getRoot, the one method of ViewBinding, is its only accessor.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvAuthorNameTitle;
    @NonNull
    public final TextView tvAuthorName;
    /**
     * tvAuthorEffectiveCount1 and tvAuthorEffectiveCount are bound to distinct ids,
     * tv_author_effective_count1 and tv_author_effective_count. The two book-count fields are
     * likewise distinct, so neither pair refers to one view.
     */
    @NonNull
    public final TextView tvAuthorEffectiveCount1;
    @NonNull
    public final TextView tvAuthorEffectiveCount;
    @NonNull
    public final TextView tvBookCount1;
    @NonNull
    public final TextView tvBookCount;
    @NonNull
    public final TextView tvBestBookName;

    public ContentEndScoreViewForHorizontalBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAuthorNameTitle, @NonNull TextView tvAuthorName, @NonNull TextView tvAuthorEffectiveCount1, @NonNull TextView tvAuthorEffectiveCount, @NonNull TextView tvBookCount1, @NonNull TextView tvBookCount, @NonNull TextView tvBestBookName) {
        this.rootView = rootView;
        this.tvAuthorNameTitle = tvAuthorNameTitle;
        this.tvAuthorName = tvAuthorName;
        this.tvAuthorEffectiveCount1 = tvAuthorEffectiveCount1;
        this.tvAuthorEffectiveCount = tvAuthorEffectiveCount;
        this.tvBookCount1 = tvBookCount1;
        this.tvBookCount = tvBookCount;
        this.tvBestBookName = tvBestBookName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentEndScoreViewForHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentEndScoreViewForHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned, which bind
        // needs. The parent is joined afterwards by addView.
        View root = inflater.inflate(R.layout.km, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentEndScoreViewForHorizontalBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. It is always set before any break, so its starting 0 never
        // reaches the message.
        int id = 0;
        missingId: {
            // The order of these lookups decides which view is reported when more than one is
            // missing.
            id = R.id.tv_author_name_title;
            TextView tvAuthorNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorNameTitle == null) {
                break missingId;
            }
            id = R.id.tv_author_name;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }
            id = R.id.tv_author_effective_count1;
            TextView tvAuthorEffectiveCount1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorEffectiveCount1 == null) {
                break missingId;
            }
            id = R.id.tv_author_effective_count;
            TextView tvAuthorEffectiveCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorEffectiveCount == null) {
                break missingId;
            }
            id = R.id.tv_book_count1;
            TextView tvBookCount1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBookCount1 == null) {
                break missingId;
            }
            id = R.id.tv_book_count;
            TextView tvBookCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBookCount == null) {
                break missingId;
            }
            id = R.id.tv_best_book_name;
            TextView tvBestBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBestBookName == null) {
                break missingId;
            }
            // Casting requires the layout root to be a FrameLayout.
            return new ContentEndScoreViewForHorizontalBinding((FrameLayout) rootView, tvAuthorNameTitle, tvAuthorName, tvAuthorEffectiveCount1, tvAuthorEffectiveCount, tvBookCount1, tvBookCount, tvBestBookName);
        }
        // Example: if every view through tv_book_count1 is found but tv_book_count is missing, id
        // equals R.id.tv_book_count. getResourceName then gives its full package:id/tv_book_count
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
