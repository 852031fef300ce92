/*
 * Depth-first topological ordering over a map from each node to its child list. visit appends a
 * node to sorted only after all its children, so children come before parents. The visiting set
 * marks nodes on the current path, so meeting one again signals a cycle.
 */
package graph;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.SimpleArrayMap;

/**
 * 依赖排序
 *
 */
public final class GraphSorter<T> {

    public final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> graph = new SimpleArrayMap<>();

    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visiting = new HashSet<>();

    /**
     * 添加某个顶点
     */
    public void addNode(T node) {
        if (graph.indexOfKey(node) < 0) {
            graph.put(node, null);
        }
    }

    public final void visit(T node, ArrayList<T> sorted, HashSet<T> visiting) {
        if (sorted.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // A null list, as addNode stores, means no children, so the node is appended at once. For
        // A with children [B], sorted becomes [B, A].
        ArrayList<T> childList = graph.getOrDefault(node, null);
        if (childList != null) {
            for (int i = 0, size = childList.size(); i < size; i++) {
                visit(childList.get(i), sorted, visiting);
            }
        }
        visiting.remove(node);
        sorted.add(node);
    }

}
