/*
 * Shows one page of stickers as fixed-height cells. Each cell gets a click handler and an animated
 * image, dimmed when the sticker is expired. Cell height comes from the page height that
 * StickerPageFragment caches. The first cell created in the process also gets a one-time height
 * check.
 */
package app.sticker;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.util2.ImageLoader;
import content.sticker.StickerResponse;

public class StickerAdapter extends BaseListAdapter2<StickerResponse.StickerItem> {

    public final int thumbSize;
    public OnStickerActionListener listener;

    public StickerAdapter(List<StickerResponse.StickerItem> list) {
        super(list);
        // The cell is half the cached page height, floored by MIN_HEIGHT. For example,
        // cachedHeight 400 gives a thumbSize of 200. A cachedHeight of 0 gives MIN_HEIGHT / 2.
        int height = Math.max(StickerPageFragment.MIN_HEIGHT, StickerPageFragment.cachedHeight);
        this.thumbSize = height / 2;
    }

    @Override
    public void bindItem(BaseViewHolder vh, StickerResponse.StickerItem item, int pos) {
        // The click listener is replaced on every bind, before the early return, so it always
        // carries the current item and position.
        vh.itemView.setOnClickListener(new StickerClickListener(this, item, pos, vh));
        // The tag holds the URL last loaded into this holder. If a rebind has the same URL, the
        // image load, expiry label and alpha are all left as set by the earlier bind.
        if (item == null || TextUtils.isEmpty(item.imageUrl) || item.imageUrl.equals(vh.itemView.getTag())) {
            return;
        }
        View expired = vh.findTextView(R.id.c6m);
        if (expired != null) {
            expired.setVisibility(item.isExpired ? View.VISIBLE : View.GONE);
        }
        vh.itemView.setTag(item.imageUrl);
        SimpleDraweeView draweeView = vh.findDraweeView(R.id.adt);
        ImageLoader.loadAnimated(draweeView, item.imageUrl, true);
        // Alpha 80 of 255 dims expired stickers. Others are drawn fully opaque.
        draweeView.setImageAlpha(item.isExpired ? 80 : 255);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = ViewUtils.inflateView(parent, R.layout.aky, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = thumbSize;
        view.setLayoutParams(layoutParams);
        // The guard instance only serves as the non-null argument that GlobalLayoutHeightLogger
        // checks.
        GlobalLayoutGuard guard = new GlobalLayoutGuard();
        // Only the first created item reports its measured height
        if (!GlobalLayoutGuard.laidOut) {
            GlobalLayoutGuard.laidOut = true;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHeightLogger(guard, view));
        }
        return baseViewHolder;
    }

    public interface OnStickerActionListener {
        void onStickerClick(int i, StickerResponse.StickerItem stickerItem);

        void onPageSelected(int i);
    }

    public static class GlobalLayoutGuard {
        /**
         * This flag is static and only ever set to true here. The height check therefore runs for
         * a single cell across all adapter instances.
         */
        public static boolean laidOut;
    }
}
