/*
 * One slide card in the slide-detail pager. SlideDetailPagerAdapter fills its views and sets item
 * and clickUrl each time it binds the card. On a tap, onClick opens clickUrl through the URL
 * router and reports a click event built from the bound item.
 */
package mobi.renvitec.widget.homesuggestion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.home.suggestion2.SuggestionResponse;
import app.nav.UrlHandlerRouter;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.MTSimpleDraweeView;

public class MGTSlideDetailView extends FrameLayout implements View.OnClickListener {
    /**
     * Set by the adapter together with item; the router receives it as the target on a tap.
     */
    public String clickUrl;
    public MTSimpleDraweeView imageView;
    /**
     * Must be set before the first tap, because onClick reads its fields without a null check.
     */
    public SuggestionResponse.SuggestionItem item;
    public LinearLayout iconContainer;
    public TextView subtitleView;
    public TextView titleView;
    public TextView descriptionView;

    public MGTSlideDetailView(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.ao7, this, true);
        this.imageView = (MTSimpleDraweeView) inflate.findViewById(R.id.c3r);
        this.titleView = (TextView) inflate.findViewById(R.id.c3t);
        this.descriptionView = (TextView) inflate.findViewById(R.id.c3p);
        this.subtitleView = (TextView) inflate.findViewById(R.id.c3s);
        this.iconContainer = (LinearLayout) inflate.findViewById(R.id.c3q);
        // Taps go to this view's own onClick.
        setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Index, join state and id are stored as strings under the keys "i", "j" and "id".
        bundle.putString("i", String.valueOf(this.item.index));
        bundle.putString("j", String.valueOf(this.item.joinState));
        bundle.putString("id", String.valueOf(this.item.id));
        StringBuilder sb2 = new StringBuilder();
        String str = "homepage";
        // The event name is "discover_suggestion_click" when isForDiscover is set, otherwise
        // "homepage_suggestion_click".
        sb2.append(this.item.isForDiscover ? "discover" : str);
        sb2.append("_suggestion_click");
        // Navigation is started before the click event is reported.
        UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), this.clickUrl, null);
        EventReporter.report(view.getContext(), sb2.toString(), bundle);
    }
}
