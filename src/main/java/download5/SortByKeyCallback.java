package download5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.callback4.ResultCallback;
import callback.ListCallback;

public final class SortByKeyCallback implements ListCallback {
    public final ResultCallback callback;

    public SortByKeyCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override // callback.ListCallback
    public final void accept(Object obj) {
        TreeMap treeMap = new TreeMap();
        for (EpisodeTask episodeTask : (ArrayList<EpisodeTask>) obj) {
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
                callback.onResult(arrayList);
                return;
            }
        }
    }
}
