/*
 * Adapter for the gift panel list: each entry in items is one list of gifts shown as a two-by-four
 * grid page, followed by one count-and-confirm footer. With no items it shows a blank placeholder
 * and then the footer. Cell clicks go back through ItemSelectCallback to the view model.
 */
package app.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.buffer.CollectionUtils2;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;

import java.util.List;

public class GiftRowAdapter extends BaseListAdapter3 {

    public final RewardViewModel viewModel;

    public GiftRowAdapter(RewardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer; an empty list still gives two, the placeholder plus
        // the footer.
        return items.size() == 0 ? 2 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils2.isEmpty(items)) {
            // Type 0 is the placeholder, 1 a gift row, 2 the footer; with 3 rows, positions 0 to 2
            // give 1 and position 3 gives 2.
            return position == 0 ? 0 : 2;
        }

        if (position < items.size()) {
            return 1;
        }

        return 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == 1) {
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            column.setOrientation(LinearLayout.VERTICAL);
            holder = new GiftRowViewHolder(column);
        } else if (viewType == 0) {
            View placeholder = new View(parent.getContext());
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            holder = new BaseViewHolder(placeholder);
        } else {
            holder = new GiftCountViewHolder(
                    ViewUtils.inflateView(parent, R.layout.a_m, parent, false),
                    viewModel);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GiftRowViewHolder) {
            GiftRowViewHolder giftHolder = (GiftRowViewHolder) holder;
            List<GiftItem> row = (List<GiftItem>) items.get(position);
            // Binds at most the eight cells the holder has; extra gifts in a row are not shown.
            int size = Math.min(row.size(), giftHolder.itemHolders.size());
            int i;
            for (i = 0; i < size; i++) {
                giftHolder.itemHolders.get(i).bindGift(row.get(i));
            }
            // clear the slots beyond the gifts of this row
            for (; i < giftHolder.itemHolders.size(); i++) {
                giftHolder.itemHolders.get(i).bindGift(null);
            }
            // A new callback on each bind keeps the row index in step when a holder is reused for
            // another position.
            giftHolder.selectListener = new ItemSelectCallback(this, position);
        }

    }
}
