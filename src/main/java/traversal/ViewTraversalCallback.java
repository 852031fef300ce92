package traversal;

import android.view.View;

import org.json.JSONObject;

import app.visibility.ViewInfoProvider;

/**
 * The visitor that the view walkers hand each view to, with the provider that describes it and the
 * JSON node of its parent.
 */
public interface ViewTraversalCallback extends ViewInfoProvider.Visitor {
    void visit(View view, ViewInfoProvider provider, JSONObject parent, boolean collectDetail);
}
