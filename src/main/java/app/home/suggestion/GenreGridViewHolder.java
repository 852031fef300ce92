/*
 * Shows a row of up to four genre tiles in the home suggestion list. The constructor finds four
 * fixed slots in the layout and makes this holder their debounced click listener. It also keeps
 * one binding per slot that holds the slot's image and title views. bind fills those bindings in
 * order from the item's sub-items, and a tap on any slot goes to the inherited handleClick.
 */
package app.home.suggestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import app.dialog4.ViewExtensionsKt;
import home.SuggestionItem;
import app.home.suggestion2.SuggestionResponse;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.home.base.databinding.LayoutSubItemHomePageGenreBinding;
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.ThemeTextView;

public class GenreGridViewHolder extends SuggestionHolder implements View.OnClickListener {

    /**
     * Bindings are kept in slotIds order, so entry i is filled from the i-th sub-item in bind.
     */
    public final List<LayoutSubItemHomePageGenreBinding> bindings = new ArrayList<>();

    public GenreGridViewHolder(ViewGroup container) {
        super(container, R.layout.ab7);

        int[] slotIds = {R.id.ajd, R.id.aje, R.id.ajf, R.id.ajg};
        // If a slot lacks its image or title view, construction stops with a NullPointerException
        // that names the missing id.
        for(int i = 0; i < 4; i++) {
            View slotView = this.findCachedView(slotIds[i]);
            ViewExtensionsKt.setDebouncedClickListener(slotView, this);
            
            RippleSimpleDraweeView imageView = (RippleSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(slotView, R.id.ajc);
            if(imageView == null) {
                String resourceName = slotView.getResources().getResourceName(R.id.ajc);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            ThemeTextView textView = (ThemeTextView) CommonUtils.INSTANCE.findViewInChildren(slotView, R.id.titleTextView);
            if(textView == null) {
                String resourceName = slotView.getResources().getResourceName(R.id.titleTextView);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            bindings.add(new LayoutSubItemHomePageGenreBinding((LinearLayout)slotView, imageView, textView));
        }
    }


    @Override
    public void bind(SuggestionItem suggestionItem) {
        int index = 0;
        // Expects at most four sub-items, one per binding. With fewer, the later slots are left
        // untouched.
        for(SuggestionResponse.SuggestionItem subItem : suggestionItem.items) {
            // An event is logged for each sub-item on every bind, rebinds included.
            CommonSuggestionEventLogger.logItem(subItem.createLogFields());

            LayoutSubItemHomePageGenreBinding subItemBinding = bindings.get(index);
            // The tag links a tapped slot view back to the sub-item it shows.
            subItemBinding.rootView.setTag(subItem);
            subItemBinding.imageView.setImageURI(subItem.imageUrl);
            subItemBinding.titleTextView.setText(subItem.title);
            index++;
        }
    }

    @Override
    public void onClick(View view) {
        this.handleClick(view);
    }
}
