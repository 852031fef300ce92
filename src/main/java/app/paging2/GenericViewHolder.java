/*
 * Holder base whose subclasses bind one item of type T together with an int.
 */
package app.paging2;

import android.view.View;

public abstract class GenericViewHolder<T> extends BaseViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T t, int i);
}
