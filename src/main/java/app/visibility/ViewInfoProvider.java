package app.visibility;

import android.view.View;

import org.json.JSONObject;

/**
 * Provides view hierarchy traversal and view descriptions for visibility tracking.
 */
public interface ViewInfoProvider {

    /**
     * Returns a JSON description of a view's position and size.
     */
    JSONObject describeView(View view);

    /**
     * Hands the views below rootView to the visitor.
     *
     * @param rootView      the view to start traversal from
     * @param parent        the JSON node passed on to the visitor
     * @param visitor       callback invoked for each traversed view
     * @param deep          whether children are visited in ascending order of their Z value
     * @param collectDetail flag passed on to the visitor
     */
    void traverse(View rootView, JSONObject parent, Visitor visitor, boolean deep, boolean collectDetail);

    /**
     * Marker type with no methods; both implementations cast it to ViewTraversalCallback, so any
     * other visitor throws ClassCastException once a view is handed over.
     */
    interface Visitor {
    }
}
