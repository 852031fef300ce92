package app.paging2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks3.ReadFlags;

/**
 * Inflates layoutId for every row and builds the holder through holderClass's (View) constructor;
 * resultHandler, when set, gets each new holder. readFlags, when set, is handed to every holder as
 * its helper flags. Its rows' view type is layoutId, so that a composite does not build them with
 * another child's holder.
 */
public class DurationStore<T, VH extends ModelViewHolder<T>> extends BaseListAdapter3<T, VH> {
    public final int layoutId;
    public final Class<VH> holderClass;
    public ReadFlags readFlags;

    public DurationStore(int layoutId, Class<VH> holderClass) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    @Override
    public int getItemViewType(int position) {
        return this.layoutId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        VH holder;
        try {
            holder = this.holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + this.holderClass.getName(), e);
        }
        if (this.readFlags != null) {
            holder.helper = this.readFlags;
        }
        if (this.resultHandler != null) {
            this.resultHandler.onResult(holder);
        }
        return holder;
    }
}
