/*
 * Holds the views of the material library layout under a ConstraintLayout root, including an
 * included loading layout and a ViewStub. inflate creates the view tree without a parent and
 * passes it to bind, which resolves four ids in order and wraps the loading layout's root in a
 * LayoutLoadingBinding. Unlike the ViewBinding classes alongside it, this class implements no
 * interface and offers no overload that takes a parent.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.databinding.LayoutLoadingBinding;

/**
 * The views of R.layout.activity_material_library (MaterialLibraryActivity): the image grid, the
 * send button, the loading layout and the stub of the no-data view.
 */
public final class ActivityMaterialLibraryBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView sendButton;

    public final LayoutLoadingBinding loadingLayout;

    public final ViewStub emptyViewStub;

    public ActivityMaterialLibraryBinding(ConstraintLayout rootView, RecyclerView recyclerView,
                                          TextView sendButton, LayoutLoadingBinding loadingLayout,
                                          ViewStub emptyViewStub) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;
        this.loadingLayout = loadingLayout;
        this.emptyViewStub = emptyViewStub;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMaterialLibraryBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes produce no layout params until the root
        // is added somewhere.
        return bind(inflater.inflate(R.layout.activity_material_library, null, false));
    }

    /** Looks up every view; the first one missing is reported by its resource name. */
    public static ActivityMaterialLibraryBinding bind(View rootView) {
        int id;
        missing: {
            id = R.id.material_library_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missing;
            }
            id = R.id.material_library_send;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missing;
            }
            id = R.id.material_library_loading;
            // The loading root must be a ConstraintLayout; its view goes straight to the nested
            // binding's constructor instead of through a bind call.
            ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missing;
            }
            // The stub is found only while it is still in the hierarchy, since an inflated
            // ViewStub removes itself from its parent; bind therefore has to run before the stub
            // is inflated.
            id = R.id.material_library_empty_stub;
            ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewStub == null) {
                break missing;
            }
            return new ActivityMaterialLibraryBinding((ConstraintLayout) rootView, recyclerView,
                    sendButton, new LayoutLoadingBinding(loading, loading), emptyViewStub);
        }
        // id still holds the lookup that failed, because each one is assigned before its search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
