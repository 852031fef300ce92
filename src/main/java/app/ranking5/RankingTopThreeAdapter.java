/*
 * Renders the single header row of a ranking page, which shows the ranking hint and a podium for
 * the first three entries. The podium block is hidden unless ranking data with at least four
 * entries is present. Otherwise each of the three slots gets an avatar, a nickname colored by VIP
 * level, and the score with a unit string. Avatar tags hold user ids, and onClick opens the
 * profile for any of the three avatar ids that carries a numeric tag.
 */
package app.ranking5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Router;
import app.paging2.BaseViewHolder;
import app.ranking.model.RankingResponse;
import app.core.ViewUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

public class RankingTopThreeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public RankingResponse ranking;

    @Override
    public int getItemViewType(int position) {
        return 100;
    }

    @Override
    public int getItemCount() {
        // There is always one row, even when ranking is null; the bind step hides the podium
        // instead.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                ViewUtils.inflateView(parent, R.layout.abv, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) rawHolder;
        final Context context = holder.getContext2();
        TextView rankHintTextView = holder.findTextView(R.id.cdd);
        if (ranking != null) {
            rankHintTextView.setText(ranking.rankingHint);
        }
        List<RankingResponse.RankingEntry> data;
        // The assignment inside the condition reads ranking.data once. With three entries the
        // block is hidden; with four, the first three are shown.
        if (ranking == null || (data = ranking.data) == null || data.size() < 4) {
            View view = holder.findCachedView(R.id.ce_);
            view.setVisibility(View.GONE);
            return;
        }
        // Made visible again because a reused holder may have had the block hidden.
        holder.findCachedView(R.id.ce_).setVisibility(View.VISIBLE);

        {
            // Slots 0, 1 and 2 repeat the same steps with their own view ids, so a change to one
            // slot usually belongs in all three.
            RankingResponse.RankingEntry rankingData = data.get(0);
            SimpleDraweeView sdvAvatar = holder.findDraweeView(R.id.ce5);
            TextView tvName = holder.findTextView(R.id.cdq);
            TextView tvScore = holder.findTextView(R.id.cd2);
            sdvAvatar.setTag(null);
            if (rankingData.user != null) {
                sdvAvatar.setImageURI(rankingData.user.imageUrl);
                tvName.setText(rankingData.user.nickname);
                // A vipLevel above zero picks color q3, and zero or below picks lt. The color is
                // set on both paths so reused views do not keep the old one.
                if (rankingData.user.vipLevel > 0) {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.q3));
                } else {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.lt));
                }
                // The tag holds the user id that onClick reads; it is cleared first and set only
                // when the entry has a user.
                sdvAvatar.setTag(rankingData.user.id);
            }

            // The score line is set whether or not the entry has a user.
            tvScore.setText(rankingData.score + " " + context.getResources().getString(R.string.h));
            sdvAvatar.setOnClickListener(this);
        }
        {
            RankingResponse.RankingEntry rankingData = data.get(1);
            SimpleDraweeView sdvAvatar = holder.findDraweeView(R.id.ce6);
            TextView tvName = holder.findTextView(R.id.cdr);
            TextView tvScore = holder.findTextView(R.id.cd3);
            sdvAvatar.setTag(null);
            if (rankingData.user != null) {
                sdvAvatar.setImageURI(rankingData.user.imageUrl);
                tvName.setText(rankingData.user.nickname);
                if (rankingData.user.vipLevel > 0) {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.q3));
                } else {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.lt));
                }
                sdvAvatar.setTag(rankingData.user.id);
            }
            tvScore.setText(rankingData.score + " " + context.getResources().getString(R.string.h));
            sdvAvatar.setOnClickListener(this);
        }
        {
            RankingResponse.RankingEntry rankingData = data.get(2);
            SimpleDraweeView sdvAvatar = holder.findDraweeView(R.id.ce7);
            TextView tvName = holder.findTextView(R.id.cds);
            TextView tvScore = holder.findTextView(R.id.cd4);
            sdvAvatar.setTag(null);
            if (rankingData.user != null) {
                sdvAvatar.setImageURI(rankingData.user.imageUrl);
                tvName.setText(rankingData.user.nickname);
                if (rankingData.user.vipLevel > 0) {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.q3));
                } else {
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.lt));
                }
                sdvAvatar.setTag(rankingData.user.id);
            }
            tvScore.setText(rankingData.score + " " + context.getResources().getString(R.string.h));
            sdvAvatar.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three podium avatar ids act; any other view using this listener is ignored.
        switch (view.getId()) {
            case R.id.ce5:
            case R.id.ce6:
            case R.id.ce7:
                // A numeric tag is required, so avatars whose tag was cleared do nothing.
                if (view.getTag() instanceof Number) {
                    Router.openUserProfile(view.getContext(), ((Number) view.getTag()).intValue());
                }
                break;
        }
    }
}
