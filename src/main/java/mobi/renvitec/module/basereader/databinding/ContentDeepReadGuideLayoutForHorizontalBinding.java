/*
 * Gives typed access to the views of R.layout.kh: five ImageViews (score_star1 to score_star5) and
 * two TextViews, all under a LinearLayout root. inflate builds the layout and hands the root to
 * bind, and bind can also be called on a root inflated by other code. bind checks the seven views
 * in declaration order and throws on the first one it cannot find, so a returned binding never
 * holds a null field.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
/**
 * Binding of R.layout.kh. Every field is non-null: bind throws when a view is missing.
 */
public final class ContentDeepReadGuideLayoutForHorizontalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The five star fields map one-to-one onto score_star1 through score_star5. Each is a separate
     * field and they are not grouped in any collection here.
     */
    @NonNull
    public final ImageView scoreStar1;
    @NonNull
    public final ImageView scoreStar2;
    @NonNull
    public final ImageView scoreStar3;
    @NonNull
    public final ImageView scoreStar4;
    @NonNull
    public final ImageView scoreStar5;
    @NonNull
    public final TextView tvEarlyOrder;
    @NonNull
    public final TextView writeComment;

    public ContentDeepReadGuideLayoutForHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView scoreStar1, @NonNull ImageView scoreStar2, @NonNull ImageView scoreStar3, @NonNull ImageView scoreStar4, @NonNull ImageView scoreStar5, @NonNull TextView tvEarlyOrder, @NonNull TextView writeComment) {
        this.rootView = rootView;
        this.scoreStar1 = scoreStar1;
        this.scoreStar2 = scoreStar2;
        this.scoreStar3 = scoreStar3;
        this.scoreStar4 = scoreStar4;
        this.scoreStar5 = scoreStar5;
        this.tvEarlyOrder = tvEarlyOrder;
        this.writeComment = writeComment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentDeepReadGuideLayoutForHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDeepReadGuideLayoutForHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the view is attached by the explicit
        // addView. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDeepReadGuideLayoutForHorizontalBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that, after a break, it identifies the missing view.
        // The 0 is overwritten before any break.
        int id = 0;
        missingId: {
            // Lookups go through the root's children, so a matching id on the root itself is not
            // found.
            id = R.id.score_star1;
            ImageView scoreStar1 = ViewBindings.findChildViewById(rootView, id);
            if (scoreStar1 == null) {
                break missingId;
            }
            id = R.id.score_star2;
            ImageView scoreStar2 = ViewBindings.findChildViewById(rootView, id);
            if (scoreStar2 == null) {
                break missingId;
            }
            id = R.id.score_star3;
            ImageView scoreStar3 = ViewBindings.findChildViewById(rootView, id);
            if (scoreStar3 == null) {
                break missingId;
            }
            id = R.id.score_star4;
            ImageView scoreStar4 = ViewBindings.findChildViewById(rootView, id);
            if (scoreStar4 == null) {
                break missingId;
            }
            id = R.id.score_star5;
            ImageView scoreStar5 = ViewBindings.findChildViewById(rootView, id);
            if (scoreStar5 == null) {
                break missingId;
            }
            id = R.id.tv_early_order;
            TextView tvEarlyOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvEarlyOrder == null) {
                break missingId;
            }
            id = R.id.write_comment;
            TextView writeComment = ViewBindings.findChildViewById(rootView, id);
            if (writeComment == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to succeed.
            return new ContentDeepReadGuideLayoutForHorizontalBinding((LinearLayout) rootView, scoreStar1, scoreStar2, scoreStar3, scoreStar4, scoreStar5, tvEarlyOrder, writeComment);
        }
        // Example: with score_star1 to score_star3 present and score_star4 absent, the block exits
        // while id is R.id.score_star4, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
