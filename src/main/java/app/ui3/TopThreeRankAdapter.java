/*
 * Shows a ranking board whose first row is a podium for the top three entries and whose later rows
 * list the rest one per row. Row count and entry index are derived together: getItemCount folds
 * the first three entries into row 0, and rank rows read entry position+2. The podium row also
 * shows headerText and hides each place that has no entry. Its avatars, names and ranks get click
 * listeners; the name listener is ClickHandler2 kind 0, which opens the user's profile.
 */
package app.ui3;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import api.writing.RankingBoard;

import app.clickhandler.MultiClickListener;
import app.core.ViewUtils;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.GenericViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

public class TopThreeRankAdapter extends BaseListAdapter3 {
    /**
     * Title shown on the podium row; only a rebind of row 0 picks up a new value.
     */
    public String headerText = "";

    // The first row holds the top three entries, the rest follow one per row
    @Override
    public int getItemCount() {
        // Five entries give 3 rows: row 0 holds entries 0 to 2, and rows 1 and 2 hold entries 3
        // and 4. Three or fewer entries, even none, give a single podium row.
        return items.size() > 3 ? items.size() - 2 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        onBindViewHolder((GenericViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(GenericViewHolder<RankingBoard.RankEntry> holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TopThreeViewHolder) {
            TopThreeViewHolder topThreeHolder = (TopThreeViewHolder) holder;
            List<RankingBoard.RankEntry> entries = this.items;
            String headerText = this.headerText;
            topThreeHolder.headerText.setText(headerText);
            // With no entries the podium hides all three places and the divider, but the title is
            // still set.
            if (!entries.isEmpty()) {
                topThreeHolder.dividerView.setVisibility(0);
                topThreeHolder.bindUserRow(topThreeHolder.firstGroup, topThreeHolder.firstAvatar, topThreeHolder.firstNameText, topThreeHolder.firstRankText, entries.get(0), R.drawable.a3m);
                // Each place without an entry is set GONE, so two entries show only first and
                // second.
                if (entries.size() > 1) {
                    topThreeHolder.bindUserRow(topThreeHolder.secondGroup, topThreeHolder.secondAvatar, topThreeHolder.secondNameText, topThreeHolder.secondRankText, entries.get(1), R.drawable.a3n);
                    if (entries.size() > 2) {
                        topThreeHolder.bindUserRow(topThreeHolder.thirdGroup, topThreeHolder.thirdAvatar, topThreeHolder.thirdNameText, topThreeHolder.thirdRankText, entries.get(2), R.drawable.a3o);
                    } else {
                        topThreeHolder.thirdGroup.setVisibility(8);
                    }
                } else {
                    topThreeHolder.secondGroup.setVisibility(8);
                    topThreeHolder.thirdGroup.setVisibility(8);
                }
            } else {
                topThreeHolder.firstGroup.setVisibility(8);
                topThreeHolder.secondGroup.setVisibility(8);
                topThreeHolder.thirdGroup.setVisibility(8);
                topThreeHolder.dividerView.setVisibility(8);
            }
        } else if (holder instanceof RankItemViewHolder && this.items.size() > 3) {
            int index = position + 2;
            holder.bind((RankingBoard.RankEntry) this.items.get(index), index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((GenericViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // View type 0 builds the podium from layout a24; any other type builds a single rank row
        // from a23.
        return viewType == 0 ? new TopThreeViewHolder(ViewUtils.inflateView(group, R.layout.a24, group, false))
                : new RankItemViewHolder(ViewUtils.inflateView(group, R.layout.a23, group, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the podium.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public static final class RankItemViewHolder extends GenericViewHolder {
        public final MTypefaceTextView rankText;
        public final SimpleDraweeView avatarView;
        public final MTypefaceTextView nameText;
        public final MTypefaceTextView scoreText;

        public RankItemViewHolder(View view) {
            super(view);
            rankText = (MTypefaceTextView) view.findViewById(R.id.cn4);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.aui);
            nameText = (MTypefaceTextView) view.findViewById(R.id.cln);
            scoreText = (MTypefaceTextView) view.findViewById(R.id.cqm);
        }

        @Override
        public void bind(Object item, int position) {
            RankingBoard.RankEntry entry = (RankingBoard.RankEntry) item;
            rankText.setText(entry.rank);
            RankingBoard.RankEntry.RankUser user = entry.user;
            if (user != null) {
                avatarView.setImageURI(user.imageUrl);
                nameText.setText(user.nickname);
            } else {
                avatarView.setImageURI((String) null);
                nameText.setText("");
            }
            String scoreStr = entry.scoreStr;
            // A null score clears the text the reused view showed before.
            if (scoreStr != null) {
                scoreText.setText(scoreStr);
            } else {
                scoreText.setText("");
            }
            // A row tap hands the entry to UserProfileClickListener with kind 0.
            itemView.setOnClickListener(new UserProfileClickListener(entry, 0));
        }
    }

    public static final class TopThreeViewHolder extends GenericViewHolder {
        /**
         * Always 0, the same type getItemViewType returns for position 0.
         */
        public static final int viewType;
        public final NTUserHeaderView firstAvatar;
        public final MTypefaceTextView firstNameText;
        public final MTypefaceTextView firstRankText;
        public final Group firstGroup;
        public final NTUserHeaderView secondAvatar;
        public final MTypefaceTextView secondNameText;
        public final MTypefaceTextView secondRankText;
        public final Group secondGroup;
        public final NTUserHeaderView thirdAvatar;
        public final MTypefaceTextView thirdNameText;
        public final MTypefaceTextView thirdRankText;
        public final Group thirdGroup;
        public final View dividerView;
        public final MTypefaceTextView headerText;

        static {
            viewType = 0;
        }

        public TopThreeViewHolder(View view) {
            super(view);
            firstAvatar = (NTUserHeaderView) view.findViewById(R.id.firstHeaderView);
            firstNameText = (MTypefaceTextView) view.findViewById(R.id.tvFirstName);
            firstRankText = (MTypefaceTextView) view.findViewById(R.id.tvFirstRank);
            firstGroup = (Group) view.findViewById(R.id.ag8);
            secondAvatar = (NTUserHeaderView) view.findViewById(R.id.secondHeaderView);
            secondNameText = (MTypefaceTextView) view.findViewById(R.id.tvSecondName);
            secondRankText = (MTypefaceTextView) view.findViewById(R.id.tvSecondRank);
            secondGroup = (Group) view.findViewById(R.id.c0e);
            thirdAvatar = (NTUserHeaderView) view.findViewById(R.id.thirdHeaderView);
            thirdNameText = (MTypefaceTextView) view.findViewById(R.id.tvThirdName);
            thirdRankText = (MTypefaceTextView) view.findViewById(R.id.tvThirdRank);
            thirdGroup = (Group) view.findViewById(R.id.can);
            dividerView = view.findViewById(R.id.amr);
            headerText = (MTypefaceTextView) view.findViewById(R.id.bqn);
        }

        /**
         * Does nothing with the entry; the adapter fills the podium through bindUserRow instead.
         */
        @Override
        public void bind(Object item, int position) {
            RankingBoard.RankEntry entry = (RankingBoard.RankEntry) item;
        }

        public final void bindUserRow(Group group, NTUserHeaderView avatar, MTypefaceTextView nameView, MTypefaceTextView rankView,
                RankingBoard.RankEntry entry, int drawableId) {
            group.setVisibility(0);
            RankingBoard.RankEntry.RankUser user = entry.user;
            if (user != null) {
                String packageName = getContext2().getPackageName();
                avatar.setHeaderImage(user.imageUrl, "res://" + packageName + "/" + drawableId);
                nameView.setText(user.nickname);
                // The avatar, name and rank views each get their own listener carrying the user:
                // MultiClickListener kind 2, ClickHandler2 kind 0 and ClickHandler3 kind 0.
                avatar.setOnClickListener(new MultiClickListener(this, user, 2));
                nameView.setOnClickListener(new ClickHandler2(this, user, 0));
                rankView.setOnClickListener(new ClickHandler3(this, user, 0));
            }
            rankView.setText(new StringBuilder().append(entry.scoreStr));
        }
    }
}
