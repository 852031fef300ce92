/*
 * Shows a paged list of IncomeResponse items, each row with a cover image, title, episode count,
 * reward text and an abstract that is hidden when empty. The caller supplies the recycler view,
 * request url, query parameters and a type value, which go straight to EndlessListAdapter together
 * with false. Each holder gets a ViewClickListener built from the parent and the value 26.
 */
package app.audio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.adapter.EndlessListAdapter;
import app.core.ViewUtils;
import app.model2.IncomeResponse;
import app.paging2.BaseViewHolder;
import app.settings2.ViewClickListener;
import app.util2.StringUtils2;

import java.util.Map;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class BookListAdapter extends EndlessListAdapter<IncomeResponse, IncomeResponse.IncomeItem> {

    public BookListAdapter(EndlessRecyclerView recyclerView, String url, Map<String, String> params, int type) {
        super(recyclerView, url, params, type, false);
    }

    @Override
    public Class<IncomeResponse> getResponseClass() {
        return IncomeResponse.class;
    }

    @Override
    public void bindItem(BaseViewHolder holder, IncomeResponse.IncomeItem item, int position) {
        holder.findDraweeView(R.id.a2f).setImageURI(item.imageUrl);
        holder.findTextView(R.id.titleTextView).setText(item.title);
        // The count is joined to the a3e string with a space, so 12 episodes gives "12 " followed
        // by that string.
        String s = item.episodeCount + " " + holder.getContext2().getString(R.string.a3e);
        holder.findTextView(R.id.aa7).setText(s);
        holder.findTextView(R.id.bts).setText(item.rewardWord);
        TextView tv_abstract = holder.findTextView(R.id.a50);
        tv_abstract.setText(item.info);
        // The abstract view collapses whenever StringUtils2.isNotEmpty rejects info, so rows
        // without one take no space.
        tv_abstract.setVisibility(StringUtils2.isNotEmpty(item.info) ? View.VISIBLE : View.GONE);//设置摘要
        // The tag is set on every bind because holders are reused across items.
        holder.itemView.setTag(item);
    }

    @Override
    public BaseViewHolder createItem(ViewGroup parent) {
        BaseViewHolder holder = new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.ag3, parent, false));
        holder.itemView.setOnClickListener(new ViewClickListener(parent, 26));
        return holder;
    }
}
