/*
 * On a successful work-detail response, copies its genres and category tags onto the tags
 * activity, then loads recommended tags and builds the view; a response with null data changes
 * nothing.
 */
package app.listeners;

import java.util.Map;

import api.writing.WorkDetailResult;
import app.util2.ApiRequests;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;

public class TagsDataCallback extends ApiRequests.ResponseHandler {
    public final ContributionEditTagsActivity activity;

    public TagsDataCallback(final ContributionEditTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object o, final int n, final Map map) {
        // The response object is expected to be a WorkDetailResult; any other type makes this cast
        // throw ClassCastException.
        final WorkDetailResult.WorkDetail data = ((WorkDetailResult) o).data;
        if (data != null) {
            final ContributionEditTagsActivity activity = this.activity;
            activity.genreItems = data.genres;

            activity.categoryTags = data.categoryTags;
            activity.loadRecommendTags();
            this.activity.initView();
        }
    }
}
