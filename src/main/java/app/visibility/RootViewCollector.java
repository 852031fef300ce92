/*
 * Gathers the window root views of resumed tracked views. A view counts only if it is attached,
 * shown and has no view with zero alpha anywhere up its parent chain. Each root is kept once, the
 * roots are ordered by ascending Z, and each is handed to the visitor together with the delegate
 * provider, so work below the roots goes through the delegate. With no registry instance, nothing
 * is visited. describeView reports zero bounds plus a noOutputDevice flag, which is true only when
 * the detection state is NOT_DETECTED.
 */
package app.visibility;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.startup3.AppBootstrap;
import app.lifecycle.ViewRegistry;

import traversal.ViewTraversalCallback;

import tracking.DeviceType;
import tracking.OutputDetection;
import app.tracking.TrackedView;

import viewstate.DetectionDefaults;
import viewstate.ViewBounds;

/**
 * Collects the root views of visible tracked views and hands them to the visitor
 * together with the underlying provider.
 */
public class RootViewCollector implements ViewInfoProvider {

    public final ViewInfoProvider delegate;

    public RootViewCollector(ViewInfoProvider walker) {
        this.delegate = walker;
    }

    @Override
    public void traverse(View rootView, JSONObject parent, Visitor visitor, boolean deep, boolean collectDetail) {
        // Collect the distinct root views of all visible tracked views
        List<View> rootViews = new ArrayList<>();
        ViewRegistry registry = ViewRegistry.instance;
        if (registry != null) {
            Collection<TrackedView> items = registry.getResumedItems();
            // Identity map used as a set of roots already taken. Its capacity is twice the item
            // count plus three; for example, 10 items give 23.
            IdentityHashMap<View, View> visitedRoots = new IdentityHashMap<>(items.size() * 2 + 3);
            for (TrackedView tracked : items) {
                View view = tracked.getView();
                if (view == null || !view.isAttachedToWindow()) continue;
                if (!view.isShown()) continue;
                // Walk up to ensure all ancestors are visible
                boolean allAncestorsVisible = true;
                View temp = view;
                while (temp != null) {
                    // Only an alpha of exactly zero rejects the view, so partly transparent
                    // ancestors still pass. The walk ends at the first parent that is not a View.
                    if (temp.getAlpha() == 0.0f) {
                        allAncestorsVisible = false;
                        break;
                    }
                    ViewParent vp = temp.getParent();
                    temp = vp instanceof View ? (View) vp : null;
                }
                if (!allAncestorsVisible) continue;

                // Deduplicate by root view identity
                View rootCandidate = view.getRootView();
                if (rootCandidate != null && !visitedRoots.containsKey(rootCandidate)) {
                    visitedRoots.put(rootCandidate, rootCandidate);
                    // Insert sorted by Z-elevation (ascending)
                    float z = rootCandidate.getZ();
                    int insertIdx = rootViews.size();
                    // Steps back from the end only past roots with a greater Z, so roots with
                    // equal Z keep registry order. For example, with Zs 0, 4, 8 a new root with Z
                    // 4 lands at index 2, after the existing 4.
                    while (insertIdx > 0 && rootViews.get(insertIdx - 1).getZ() > z) {
                        insertIdx--;
                    }
                    rootViews.add(insertIdx, rootCandidate);
                }
            }
        }

        for (View root : rootViews) {
            ((ViewTraversalCallback) visitor).visit(root, delegate, parent, collectDetail);
        }
    }

    @Override
    public JSONObject describeView(View view) {
        JSONObject bounds = ViewBounds.of(0, 0, 0, 0);
        // The state is DEFAULT only on CTV devices. Elsewhere it is UNKNOWN, which leaves
        // noOutputDevice false.
        OutputDetection state = AppBootstrap.getDeviceType() != DeviceType.CTV
                ? OutputDetection.UNKNOWN
                : DetectionDefaults.DEFAULT;
        boolean noOutputDevice = false;
        switch (state) {
        case NOT_DETECTED:
            noOutputDevice = true;
            break;
        default:
            break;
        }
        try {
            bounds.put("noOutputDevice", noOutputDevice);
        } catch (JSONException ignored) {
        }
        return bounds;
    }
}
