/*
 * Base for feed card holders; one constructor builds the item view via ViewUtils.inflateView from
 * a layout id, the other wraps an existing view.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;

public abstract class BaseCardHolder extends BaseViewHolder implements Bindable {

    public BaseCardHolder(ViewGroup parent, int resId) {
        super(ViewUtils.inflateView(parent, resId, parent, false));
    }

    public BaseCardHolder(View itemView) {
        super(itemView);
    }
}
