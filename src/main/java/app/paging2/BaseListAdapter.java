package app.paging2;

/**
 * A BaseListAdapter3 over items of any type, for adapters that cast each item themselves.
 */
public abstract class BaseListAdapter extends BaseListAdapter3<Object, BaseViewHolder> {

    /** The item at position, or null when position is outside items. */
    public Object getItemData(int position) {
        return getItem(position);
    }
}
