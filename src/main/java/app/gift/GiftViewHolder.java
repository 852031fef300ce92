/*
 * Binds one gift row in the gift dialog: a title, a tip, a cover image, an action label, and a
 * nested combo holder for choosing how many gifts to send. Clicks on the combo holder's amount,
 * price or spinner views read its selectedCount when the click happens. The count sent is
 * therefore whatever the popup last picked, or 1 after the latest bind.
 */
package app.gift;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import app.buffer.CollectionUtils2;
import app.paging2.BaseViewHolder;

public class GiftViewHolder extends BaseViewHolder {
    public static final int TYPE_DEFAULT = 0;
    public final TextView actionView;
    public final RewardViewModel callback;
    public final ComboItemHolder comboHolder;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView tipView;

    public GiftViewHolder(View view, RewardViewModel rewardViewModel) {
        super(view);
        this.callback = rewardViewModel;
        this.titleView = (TextView) findView(R.id.ch1);
        this.tipView = (TextView) findView(R.id.cht);
        this.comboHolder = new ComboItemHolder(view);
        this.coverView = (ImageView) findView(R.id.atj);
        this.actionView = (TextView) findView(R.id.cqf);
        // Each of the three sends the selected gift (or casts the votes) with the chosen count.
        this.comboHolder.amountView.setOnClickListener(v -> rewardViewModel.onGiftClick(comboHolder.selectedCount));
        this.comboHolder.priceView.setOnClickListener(v -> rewardViewModel.onGiftClick(comboHolder.selectedCount));
        this.comboHolder.spinnerView.setOnClickListener(v -> rewardViewModel.onGiftClick(comboHolder.selectedCount));
    }

    /**
     * The count picker for a gift. In the shown code, selectedCount is set back to 1 by bind and
     * changed only by a pick in the popup.
     */
    public static class ComboItemHolder extends BaseViewHolder {
        public static final int TYPE_COMBO = 0;
        public TextView amountView;
        public TextView countText;
        public List<Integer> data;
        public View defaultView;
        public TextView hintView;
        public TextView priceView;
        public int selectedCount = 1;
        public View spinnerView;

        public ComboItemHolder(View view) {
            super(view);
            this.priceView = (TextView) findView(R.id.cm7);
            this.amountView = (TextView) findView(R.id.ch5);
            this.spinnerView = findView(R.id.b09);
            this.defaultView = findView(R.id.b0i);
            this.countText = (TextView) findView(R.id.co4);
            this.hintView = (TextView) findView(R.id.aou);
            // Wired once at construction rather than on each bind.
            // It opens the combo counts in a list under the clicked row; a pick sets the count.
            findView(R.id.b36).setOnClickListener(v -> {
                // With no combo list bound, there is nothing to pick from, so no popup opens.
                if (data == null) return;
                ListPopupWindow popup = new ListPopupWindow(v.getContext());
                popup.setAnchorView(v);
                popup.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, data));
                // The item listener writes the picked count back into this holder; type 0 on
                // dismissal resets the hint text.
                popup.setOnItemClickListener(new PopupItemClickListener(this, popup));
                popup.setOnDismissListener(new PopupDismissListener(this, 0));
                popup.show();
            });
        }

        /**
         * Resets the count to 1, then shows exactly one of three views: the spinner for a batch
         * gift, the default view for a gift with a non-empty combo list, and the price otherwise.
         */
        public void bind(int i, GiftItem giftItem) {
            this.selectedCount = 1;
            this.countText.setText(String.valueOf(1));
            if (giftItem != null && giftItem.isBatchType()) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                this.defaultView.setVisibility(8);
                this.priceView.setVisibility(8);
                this.spinnerView.setVisibility(0);
                // Returning here leaves data and the price and amount text as they were set by any
                // earlier bind.
                return;
            }
            if (giftItem != null && !giftItem.isBatchType() && CollectionUtils2.isNotEmpty(giftItem.batchList)) {
                this.defaultView.setVisibility(0);
                this.priceView.setVisibility(8);
                this.spinnerView.setVisibility(8);
            } else {
                this.defaultView.setVisibility(8);
                this.spinnerView.setVisibility(8);
                this.priceView.setVisibility(0);
                this.selectedCount = 1;
            }
            if (giftItem != null) {
                this.data = giftItem.batchList;
            } else {
                this.data = null;
            }
            // setText with an int treats i as a string resource id, not as a number to display.
            this.priceView.setText(i);
            this.amountView.setText(i);
        }
    }
}
