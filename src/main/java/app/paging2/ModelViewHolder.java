/*
 * Holder base that keeps the bound model, its index, the owning list adapter and a ReadFlags
 * instance; subclasses fill in their views in bind.
 */
package app.paging2;

import android.view.View;

import app.callbacks3.ReadFlags;

public abstract class ModelViewHolder<MODEL> extends PositionedViewHolder {
    public BaseListAdapter3<MODEL, ? extends ModelViewHolder<MODEL>> adapter;
    public ReadFlags helper = new ReadFlags();
    public int index;
    public MODEL model;

    public abstract void bind(MODEL model2, int i);

    public ModelViewHolder(View itemView) {
        super(itemView);
    }
}
