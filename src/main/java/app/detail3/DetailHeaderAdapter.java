/*
 * Renders a single header row for a book's detail list from the counters and flags in its Stats
 * object. Binding copies the like state, the counts and the locally stored favorite state into
 * cached views. It also wires the click targets: favorite toggling, a jump to comments through the
 * shared YoutubeEpisodeViewModel, and two gift buttons that open GiftDialogFragment. Callers
 * change stats, as LikeResultCallback does after a like request, and then call
 * notifyDataSetChanged so the header is bound again.
 */
package app.detail3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.audioplayer.SessionResultCallback;
import app.content5.FavoriteItem;
import app.core.ViewUtils;
import app.gift.GiftDialogFragment;
import app.itemcard.ClickHandler;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.pay2.PayServiceHolder;

import com.toon.novel.ease.R;

import app.video.YoutubeEpisodeViewModel;

public class DetailHeaderAdapter extends BaseListAdapter3 implements View.OnClickListener {
    /**
     * Set on each bind, so this and likeCountView point at the views of the most recent bind and
     * stay null until the first one.
     */
    public TextView likeButton;
    public TextView likeCountView;
    public Stats stats = new Stats();
    /**
     * When false, bind leaves the comment entry and the gift count alone, so they keep whatever
     * state the layout gives them.
     */
    public boolean showComments = true;

    public DetailHeaderAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    @Override
    public int getItemCount() {
        // Always one row, the header, whose single view type selects one holder layout.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.j5, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((BaseViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A null stats skips binding entirely and leaves the views as they were.
        if (this.stats == null) {
            return;
        }
        this.likeButton = (TextView) holder.findCachedView(R.id.b5f);
        TextView likeNumber = (TextView) holder.findCachedView(R.id.b5g);
        this.likeCountView = (TextView) holder.findCachedView(R.id.ckx);
        // Selected state and label both follow stats.liked, so the button matches the count
        // written next.
        this.likeButton.setSelected(this.stats.liked);
        this.likeCountView.setText(String.valueOf(this.stats.likeCount));
        if (this.stats.liked) {
            this.likeButton.setText(R.string.adq);
        } else {
            this.likeButton.setText(R.string.adp);
        }
        holder.findCachedView(R.id.b5i).setOnClickListener(new ClickHandler(this, 19));
        bindFavorite(holder);
        // The favorite entry toggles the book's favorite state and redraws it.
        holder.findCachedView(R.id.aet).setOnClickListener(v -> {
            if (FavoriteItem.isFavorite(holder.getContext2(), this.stats.bookId)) {
                FavoriteItem.removeFavorite(holder.getContext2(), this.stats.bookId);
            } else {
                FavoriteItem.addFavorite(holder.getContext2(), this.stats.bookId);
            }
            bindFavorite(holder);
        });
        // When the pay service reports available, both gift buttons are hidden (GONE) and get no
        // listener; otherwise both go to onClick, which tells them apart by id.
        if (PayServiceHolder.INSTANCE.isAvailable()) {
            holder.findCachedView(R.id.b3j).setVisibility(8);
            holder.findCachedView(R.id.b3w).setVisibility(8);
        } else {
            holder.findCachedView(R.id.b3j).setOnClickListener(this);
            holder.findCachedView(R.id.b3w).setOnClickListener(this);
        }
        setCountText(holder, R.id.ckx, this.stats.likeCount);
        setCountText(holder, R.id.cjt, this.stats.commentCount);
        setCountText(holder, R.id.cp_, this.stats.collectCount);
        setCountText(holder, R.id.cqe, this.stats.rewardCount);
        // In this mode the comment entry is made visible and its click asks the view model to jump
        // to the "content-comments" target, while two other views are hidden.
        if (this.showComments) {
            setCountText(holder, R.id.ci4, this.stats.giftCount);
            holder.findCachedView(R.id.ws).setVisibility(0);
            holder.findCachedView(R.id.ws).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((YoutubeEpisodeViewModel) holder.getViewModel2(YoutubeEpisodeViewModel.class)).jumpTarget.setValue("content-comments");
                }
            });
            holder.findCachedView(R.id.cdw).setVisibility(8);
            holder.findCachedView(R.id.no).setVisibility(8);
        }
    }

    /**
     * Writes the number as plain decimal text: 1200 shows as "1200", with no grouping.
     */
    public final void setCountText(BaseViewHolder holder, int viewId, int count) {
        ((TextView) holder.findCachedView(viewId)).setText(String.valueOf(count));
    }

    /**
     * Reads the favorite flag from the FavoriteItem store each time rather than from stats, so it
     * reflects the toggle made in the click lambda; it also rewrites the comment count.
     */
    public final void bindFavorite(BaseViewHolder holder) {
        TextView favoriteButton = (TextView) holder.findCachedView(R.id.aer);
        TextView favoriteTextView = (TextView) holder.findCachedView(R.id.aes);
        boolean status = FavoriteItem.isFavorite(holder.getContext2(), this.stats.bookId);
        favoriteButton.setSelected(status);
        favoriteTextView.setText(status ? R.string.g : R.string.f);
        setCountText(holder, R.id.cjt, this.stats.commentCount);
    }

    @Override
    public void onClick(View v) {
        // Both gift ids open the same dialog for stats.bookId and differ only in the boolean
        // passed; a context that is not a FragmentActivity makes the click do nothing.
        int viewId = v.getId();
        if (viewId == R.id.b3j) {
            if (v.getContext() instanceof FragmentActivity) {
                GiftDialogFragment dialog = GiftDialogFragment.show((FragmentActivity) v.getContext(), this.stats.bookId, false);
                dialog.pagedList = new SessionResultCallback(this, 1);
            }
        } else if (viewId == R.id.b3w && (v.getContext() instanceof FragmentActivity)) {
            GiftDialogFragment dialog2 = GiftDialogFragment.show((FragmentActivity) v.getContext(), this.stats.bookId, true);
            dialog2.pagedList = new SessionResultCallback(this, 1);
        }
    }

    /**
     * Plain mutable holder for the header's numbers; the ints default to zero and liked to false
     * until a caller fills them.
     */
    public static class Stats {
        public int bookId;
        public int collectCount;
        public int commentCount;
        public int giftCount;
        public int hits;
        public int likeCount;
        public boolean liked;
        public int rewardCount;
    }
}
