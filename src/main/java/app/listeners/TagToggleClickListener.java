/*
 * Toggles a genre tag from the official or the full tag list on click. A tag already marked
 * expanded is unchecked in both lists and its chip is removed; otherwise it is checked and added,
 * unless six tags are already chosen.
 */
package app.listeners;

import android.view.View;

import com.luck.picture.lib.tools.ToastUtils;
import com.toon.novel.ease.R;

import api.writing.WorkDetailResult;
import app.ui.text.ContributionEventLogger;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;

public final class TagToggleClickListener implements View.OnClickListener {
    public final ContributionEditTagsActivity activity;
    public final WorkDetailResult.Genre tagItem;
    public final boolean isOfficial;

    public TagToggleClickListener(final ContributionEditTagsActivity activity, final WorkDetailResult.Genre tagItem,
                                  final boolean isOfficial) {
        this.activity = activity;
        this.tagItem = tagItem;
        this.isOfficial = isOfficial;
    }

    @Override
    public void onClick(final View view) {
        final ContributionEditTagsActivity tagsActivity = this.activity;
        final WorkDetailResult.Genre tagItem = this.tagItem;
        final boolean isOfficial = this.isOfficial;
        int defaultValue = ContributionEditTagsActivity.DEFAULT_VALUE;
        if (tagItem.expanded) {
            tagItem.expanded = false;
            tagsActivity.setRecommendTagChecked(tagItem.tagId, false);
            tagsActivity.setGenreTagChecked(tagItem.tagId, false);
            // The chip is fetched by tagId before that id is removed on the next line, so the
            // lookup still finds it.
            tagsActivity.customTagsLayout.removeView(tagsActivity.selectedTagViews.get(tagItem.tagId));
            tagsActivity.selectedTagViews.remove(Integer.valueOf(tagItem.tagId));
            tagsActivity.refreshState();
        } else if (tagsActivity.selectedTagViews.size() + tagsActivity.customTagNames.size() < 6) {
            if (isOfficial) {
                // isOfficial only decides which of two labels is logged for the tag edit page.
                ContributionEventLogger.INSTANCE.logTagEditPage("\u5b98\u65b9\u6807\u7b7e");
            } else {
                ContributionEventLogger.INSTANCE.logTagEditPage("\u5168\u90e8\u6807\u7b7e");
            }
            tagsActivity.setRecommendTagChecked(tagItem.tagId, true);
            tagsActivity.setGenreTagChecked(tagItem.tagId, true);
            tagsActivity.addSelectedGenreTag(tagItem);
        } else {
            // The string resource is formatted with the cap, 6.
            ToastUtils.s(tagsActivity, tagsActivity.getResources().getString(R.string.amm, 6));
        }
    }
}
