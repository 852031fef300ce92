/*
 * Opens the shared image list in ImagePreview at the index fixed at construction, so each
 * thumbnail of a multi-image post needs its own listener instance; the context comes from the
 * holder.
 */
package app.follow.ui;

import android.view.View;

import java.util.List;

import app.image.ImagePreview;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;

/** Opens the image preview at the clicked index of a multi-image post. */
public final class ImagePreviewClickListener implements View.OnClickListener {

    public final MultiPicsViewHolder owner;
    public final List imageItems;
    public final int index;

    public ImagePreviewClickListener(MultiPicsViewHolder owner, List imageItems, int index) {
        this.owner = owner;
        this.imageItems = imageItems;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        BaseViewHolder owner = this.owner;
        List imageItems = this.imageItems;
        int index = this.index;

        SplitUtils.checkParameterNotNull(owner, "this$0");
        SplitUtils.checkParameterNotNull(imageItems, "$imageItems");
        // Owner and list must be non-null, but the index is not checked against the list's size
        // here.
        ImagePreview.show(owner.getContext2(), imageItems, true, index, null);
    }
}
