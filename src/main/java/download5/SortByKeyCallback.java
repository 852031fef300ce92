/*
 * Sorts episode tasks by their weight through a TreeMap and passes the ordered list to the wrapped
 * callback. Order is ascending weight.
 */
package download5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.callback4.ResultCallback;

public final class SortByKeyCallback implements DownloadManager2.ResultListener<ArrayList<EpisodeTask>> {
    public final ResultCallback callback;

    public SortByKeyCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override // DownloadManager2.ResultListener
    public final void onResult(ArrayList<EpisodeTask> obj) {
        TreeMap treeMap = new TreeMap();
        for (EpisodeTask episodeTask : obj) {
            // Tasks with the same weight replace each other, and the last one wins. Weights 3, 1,
            // 3 give two tasks, weight 1 then the later weight-3 task.
            treeMap.put(episodeTask.weight, episodeTask);
        }
        ArrayList arrayList = new ArrayList();
        Iterable entries = treeMap.entrySet();
        Iterator it = entries.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                arrayList.add(((Map.Entry) next).getValue());
            } else {
                // The callback is called once with the sorted list, which is empty if the input
                // list was empty.
                callback.onResult(arrayList);
                return;
            }
        }
    }
}
