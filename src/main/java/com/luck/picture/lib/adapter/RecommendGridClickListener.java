package com.luck.picture.lib.adapter;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.entity.LocalMediaFolder;

import app.nav.UrlBuilder;

import app.splitinstall.SplitUtils;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.ContentEvents;

import app.fiction.model.SearchResponse;

import ads5.RecommendSectionController;

import app.reader5.LanguageChangeHandler;

/**
 * One listener for two click actions. The constructor fixes type: 0 is the album folder click, 1 is
 * the recommend grid click. The fields owner and payload hold different types for each.
 */
public final class RecommendGridClickListener implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int type;

    public final Object owner;

    public final Object payload;

    public final int position;

    public RecommendGridClickListener(PictureAlbumDirectoryAdapter owner, LocalMediaFolder payload,
            int position) {
        this.type = 0;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }

    public RecommendGridClickListener(RecommendSectionController.RecommendGridAdapter owner,
            int position,
            RecommendSectionController payload) {
        this.type = 1;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // PictureSelector's album-folder click lambda is private to PictureAlbumDirectoryAdapter, and no caller builds type 0.
                return;
            // Any type other than 0 lands here. The fields are cast to the recommend types, so a
            // mismatched pairing throws ClassCastException on click.
            default:
                RecommendSectionController.RecommendGridAdapter gridAdapter = (RecommendSectionController.RecommendGridAdapter) this.owner;
                int position = this.position;
                RecommendSectionController controller = (RecommendSectionController) this.payload;
                // RecommendGridAdapter has no static viewType; the read here had no effect.
                SplitUtils.checkParameterNotNull(gridAdapter, "this$0");
                SplitUtils.checkParameterNotNull(controller, "this$1");
                // The position is read at click time. It must still be a valid index into items,
                // or get throws IndexOutOfBoundsException.
                SearchResponse.SearchResultItem searchResultItem = gridAdapter.items.get(position);
                if (searchResultItem.type == 2) {
                    LanguageChangeHandler.isDisabled();
                }
                final UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setReferrerRecommendId(controller.sectionId);
                view.getContext();
                urlBuilder.toDetail(searchResultItem.id);
                // The hosting activity is finished before the new page opens. The view's context
                // is still used afterwards for logging and opening.
                final Activity findActivity = SplitUtils.findActivity(view.getContext());
                if (findActivity != null) {
                    findActivity.finish();
                }
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", controller.placement);
                urlBuilder.putInt("source_content_id", controller.sectionId);
                ContentEvents.logReaderSuggestionClick(view.getContext(), controller.sectionId, searchResultItem.id,
                        controller.style);
                urlBuilder.open(view.getContext());
                // build() runs after every parameter has been put, so the logged URL carries the
                // referrer, placement and source id.
                CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, searchResultItem.placement,
                    urlBuilder.build(),
                    searchResultItem.trackId));
                return;
        }
    }
}
