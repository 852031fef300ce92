/*
 * Binds ranking entries from the data list into rows that show "No." plus the index, the score
 * followed by a unit string, the nickname and the avatar. The avatar's tag holds the user id, and
 * the adapter itself is the click listener that opens that profile. Every row uses view type 101.
 */
package app.ranking5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Router;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.ranking.model.RankingResponse;
import app.core.ViewUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

public class RankingListAdapter extends BaseListAdapter2 implements View.OnClickListener {

    @Override
    public int getItemViewType(int position) {
        return 101;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final Context context = holder.getContext2();

        RankingResponse.RankingEntry itemData = (RankingResponse.RankingEntry) getDataList().get(position);
        TextView tvRank = holder.findTextView(R.id.bqm);
        TextView tvName = holder.findTextView(R.id.bgx);
        TextView tvScore = holder.findTextView(R.id.vs);

        // Shows the entry's own index field, not the row position; for example, index 4 reads
        // "No.4".
        tvRank.setText("No." + itemData.index);
        tvScore.setText(itemData.score + " " + context.getResources().getString(R.string.h));
        SimpleDraweeView sdv = holder.findDraweeView(R.id.d1x);
        if (itemData.user != null) {
            tvName.setText(itemData.user.nickname);
            if (itemData.user.imageUrl != null) {
                sdv.setImageURI(itemData.user.imageUrl);
            }
            // The avatar tag carries the user id that onClick reads, and it is cleared when the
            // entry has no user.
            sdv.setTag(itemData.user.id);
        } else {
            sdv.setTag(null);
        }
        // The listener is set on every bind; whether a click does anything depends only on the tag
        // set above.
        sdv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Entries without a user have a null tag and so do nothing when clicked.
        if (!(tag instanceof Number)) {
            return;
        }
        Router.openUserProfile(v.getContext(), ((Number) tag).intValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                ViewUtils.inflateView(parent, R.layout.abx, parent, false)
        );
    }
}
