/*
 * RecyclerView adapter for recommendation blocks at the top of the bookshelf. Every item uses view
 * type 100 and layout ib. Each bind hides both the image-only view and the main block, logs an
 * exposure, then shows one of them based on which fields the block has. When neither case applies,
 * both stay hidden. Whether covers are resized is decided once when the adapter is created.
 */
package app.download2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.callback3.MultiEventListener;
import app.core.ViewUtils;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.util2.ImageLoader;
import app.util2.StringUtils2;

import app.imageopt.ImageOptimizer;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.home.bookshelf.SuggestionBlock;

public class SuggestionAdapter extends BaseListAdapter3 {
    public int maxWidth;
    /**
     * Evaluated once per adapter instance, so a later change in optimization support does not
     * affect existing adapters.
     */
    public boolean resizeEnabled = ImageOptimizer.INSTANCE.canOptimize(ImageOptimizer.OptLevel.Resize);

    public SuggestionAdapter(int maxWidth) {
        this.callback = new MultiEventListener(this, 9);
        this.maxWidth = maxWidth;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView squareImage = holder.findDraweeView(R.id.kx);
        // A holder without the kx view is left as the base class bound it, and no exposure is
        // logged.
        if (squareImage == null) {
            return;
        }
        // Both views are hidden first because holders are recycled and may still show the previous
        // block.
        squareImage.setVisibility(View.GONE);
        View mainBlock = holder.findCachedView(R.id.cdz);
        mainBlock.setVisibility(View.GONE);
        SuggestionBlock block = (SuggestionBlock) getItem(position);
        // Logged on every bind, so a block scrolled back into view is counted again.
        CommonSuggestionEventLogger.logExposure(new CommonSuggestionEventLogger.LogFields(null, "书柜顶部推荐", block.clickUrl, block.trackId));
        // An image with no title shows the image alone. A title plus a desc shows the cover block
        // even without an image. A title without a desc shows nothing.
        if (!StringUtils2.isEmpty(block.imageUrl) && StringUtils2.isEmpty(block.title)) {
            squareImage.setVisibility(View.VISIBLE);
            ((SimpleDraweeView) squareImage).setImageURI(block.imageUrl);
        } else if (!StringUtils2.isEmpty(block.title) && !StringUtils2.isEmpty(block.desc)) {
            mainBlock.setVisibility(View.VISIBLE);
            SimpleDraweeView cover = holder.findDraweeView(R.id.cdy);
            if (resizeEnabled) {
                // Loads the cover scaled to 180 by 240 when resizing is supported; otherwise it is
                // set directly from the URL.
                ImageLoader.loadResized(block.imageUrl, cover, 180, 240);
            } else {
                cover.setImageURI(block.imageUrl);
            }
            holder.findTextView(R.id.ce0).setText(block.title);
            holder.findTextView(R.id.cdx).setText(block.desc);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.ib, parent, false);
        return new BaseViewHolder(view);
    }
}
