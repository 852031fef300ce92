/*
 * A variant of StickerAdapter with its own cell layout. It can tint a text view before the normal
 * bind. It skips the fixed cell height and the one-time height check that the base class adds when
 * creating views.
 */
package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import java.util.List;

import app.core.ViewUtils;
import app.paging2.BaseViewHolder;
import content.sticker.StickerResponse;
import mobi.renvitec.widget.textview.ThemeTextView;

public class ThemedStickerAdapter extends StickerAdapter {

    public int highlighted;

    public ThemedStickerAdapter(List<StickerResponse.StickerItem> list) {
        super(list);
    }

    @Override
    public void bindItem(BaseViewHolder vh, StickerResponse.StickerItem item, int pos) {
        if (highlighted != 0) {
            ThemeTextView themeTextView = vh.itemView.findViewById(R.id.aov);
            // -1 as an ARGB int is opaque white. Any non-zero highlighted value applies it.
            themeTextView.setCustomTextColor(-1);
        }
        super.bindItem(vh, item, pos);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base onCreateViewHolder is not called, so cells keep their layout's own height.
        final View view = ViewUtils.inflateView(parent, R.layout.al2, parent, false);
        return new BaseViewHolder(view);
    }
}
