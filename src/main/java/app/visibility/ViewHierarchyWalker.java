/*
 * Visits only the direct children of a view group and passes itself as the provider, so the
 * visitor can descend further through it. In deep mode, children are bucketed by exact Z value and
 * visited layer by layer from the lowest Z, keeping child order within each layer; otherwise they
 * are visited in child order. A view that is not a group yields no visits. describeView gives the
 * screen position and size, or zeros for null.
 */
package app.visibility;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import traversal.ViewTraversalCallback;

import viewstate.ViewBounds;

/**
 * Hands the direct children of a view group to the visitor and reports view positions and sizes.
 */
public class ViewHierarchyWalker implements ViewInfoProvider {

    /**
     * Shared by every describeView call, so concurrent calls on one walker would overwrite each
     * other's coordinates.
     */
    public final int[] locationBuffer = new int[2];

    @Override
    public void traverse(View rootView, JSONObject parent, Visitor visitor, boolean deep, boolean collectDetail) {
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) rootView;
        if (deep) {
            // Group children by Z-elevation, process layers in ascending order
            HashMap<Float, ArrayList<View>> zGroups = new HashMap<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                float z = child.getZ();
                ArrayList<View> layer = zGroups.get(z);
                if (layer == null) {
                    layer = new ArrayList<>();
                    zGroups.put(z, layer);
                }
                layer.add(child);
            }

            ArrayList<Float> sortedZ = new ArrayList<>(zGroups.keySet());
            // Float keys sort in ascending numeric order. For example, children with Z 2, 0, 2
            // give the layer 0 first, then the layer 2 with its two children in index order.
            Collections.sort(sortedZ);

            for (float z : sortedZ) {
                for (View child : zGroups.get(z)) {
                    ((ViewTraversalCallback) visitor).visit(child, this, parent, collectDetail);
                }
            }
        } else {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                ((ViewTraversalCallback) visitor).visit(child, this, parent, collectDetail);
            }
        }
    }

    @Override
    public JSONObject describeView(View view) {
        if (view == null) {
            return ViewBounds.of(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(locationBuffer);
        return ViewBounds.of(locationBuffer[0], locationBuffer[1], width, height);
    }
}
