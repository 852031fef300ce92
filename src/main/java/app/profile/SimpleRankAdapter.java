/*
 * Binds each RankItem in the list to its own row, showing avatar, name and count, with every row
 * inflated from the same layout.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.paging2.PositionedViewHolder;
import rank.RankItem;
import app.quality.ViewInflater;
import app.core.ViewUtils;

public class SimpleRankAdapter extends BaseListAdapter2 {

    @Override
    public void bindItem(BaseViewHolder holder, final Object map, int position) {
        // The list must hold only RankItem objects; any other element makes this cast throw
        // ClassCastException.
        RankItem data = (RankItem) map;
        SimpleDraweeView avatarSdv = holder.itemView.findViewById(R.id.akg);
        TextView nameTv = holder.itemView.findViewById(R.id.aka);
        TextView countTv = holder.itemView.findViewById(R.id.ajx);
        avatarSdv.setImageURI(data.imageUrl);
        nameTv.setText(data.name);
        // Unlike in RankListAdapter, a zero count is not blanked here and still goes through
        // setCountText.
        ViewInflater.setCountText(new StringBuilder(), data.count, "", countTv);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.aay, parent, false);
        return new PositionedViewHolder(view);
    }
}
