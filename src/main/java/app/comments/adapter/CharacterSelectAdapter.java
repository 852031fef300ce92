/*
 * Shows a row of character avatars with at most one selected at a time, tracked by
 * selectedPosition. Tapping a row selects its item by id through selectById, which rebinds only
 * the old and new rows.
 */
package app.comments.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.banner4.BannerResponse;
import app.util2.ScreenUtils;

import mobi.renvitec.module.beldavik.views.CharacterView;

public class CharacterSelectAdapter extends BaseListAdapter2<BannerResponse.BannerItem> {
    public SelectionListener listener;
    /**
     * Starts at 0, so the first item shows as selected until selectById changes it.
     */
    public int selectedPosition;
    public int initialPosition = -1;

    public interface SelectionListener {
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, BannerResponse.BannerItem bannerItem, int position) {
        CharacterView characterView = (CharacterView) baseViewHolder.findCachedView(R.id.a3o);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) characterView.getLayoutParams();
        // The first item gets a 12dp start margin and the rest 4dp, set on each bind because views
        // are recycled.
        if (position == 0) {
            layoutParams.setMarginStart(ScreenUtils.dpToPxWithContext(baseViewHolder.getContext2(), 12.0f));
        } else {
            layoutParams.setMarginStart(ScreenUtils.dpToPxWithContext(baseViewHolder.getContext2(), 4.0f));
        }
        characterView.setSelected(position == this.selectedPosition);
        characterView.avatarView.setImageURI(bannerItem.avatarUrl);
        characterView.nameTextView.setText(bannerItem.name);
        // This view is shown only for items whose id is 0.
        baseViewHolder.findCachedView(R.id.b62).setVisibility(bannerItem.id != 0 ? 8 : 0);
        // When clicked, the listener reads the item at the bind-time position and selects by its
        // id.
        baseViewHolder.itemView.setOnClickListener(v -> selectById(this.items.get(position).id));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.zq, viewGroup, false));
    }

    /**
     * Selects the first item with the given id; an unknown id sets -1 and clears the selection.
     * Moving from 2 to 0 rebinds both rows, and selecting the same index does nothing.
     */
    public void selectById(int id) {
        int index = 0;
        while (true) {
            if (index >= getItemCount()) {
                index = -1;
                break;
            } else if (this.items.get(index).id == id) {
                break;
            } else {
                index++;
            }
        }
        int previous = this.selectedPosition;
        if (previous != index) {
            this.selectedPosition = index;
            if (previous > -1) {
                notifyItemChanged(previous);
            }
            if (this.selectedPosition > -1) {
                notifyItemChanged(index);
            }
        }
    }
}
