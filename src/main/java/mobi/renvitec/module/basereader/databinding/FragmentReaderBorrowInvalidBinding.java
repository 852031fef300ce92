/*
 * Wraps the inflated layout and keeps direct references to its root and two child LinearLayouts,
 * so callers need no findViewById of their own. Both inflate overloads end in bind, which looks up
 * each child id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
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

import android.widget.LinearLayout;

/**
 * Binding of R.layout.vp. Every field is non-null: bind throws when a view is missing.
 */
public final class FragmentReaderBorrowInvalidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutReLock;
    @NonNull
    public final LinearLayout layoutNext;

    public FragmentReaderBorrowInvalidBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutReLock, @NonNull LinearLayout layoutNext) {
        this.rootView = rootView;
        this.layoutReLock = layoutReLock;
        this.layoutNext = layoutNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentReaderBorrowInvalidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReaderBorrowInvalidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the returned
        // value the inflated root itself, while a non-null parent still supplies layout params.
        // Passing attachToParent as true needs a non-null parent.
        View root = inflater.inflate(R.layout.vp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReaderBorrowInvalidBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so after a break it names the missing view. For example,
        // if layout_re_lock is found but layout_next is absent, id is left at R.id.layout_next and
        // the message names it.
        int id = 0;
        missingId: {
            id = R.id.layout_re_lock;
            LinearLayout layoutReLock = ViewBindings.findChildViewById(rootView, id);
            if (layoutReLock == null) {
                break missingId;
            }
            id = R.id.layout_next;
            LinearLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
            if (layoutNext == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new FragmentReaderBorrowInvalidBinding((LinearLayout) rootView, layoutReLock, layoutNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
