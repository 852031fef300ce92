package traversal;

import android.view.View;

import org.json.JSONObject;

import app.visibility.ViewInfoProvider;

/**
 * Visitor that the view walkers call once for each view they reach, with the provider that
 * describes it and the JSON node of its parent.
 */
public interface ViewTraversalCallback extends ViewInfoProvider.Visitor {
    void visit(View view, ViewInfoProvider provider, JSONObject parent, boolean collectDetail);
}
