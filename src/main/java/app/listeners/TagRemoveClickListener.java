/*
 * Undoes one selected genre tag when its chip is clicked: the chip leaves customTagsLayout, any
 * linked label and category views are restyled as unselected, and the tag is marked not expanded.
 * Its id then leaves selectedTagViews before the activity refreshes.
 */
package app.listeners;

import android.view.View;

import api.writing.WorkDetailResult;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;

public final class TagRemoveClickListener implements View.OnClickListener {
    public final ContributionEditTagsActivity activity;
    public final WorkDetailResult.Genre tagItem;
    public final View tagView;
    public final View labelView;
    public final View categoryView;

    public TagRemoveClickListener(final ContributionEditTagsActivity activity, final View tagView, final View labelView,
                                                  final View categoryView, final WorkDetailResult.Genre tagItem) {
        this.activity = activity;
        this.tagView = tagView;
        this.labelView = labelView;
        this.categoryView = categoryView;
        this.tagItem = tagItem;
    }

    @Override
    public void onClick(final View view) {
        final ContributionEditTagsActivity activity = this.activity;
        final View tagView = this.tagView;
        final View labelView = this.labelView;
        final View categoryView = this.categoryView;
        final WorkDetailResult.Genre tagItem = this.tagItem;
        activity.customTagsLayout.removeView(tagView);
        // Either linked view may be null and is then skipped.
        if (labelView != null) {
            activity.updateTagStyle(labelView, false);
        }
        if (categoryView != null) {
            activity.updateTagStyle(categoryView, false);
        }
        // Clearing expanded means a later TagToggleClickListener click on this tag selects it
        // again instead of deselecting it.
        tagItem.expanded = false;
        // The id is boxed, so remove works by that value rather than as an int position.
        activity.selectedTagViews.remove(Integer.valueOf(tagItem.tagId));
        activity.refreshState();
    }
}
