/*
 * Base list adapter for BaseViewHolder items: a non-null initial list is copied into items, and
 * each bind whose index lies inside items goes to bindItem, which does nothing unless overridden.
 */
package app.paging2;

import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseListAdapter3<T, BaseViewHolder> {
    public void bindItem(BaseViewHolder viewHolder, T t, int i) {
    }

    public BaseListAdapter2() {
    }

    public BaseListAdapter2(List<T> collection) {
        if (collection != null) {
            this.items.addAll(collection);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        if (items != null && i > -1 && i < this.items.size()) {
            bindItem(viewHolder, this.items.get(i), i);
        }
    }
}
