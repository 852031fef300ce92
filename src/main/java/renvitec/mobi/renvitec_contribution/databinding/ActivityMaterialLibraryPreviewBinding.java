/*
 * Holds the three views of the material preview layout under a ConstraintLayout root. inflate
 * creates the tree without a parent and hands it to bind, which looks up the picture, the select
 * view and the send button in that order. The binding is built only once all three are found; the
 * first miss becomes a NullPointerException carrying the resource name of its id.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/**
 * The views of R.layout.activity_material_library_preview (MaterialLibraryPreviewActivity): the
 * picture, its select mark and the send button.
 */
public final class ActivityMaterialLibraryPreviewBinding {

    public final ConstraintLayout rootView;

    public final SimpleDraweeView pictureView;

    /**
     * Declared as a plain View, so the layout may use any view type under this id.
     */
    public final View selectView;

    public final TextView sendButton;

    public ActivityMaterialLibraryPreviewBinding(ConstraintLayout rootView, SimpleDraweeView pictureView,
                                                 View selectView, TextView sendButton) {
        this.rootView = rootView;
        this.pictureView = pictureView;
        this.selectView = selectView;
        this.sendButton = sendButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMaterialLibraryPreviewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until it is added
        // to one.
        return bind(inflater.inflate(R.layout.activity_material_library_preview, null, false));
    }

    /** Looks up every view; the first one missing is reported by its resource name. */
    public static ActivityMaterialLibraryPreviewBinding bind(View rootView) {
        int id;
        missing: {
            id = R.id.material_preview_picture;
            SimpleDraweeView pictureView = ViewBindings.findChildViewById(rootView, id);
            if (pictureView == null) {
                break missing;
            }
            id = R.id.material_preview_select;
            View selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missing;
            }
            id = R.id.material_preview_send;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missing;
            }
            // The cast requires the layout root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ActivityMaterialLibraryPreviewBinding((ConstraintLayout) rootView, pictureView,
                    selectView, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
