/*
 * Passes a suggestion's sub-items to the slide pager, then logs a show event, or, when the
 * suggestion or its item is missing, a quality event carrying the suggestion as JSON.
 */
package app.home.suggestion;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.diagnostics2.QualityEventLogger;
import home.SuggestionItem;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.homesuggestion.MGTSlideDetailViewPager;

public class SlideDetailHolder extends SuggestionHolder {
    public SlideDetailHolder(ViewGroup parent) {
        super(parent, R.layout.xt);
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        ((MGTSlideDetailViewPager) this.itemView.findViewById(R.id.d3r)).setSlideDetailData(typeItem == null ? null : typeItem.items);
        if (typeItem == null || typeItem.item == null) {
            // Errors while serializing or logging are ignored so binding still completes.
            try {
                QualityEventLogger.logQualityEvent("exception", "empty items", JSON.toJSONString(typeItem), null);
            } catch (Exception e) {
            }
        } else {
            CommonSuggestionEventLogger.logShow(typeItem.item.createLogFields());
        }
    }
}
