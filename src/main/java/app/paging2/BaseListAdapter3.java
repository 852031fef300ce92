package app.paging2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.callback4.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items. Setting a list copies its contents into items and redraws; a null
 * list empties it. Binding hands the item at the position to holders that take one.
 */
public abstract class BaseListAdapter3<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items = new ArrayList<>();

    /**
     * Given each holder as it is created, before its first bind; null when no one listens.
     */
    public ResultCallback resultHandler;

    /**
     * Run after every setItems, once the list has been redrawn; null when no one listens.
     */
    public Runnable refreshListener;

    /**
     * Told of a tap on a bound row, with the row's context, item and position; null when no one
     * listens.
     */
    public OnItemClickListener callback;

    public interface CommentActionListener {
        void onCommentAction(Context context, Object item, int action);
    }

    public interface OnItemClickListener {
        void onItemClick(Context context, Object item, int position);
    }

    /**
     * The type of an adapter's item loader field; no code calls members on it.
     */
    public interface Loader<T> {
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        list = list == this.items ? new ArrayList<>(list) : list;
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
        if (this.refreshListener != null) {
            this.refreshListener.run();
        }
    }

    public void setData(List<T> list) {
        setItems(list);
    }

    public void submitList(List<T> list) {
        setItems(list);
    }

    public List<T> getDataList() {
        return getItems();
    }

    public void setDataList(List<T> list) {
        setItems(list);
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    public T getItem(int position) {
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Empties the list and redraws it.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one item and notifies its insertion.
     */
    public void addItem(T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    /**
     * Appends the items after the current ones (a later page) and notifies their insertion; null
     * appends nothing.
     */
    public void addItems(List<T> list) {
        if (list == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int start = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Removes the item at the position and notifies its removal; a position outside the list
     * (for example -1 from a failed indexOf) changes nothing.
     */
    public void removeItem(int position) {
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return;
        }
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        if (this.callback != null) {
            holder.itemView.setOnClickListener(view -> {
                OnItemClickListener listener = this.callback;
                int current = this.items.indexOf(item);
                if (listener != null && current != -1) {
                    listener.onItemClick(view.getContext(), item, current);
                }
            });
        }
        if (holder instanceof PositionedViewHolder) {
            ((PositionedViewHolder) holder).position = position;
        }
        if (holder instanceof ModelViewHolder) {
            ModelViewHolder<T> modelHolder = (ModelViewHolder<T>) holder;
            modelHolder.adapter = (BaseListAdapter3) this;
            modelHolder.index = position;
            modelHolder.model = item;
            modelHolder.bind(item, position);
        } else if (holder instanceof GenericViewHolder) {
            ((GenericViewHolder<T>) holder).bind(item, position);
        }
    }
}
