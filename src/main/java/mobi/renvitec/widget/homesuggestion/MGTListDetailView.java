/*
 * A FrameLayout that shows one suggestion detail card. The constructor inflates the card layout
 * into this view and keeps references to its image, title, description, subtitle and icon
 * container so a caller can fill them. Taps are routed through an ActionClickListener wrapping
 * this view. onClick then opens the SuggestionItem found in the tapped view's tag, which this
 * class itself never sets.
 */
package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.home.suggestion2.SuggestionResponse;

import app.ui.listeners.ActionClickListener;

public class MGTListDetailView extends FrameLayout implements View.OnClickListener {
    public SimpleDraweeView imageView;
    public LinearLayout iconContainer;
    public TextView subtitleView;
    public TextView titleView;
    public TextView descriptionView;

    public MGTListDetailView(Context context) {
        super(context);
        // With attachToRoot set to true, inflate returns this view as the root, so the lookups
        // search the card attached to it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.anr, this, true);
        this.imageView = (SimpleDraweeView) inflate.findViewById(R.id.b67);
        this.titleView = (TextView) inflate.findViewById(R.id.b6_);
        this.descriptionView = (TextView) inflate.findViewById(R.id.b68);
        this.subtitleView = (TextView) inflate.findViewById(R.id.b65);
        this.iconContainer = (LinearLayout) inflate.findViewById(R.id.b66);
        setOnClickListener(new ActionClickListener(this, 4));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tap does nothing unless the tapped view carries a SuggestionItem tag.
        if (view.getTag() instanceof SuggestionResponse.SuggestionItem) {
            SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) view.getTag();
            SuggestionResponse.SuggestionClicks.openSuggestionItem(getContext(), null, suggestionItem, null, null);
        }
    }
}
