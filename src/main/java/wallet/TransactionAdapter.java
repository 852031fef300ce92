/*
 * RecyclerView adapter for a paged list of reward transactions, each row showing a title, a signed
 * amount and a formatted date. Pages are appended through addItems, which notifies only the
 * inserted range, and reset empties the list before a fresh load.
 */
package wallet;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewUtils;

import app.paging2.BaseViewHolder;

import app.reward2.FilterResult;

import app.util2.DateUtils2;

import com.toon.novel.ease.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import paging.PagingAdapter;

public class TransactionAdapter extends RecyclerView.Adapter implements PagingAdapter {
    public List<FilterResult.RewardItem2> items = new ArrayList<>();

    @Override
    public void addItems(List list) {
        // The old size marks where the new page starts. For example, 20 items plus a page of 10
        // notifies start 20 with count 10, i.e. positions 20 to 29.
        int sz = getItemCount();
        items.addAll(list);
        notifyItemRangeInserted(sz, getItemCount() - sz);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        TextView title = vh.findTextView(R.id.titleTextView);
        TextView date = vh.findTextView(R.id.c7f);
        TextView amount = vh.findTextView(R.id.z9);
        FilterResult.RewardItem2 item = items.get(position);
        title.setText(item.title);
        // Type 1 is shown with "+" in one colour, and every other type with "-" in another, e.g.
        // amount 50 gives "+50" or "-50".
        if(item.type == 1){
            amount.setText("+".concat(String.valueOf(item.amount)));
            amount.setTextColor(vh.getContext2().getResources().getColor(R.color.lt));
        }else {
            amount.setText("-".concat(String.valueOf(item.amount)));
            amount.setTextColor(vh.getContext2().getResources().getColor(R.color.mp));
        }
        // For the date below, createdAt is multiplied by 1000L in long arithmetic to give the
        // milliseconds DateFormat.format expects, e.g. 1000 s becomes 1000000 ms. The pattern
        // comes from a string resource.
        DateFormat dateFormat = DateUtils2.isoDateFormat;
        // createdAt is in seconds
        date.setText(android.text.format.DateFormat.format(vh.getContext2().getString(R.string.mb), item.createdAt * 1000L).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.mq, parent, false));
    }

    @Override
    public void reset() {
        items.clear();
        // A full refresh is signalled because every row has been removed.
        notifyDataSetChanged();
    }
}
