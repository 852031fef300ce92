/*
 * Shows a ranking board as a plain list, one row per entry, with the rank, the user's avatar and
 * nickname, and the score. Both onBindViewHolder overloads run the base binding, then pass the
 * entry at the same position to the row holder with no header offset.
 */
package app.ui3;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import api.writing.RankingBoard;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.GenericViewHolder;
import app.settings2.ViewClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class TopRankAdapter extends BaseListAdapter3 {
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Runs the base class binding first, then binds only rows created as TopRankViewHolder.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        GenericViewHolder holder = (GenericViewHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        if (holder instanceof TopRankViewHolder) {
            holder.bind((RankingBoard.RankEntry) items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenericViewHolder holder = (GenericViewHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        if (holder instanceof TopRankViewHolder) {
            holder.bind((RankingBoard.RankEntry) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new TopRankViewHolder(ViewUtils.inflateView(group, R.layout.lh, group, false));
    }

    public static final class TopRankViewHolder extends GenericViewHolder {
        /**
         * Always 0; this adapter creates only this one row type.
         */
        public static final int viewType;
        public final MTypefaceTextView rankText;
        public final SimpleDraweeView avatarView;
        public final MTypefaceTextView nameText;
        public final MTypefaceTextView scoreText;

        static {
            viewType = 0;
        }

        public TopRankViewHolder(View view) {
            super(view);
            rankText = (MTypefaceTextView) view.findViewById(R.id.cn4);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.aui);
            nameText = (MTypefaceTextView) view.findViewById(R.id.cln);
            scoreText = (MTypefaceTextView) view.findViewById(R.id.cqm);
        }

        /**
         * Tapping the row hands the entry to a ViewClickListener built with kind 6.
         */
        @Override
        public void bind(Object item, int position) {
            RankingBoard.RankEntry entry = (RankingBoard.RankEntry) item;
            rankText.setText(entry.rank);
            RankingBoard.RankEntry.RankUser user = entry.user;
            // With no user, the avatar and name are cleared so the reused view shows nothing stale.
            if (user != null) {
                avatarView.setImageURI(user.imageUrl);
                nameText.setText(user.nickname);
            } else {
                avatarView.setImageURI((String) null);
                nameText.setText("");
            }
            // The score text is set from scoreStr as it stands, unlike the avatar and name, which
            // have an empty fallback.
            scoreText.setText(entry.scoreStr);
            itemView.setOnClickListener(new ViewClickListener(entry, 6));
        }
    }
}
