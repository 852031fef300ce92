/*
 * Gives typed access to the views of the author card layout. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up six child views by id in a fixed order, and
 * either returns a binding holding all of them or throws, naming the first one it could not find.
 * The binding keeps only final references, so it keeps pointing at the views it found when bind
 * ran.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

/**
 * Binding for the author card: avatar, name, tag and status, medals, and the author's other works.
 */
public final class ItemNovelAuthorBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it is given to LinearLayout, so the
     * layout's root element must be one; any other type throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final MedalsLayout authorMedalView;

    @NonNull
    public final LinearLayout llWorkGroup;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ItemNovelAuthorBinding(@NonNull LinearLayout rootView, SimpleDraweeView ivAvatar, TextView tvAuthorName, TextView tvTag, TextView tvStatus, MedalsLayout authorMedalView, LinearLayout llWorkGroup) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvAuthorName = tvAuthorName;
        this.tvTag = tvTag;
        this.tvStatus = tvStatus;
        this.authorMedalView = authorMedalView;
        this.llWorkGroup = llWorkGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNovelAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout attributes from XML are not applied until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNovelAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller asked to attach. This keeps the
        // returned view the layout's own root, which bind needs, rather than the parent; the
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.a18, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here. parent must be non-null whenever attachToParent is
            // true, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNovelAuthorBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        // Each step stores the id before its lookup, so breaking out leaves id naming the view
        // that failed. For example, if tvTag and tvStatus are both absent, the message names tvTag
        // because it is checked first.
        missingId:
        {
            id = R.id.ivAvatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tvAuthorName;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }
            id = R.id.tvTag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }
            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.authorMedalView;
            MedalsLayout authorMedalView = ViewBindings.findChildViewById(rootView, id);
            if (authorMedalView == null) {
                break missingId;
            }
            id = R.id.llWorkGroup;
            LinearLayout llWorkGroup = ViewBindings.findChildViewById(rootView, id);
            if (llWorkGroup == null) {
                break missingId;
            }
            // Reached only when all six lookups found a view, so bind never returns null.
            return new ItemNovelAuthorBinding((LinearLayout) rootView, ivAvatar, tvAuthorName, tvTag, tvStatus, authorMedalView, llWorkGroup);
        }
        // getResourceName gives the id's full name in the form package:type/entry, so the message
        // shows a readable name instead of a raw integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
