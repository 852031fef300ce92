/*
 * Wraps a zoom scroller view in a nested scroll host, added once in the constructor as the host's
 * only child, and hands each bound item's sub-items to it.
 */
package app.home.suggestion;

import android.content.Context;
import android.view.ViewGroup;

import app.splitinstall.SplitUtils;
import home.SuggestionItem;

import mobi.renvitec.widget.homesuggestion.HomeZoomScrollerItemView;
import mobi.renvitec.widget.viewpager.NestedScrollableHost;

public class ZoomScrollerHolder extends SuggestionHolder {
    public ZoomScrollerHolder(ViewGroup parent) {
        super((ViewGroup) new NestedScrollableHost(parent.getContext()));
        Context context = parent.getContext();
        SplitUtils.checkParameterNotNull(context, "context");
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        ((ViewGroup) this.itemView).addView(new HomeZoomScrollerItemView(parent.getContext()));
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        ((HomeZoomScrollerItemView) ((ViewGroup) this.itemView).getChildAt(0)).setSuggestionItems(typeItem.items);
    }
}
