/*
 * Holds the two count options under the gift grid and the confirm button; the constructor builds
 * both options, marks the first selected, seeds viewModel.voteCount with 1 and wires confirm to
 * viewModel.onGiftClick with the current voteCount.
 */
package app.gift;

import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.authorview.ContributionClickListener;
import app.paging2.BaseViewHolder;
import app.util2.AppContext;

public class GiftCountViewHolder extends BaseViewHolder {
    /**
     * Slot i shows the number i + 1, so slot 0 shows 1 and slot 1 shows 2.
     */
    public final OptionViewHolder[] options = new OptionViewHolder[2];
    public final RewardViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex = DEFAULT_INDEX;


        public GiftCountViewHolder(View itemView, RewardViewModel viewModel) {
            super(itemView);
            this.viewModel = viewModel;
            bindOption(R.id.b3h, 0);
            bindOption(R.id.b3i, 1);
            options[selectedIndex].itemView.setSelected(true);
            // selectedIndex 0 gives voteCount 1, matching the option marked selected just above.
            viewModel.voteCount = selectedIndex + 1;
            // Confirm sends (or votes with) the chosen count.
            findView(R.id.clm).setOnClickListener(v -> viewModel.onGiftClick(viewModel.voteCount));
    }

    /**
     * Both calls must run before options[selectedIndex] is read in the constructor, since the
     * array starts empty.
     */
    public final void bindOption(int resId, int number) {
        options[number] = new OptionViewHolder(
                itemView.findViewById(resId),
                number + 1,
                new ContributionClickListener(this, number, 1));
    }


    public static class OptionViewHolder extends BaseViewHolder {

        public OptionViewHolder(View itemView, int number, View.OnClickListener clickListener) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.cp4)).setText(String.format(AppContext.INSTANCE.getString3(R.string.b1o), number));
            itemView.setOnClickListener(clickListener);
        }
    }
}
