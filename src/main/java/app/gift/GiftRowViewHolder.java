/*
 * Builds a fixed grid of eight gift cells, two weighted rows of four, inside the given vertical
 * layout, and binds each cell to a gift or hides it. A cell click reports its flat index to
 * selectListener, which the adapter replaces on each bind.
 */
package app.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.util2.ImageLoader;
import app.util2.AppContext;
import app.util2.DeviceInfo2;
import app.callback4.ResultCallback;
import app.paging2.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftRowViewHolder extends BaseViewHolder {
    public ResultCallback<Integer> selectListener;
    /**
     * Filled in row-major order, so a holder's list index equals the index its click reports.
     */
    public final List<GiftItemViewHolder> itemHolders = new ArrayList<>(8);

    public GiftRowViewHolder(LinearLayout column) {
        super(column);
        for (int row = 0; row < 2; row++) {
            LinearLayout rowView = new LinearLayout(column.getContext());
            // Rows share the column height equally (height 0, weight 1) and get equal left and
            // right margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0);
            layoutParams.weight = 1.0f;
            int margin = DeviceInfo2.getCachedInt(14);
            layoutParams.setMargins(margin, 0, margin, 0);
            rowView.setLayoutParams(layoutParams);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            column.addView(rowView);
            for (int col = 0; col < 4; col++) {
                View giftView = LayoutInflater.from(rowView.getContext())
                        .inflate(R.layout.a07, rowView, false);
                layoutParams = new LinearLayout.LayoutParams(0, -1);
                layoutParams.weight = 1.0f;
                giftView.setLayoutParams(layoutParams);
                rowView.addView(giftView);
                // Cells start invisible, keeping their space, until bindGift gives them a gift.
                giftView.setVisibility(View.INVISIBLE);
                GiftItemViewHolder holder = new GiftItemViewHolder(giftView);
                // Row 1, column 2 gives index 6; the click passes it on only when a selectListener
                // is set.
                final int index = row * 4 + col;
                holder.itemView.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onResult(index);
                    }
                });
                itemHolders.add(holder);
            }
        }
    }

    public static class GiftItemViewHolder extends BaseViewHolder {
        public final SimpleDraweeView avatar;
        public final TextView nameText;
        public final TextView priceText;

        public GiftItemViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) findView(R.id.auc);
            nameText = (TextView) findView(R.id.ck6);
            priceText = (TextView) findView(R.id.ck7);
        }

        public void bindGift(GiftItem data) {
            // A null gift hides the cell with INVISIBLE rather than GONE, so the remaining cells
            // keep their width in the row.
            if (data == null) {
                itemView.setVisibility(View.INVISIBLE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            ImageLoader.loadAnimated(avatar, data.imageUrl, false);
            nameText.setText(data.name);
            // The unit label depends on the special type; batch gifts skip the price and show a
            // fixed label in another color.
            int priceLabelRes = data.isSpecialType() ? R.string.ax3 : R.string.jt;
            if (data.isBatchType()) {
                priceText.setText(getContext2().getString(R.string.a78));
                priceText.setTextColor(getContext2().getResources().getColor(R.color.sp));
            } else {
                String label = AppContext.INSTANCE.getString3(priceLabelRes);
                priceText.setText(data.price + " " + label);
                priceText.setTextColor(getContext2().getResources().getColor(R.color.ow));
            }
            // Selected state comes from the gift's own flag, which RewardViewModel.selectGift
            // updates.
            itemView.setSelected(data.selected);
        }
    }

}
