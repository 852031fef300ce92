/*
 * Renders a blank full-width gap whose height comes from each bound item, so layout params are set
 * on every bind.
 */
package app.home.suggestion;

import android.view.ViewGroup;
import android.widget.Space;

import home.SuggestionItem;

public class SpaceHolder extends SuggestionHolder {
    public SpaceHolder(ViewGroup parent) {
        super(new Space(parent.getContext()));
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, typeItem.spaceHeight));
    }
}
