/*
 * Inflates a layout whose root is a LinearLayout holding a RecyclerView and keeps both views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

public final class RecyclerBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public RecyclerBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootLayout = linearLayout;
        this.recyclerView = recyclerView;
    }

    public static RecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given for layout params but not attached here; attaching happens next only
        // when asked, so the parent must be non-null in that case.
        View view = layoutInflater.inflate(R.layout.sn, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.bzl);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.bzl);
            // A layout without the RecyclerView fails fast, naming the missing id's resource.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast assumes the layout root is a LinearLayout; anything else throws
        // ClassCastException.
        return new RecyclerBinding((LinearLayout) view, recyclerView);
    }
}
