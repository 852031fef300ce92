/*
 * Holds the close ImageView and the RecyclerView of R.layout.fragment_gift_and_vote_dialog under a
 * FrameLayout root. Inflating through either overload ends in bind. bind looks up the two views in
 * order and throws, naming the first one missing.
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
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
/**
 * Binding of R.layout.fragment_gift_and_vote_dialog. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentGiftAndVoteDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final RecyclerView giftBarrage01View;

    public FragmentGiftAndVoteDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn, @NonNull RecyclerView giftBarrage01View) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.giftBarrage01View = giftBarrage01View;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentGiftAndVoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftAndVoteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params, and attachment is the explicit addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_gift_and_vote_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftAndVoteDialogBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress so that a break leaves it naming the missing view; the 0
        // is never reported.
        int id = 0;
        missingId: {
            id = R.id.close_btn;
            // The search runs through rootView's children, so the close button must lie below the
            // root.
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = R.id.gift_barrage_01_view;
            RecyclerView giftBarrage01View = ViewBindings.findChildViewById(rootView, id);
            if (giftBarrage01View == null) {
                break missingId;
            }
            // Reached only with both views found; the root must be a FrameLayout for the cast.
            return new FragmentGiftAndVoteDialogBinding((FrameLayout) rootView, closeBtn, giftBarrage01View);
        }
        // Example: if close_btn exists but gift_barrage_01_view does not, id is
        // R.id.gift_barrage_01_view and that name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
