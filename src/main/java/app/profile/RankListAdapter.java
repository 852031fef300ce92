/*
 * Renders a rank list as one summary row with up to four avatar, name and score slots and a
 * monthly total. A further view is shown only when the list holds more than four items. Callers
 * set items and total before binding. The title is fixed at construction and applied in
 * onCreateViewHolder, so changing title afterwards affects only rows created later. The click
 * handler for the extra-items view is attached once per created view and receives this adapter.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.paging2.BaseListAdapter2;
import app.paging2.PositionedViewHolder;
import rank.RankItem;
import rank.RankResponse.RankHeader;
import app.quality.ViewInflater;
import app.core.ViewUtils;

import java.util.List;

public class RankListAdapter extends BaseListAdapter2 {

    public String title;
    /**
     * Number written into the giftsOfMonth view on every bind.
     */
    public int total;

    public RankListAdapter(String rankTitle) {
        this.title = rankTitle;
    }

    public List<RankItem> items;
    public RankHeader header;

    @Override
    public int getItemCount() {
        // There is at most one row, and none when items is null or empty, so onBindViewHolder is
        // not reached with a null list.
        return items == null || CollectionUtils2.isEmpty(items) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView leftAvatar1 = holder.itemView.findViewById(R.id.akh);
        TextView leftName1 = holder.itemView.findViewById(R.id.akb);
        TextView leftScore1 = holder.itemView.findViewById(R.id.ajy);

        // Avatars are hidden and texts blanked before filling, so a recycled holder shows nothing
        // stale in slots beyond the current list size.
        leftAvatar1.setVisibility(View.GONE);
        leftName1.setText("");
        leftScore1.setText("");
        SimpleDraweeView leftAvatar2 = holder.itemView.findViewById(R.id.aki);
        TextView leftName2 = holder.itemView.findViewById(R.id.akc);
        TextView leftScore2 = holder.itemView.findViewById(R.id.ajz);

        leftAvatar2.setVisibility(View.GONE);
        leftName2.setText("");
        leftScore2.setText("");
        SimpleDraweeView rightAvatar1 = holder.itemView.findViewById(R.id.akj);
        TextView rightName1 = holder.itemView.findViewById(R.id.akd);
        TextView rightScore1 = holder.itemView.findViewById(R.id.ak0);

        rightAvatar1.setVisibility(View.GONE);
        rightName1.setText("");
        rightScore1.setText("");
        SimpleDraweeView rightAvatar2 = holder.itemView.findViewById(R.id.akk);
        TextView rightName2 = holder.itemView.findViewById(R.id.ake);
        TextView rightScore2 = holder.itemView.findViewById(R.id.ak1);

        rightAvatar2.setVisibility(View.GONE);
        rightName2.setText("");
        rightScore2.setText("");

        if (items.size() > 0) {
            leftAvatar1.setImageURI(items.get(0).imageUrl);
            leftAvatar1.setVisibility(View.VISIBLE);
            leftName1.setText(items.get(0).name);
            // A count of 0 leaves the score blank; any other count is shown as its decimal string,
            // so 15 gives "15".
            leftScore1.setText(items.get(0).count == 0 ? "" : items.get(0).count + "");
        }

        if (items.size() > 1) {
            leftAvatar2.setImageURI(items.get(1).imageUrl);
            leftAvatar2.setVisibility(View.VISIBLE);
            leftName2.setText(items.get(1).name);
            leftScore2.setText(items.get(1).count == 0 ? "" : items.get(1).count + "");
        }

        if (items.size() > 2) {
            rightAvatar1.setImageURI(items.get(2).imageUrl);
            rightAvatar1.setVisibility(View.VISIBLE);
            rightName1.setText(items.get(2).name);
            rightScore1.setText(items.get(2).count == 0 ? "" : items.get(2).count + "");
        }

        if (items.size() > 3) {
            rightAvatar2.setImageURI(items.get(3).imageUrl);
            rightAvatar2.setVisibility(View.VISIBLE);
            rightName2.setText(items.get(3).name);
            rightScore2.setText(items.get(3).count == 0 ? "" : items.get(3).count + "");
        }

        TextView collapse = holder.itemView.findViewById(R.id.bcj);
        // Shown only when there is a fifth item or more: with 4 items it stays GONE, with 5 it
        // becomes VISIBLE.
        collapse.setVisibility(items.size() > 4 ? View.VISIBLE : View.GONE);

        TextView giftsOfMonth = holder.itemView.findViewById(R.id.ajw);
        ViewInflater.setCountText(new StringBuilder(), total, "", giftsOfMonth);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.aaz, parent, false);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(title);
        // The listener is set here rather than in bind, so each inflated view gets it exactly once
        // and keeps it across rebinds.
        view.findViewById(R.id.bcj).setOnClickListener(new GiftShareClickListener(this));
        return new PositionedViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type; every position of this adapter uses the same layout.
        return 100;
    }
}
